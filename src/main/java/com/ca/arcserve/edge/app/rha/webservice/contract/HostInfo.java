/*
 * Builds a scenario's host tree: each HostInfo holds one host's identity, platform types, flags
 * and root directories, and links to its children through childNodeList. Walking childNodeList
 * down from the root reaches every host, and both lists start empty rather than null.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a scenario's host tree (the root, index 0, is above the master, index 1).
 */
public class HostInfo {

	private String name;
	private String ip;
	private int index;
	private ScenarioConstants.VirtualPlatformType vpType;
	private ScenarioConstants.CloudProviderType cloudProviderType;
	private boolean failoverHost;
	private boolean suspendStatus;
	private boolean suspendCreateVss;
	private List<RootDirectory> rootDirs = new ArrayList<RootDirectory>();
	private List<HostInfo> childNodeList = new ArrayList<HostInfo>();

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getIp() { return ip; }
	public void setIp(String ip) { this.ip = ip; }
	public int getIndex() { return index; }
	/**
	 * With two setIndex overloads, an int argument picks this one and a long argument picks the
	 * narrowing overload below.
	 */
	public void setIndex(int index) { this.index = index; }
	// The topology reply carries the index as a long; host indexes are small.
	public void setIndex(long index) { this.index = (int) index; }
	public ScenarioConstants.VirtualPlatformType getVpType() { return vpType; }
	public void setVpType(ScenarioConstants.VirtualPlatformType vpType) { this.vpType = vpType; }
	public ScenarioConstants.CloudProviderType getCloudProviderType() { return cloudProviderType; }
	public void setCloudProviderType(ScenarioConstants.CloudProviderType cloudProviderType) { this.cloudProviderType = cloudProviderType; }
	public boolean isFailoverHost() { return failoverHost; }
	public void setFailoverHost(boolean failoverHost) { this.failoverHost = failoverHost; }
	public boolean isSuspendStatus() { return suspendStatus; }
	public void setSuspendStatus(boolean suspendStatus) { this.suspendStatus = suspendStatus; }
	public boolean isSuspendCreateVss() { return suspendCreateVss; }
	public void setSuspendCreateVss(boolean suspendCreateVss) { this.suspendCreateVss = suspendCreateVss; }
	public List<RootDirectory> getRootDirs() { return rootDirs; }
	/**
	 * Keeps the given list without copying, so later changes to the caller's list show here; null
	 * replaces the empty default.
	 */
	public void setRootDirs(List<RootDirectory> rootDirs) { this.rootDirs = rootDirs; }
	public List<HostInfo> getChildNodeList() { return childNodeList; }
	public void setChildNodeList(List<HostInfo> childNodeList) { this.childNodeList = childNodeList; }

	/**
	 * Appends to childNodeList with no check for null or duplicates, so adding the same host twice
	 * lists it twice.
	 */
	public void addSubReplNode(HostInfo host) {
		childNodeList.add(host);
	}
}
