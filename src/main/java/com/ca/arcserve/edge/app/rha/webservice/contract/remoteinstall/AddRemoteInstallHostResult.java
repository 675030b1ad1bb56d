package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

/**
 * Outcome of adding one host name: the stored (trimmed, upper-case) name, whether it was added
 * (false when it already exists) and its new id.
 */
public class AddRemoteInstallHostResult {
	private String hostName;
	private boolean successful;
	private long hostId;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	public long getHostId() {
		return hostId;
	}

	public void setHostId(long hostId) {
		this.hostId = hostId;
	}
}
