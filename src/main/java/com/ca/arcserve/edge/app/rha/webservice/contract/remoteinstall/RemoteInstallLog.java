package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

/**
 * One line of the control service's remote-install log, numbered from 1.
 */
public class RemoteInstallLog {
	private long number;
	private String logString;

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public String getLogString() {
		return logString;
	}

	public void setLogString(String logString) {
		this.logString = logString;
	}
}
