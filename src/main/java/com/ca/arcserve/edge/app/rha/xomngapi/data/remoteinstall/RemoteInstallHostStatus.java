/*
 * convertDetailedStatus sets each field from one key of the detailed-status text, and the initial
 * values are what a reply without that key leaves, so parsed texts are never null. The setters
 * store whatever they are given, including null.
 */
package com.ca.arcserve.edge.app.rha.xomngapi.data.remoteinstall;

/**
 * What the control service reports for one host of an install session. Texts are "" when not
 * reported; errorConnStatus names the connection failure (e.g. "eAuthenticateFailure").
 */
public class RemoteInstallHostStatus {
	/**
	 * Text fields keep any spaces after the '=', since the parser trims only numbers, booleans and
	 * enum names.
	 */
	private String hostName = "";
	/**
	 * Set from "result" by a case-insensitive name match, so "ok" gives OK; an unknown name leaves
	 * NA.
	 */
	private RemoteInstallActionResult actionResult = RemoteInstallActionResult.NA;
	private String errorOrWarningMessage = "";
	private String errorConnStatus = "";
	private String engineVersion = "";
	private String currentAccount = "";
	/**
	 * Both booleans are true only for "true" in any case; "1" or "yes" give false.
	 */
	private boolean engineStarted;
	private boolean is64bitOS;
	/**
	 * Stays 0 when "enginePort" is missing or is not an integer, e.g. "25000x"; surrounding spaces
	 * are trimmed first.
	 */
	private int enginePort;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public RemoteInstallActionResult getActionResult() {
		return actionResult;
	}

	public void setActionResult(RemoteInstallActionResult actionResult) {
		this.actionResult = actionResult;
	}

	public String getErrorOrWarningMessage() {
		return errorOrWarningMessage;
	}

	public void setErrorOrWarningMessage(String errorOrWarningMessage) {
		this.errorOrWarningMessage = errorOrWarningMessage;
	}

	public String getErrorConnStatus() {
		return errorConnStatus;
	}

	public void setErrorConnStatus(String errorConnStatus) {
		this.errorConnStatus = errorConnStatus;
	}

	public String getEngineVersion() {
		return engineVersion;
	}

	public void setEngineVersion(String engineVersion) {
		this.engineVersion = engineVersion;
	}

	public String getCurrentAccount() {
		return currentAccount;
	}

	public void setCurrentAccount(String currentAccount) {
		this.currentAccount = currentAccount;
	}

	public boolean isEngineStarted() {
		return engineStarted;
	}

	public void setEngineStarted(boolean engineStarted) {
		this.engineStarted = engineStarted;
	}

	public boolean is64bitOS() {
		return is64bitOS;
	}

	public void set64bitOS(boolean is64bitOS) {
		this.is64bitOS = is64bitOS;
	}

	public int getEnginePort() {
		return enginePort;
	}

	public void setEnginePort(int enginePort) {
		this.enginePort = enginePort;
	}
}
