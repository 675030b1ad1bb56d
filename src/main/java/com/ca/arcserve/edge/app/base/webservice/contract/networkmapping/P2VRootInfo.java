/*
 * A plain mutable bean with a CPU count, two memory sizes and an OS flag. Unset fields read as 0
 * or false, and no relation between memorySize and totalMemorySize is checked.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.networkmapping;

/**
 * CPU, memory and OS family of a machine to be virtualised.
 */
public class P2VRootInfo {

	private long cpuNumber;
	private long memorySize;
	private long totalMemorySize;
	/**
	 * Defaults to false, so an object whose flag was never set reads as not Linux.
	 */
	private boolean linux;

	public P2VRootInfo() {}

	public long getCpuNumber() {
		return cpuNumber;
	}

	public void setCpuNumber(long cpuNumber) {
		this.cpuNumber = cpuNumber;
	}

	public long getMemorySize() {
		return memorySize;
	}

	public void setMemorySize(long memorySize) {
		this.memorySize = memorySize;
	}

	public long getTotalMemorySize() {
		return totalMemorySize;
	}

	public void setTotalMemorySize(long totalMemorySize) {
		this.totalMemorySize = totalMemorySize;
	}

	public boolean isLinux() {
		return linux;
	}

	public void setLinux(boolean linux) {
		this.linux = linux;
	}
}
