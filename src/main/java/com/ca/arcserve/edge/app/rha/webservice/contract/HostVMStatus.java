package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * Whether the VM of a replica host is running before a run, and why it was started.
 */
public class HostVMStatus {

	public enum AsyncWaitStatus {
		ok, failed
	}

	public enum VMStartingReason {
		unknown, manual, switchover;

		// The control service reports the reason as its ordinal; null or out of range is unknown.
		public static VMStartingReason ShortToReason(Short value) {
			return value != null && value >= 0 && value < values().length ? values()[value] : unknown;
		}
	}

	public boolean isVmRunning;
	public VMStartingReason startingReason;
	private long hostIndex;
	private String hostName;
	private AsyncWaitStatus status;

	public HostVMStatus() {
	}

	public HostVMStatus(long hostIndex) {
		this.hostIndex = hostIndex;
	}

	public long getHostIndex() { return hostIndex; }
	public void setHostIndex(long hostIndex) { this.hostIndex = hostIndex; }
	public String getHostName() { return hostName; }
	public void setHostName(String hostName) { this.hostName = hostName; }
	public AsyncWaitStatus getStatus() { return status; }
	public void setStatus(AsyncWaitStatus status) { this.status = status; }
}
