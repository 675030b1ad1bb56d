/*
 * Extends ScenarioOpResult with details reported about a P2V destination host. These are a failure
 * cause, an engine version, a start-up user, whether it runs WinPE and which version, two system
 * time strings and an OS type string. Every value is text except the WinPE flag.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class VerifyP2vDestinationResult extends ScenarioOpResult {

	private String failCause;
	private String engineVersion;
	private String startUpuser;
	private boolean winPe;
	private String winpeVersion;
	/**
	 * Both times are kept as unparsed strings and stay null until set.
	 */
	private String sysStartTime;
	private String sysRestTime;
	private String hostOsType;

	public String getFailCause() { return failCause; }
	public void setFailCause(String failCause) { this.failCause = failCause; }
	public String getEngineVersion() { return engineVersion; }
	public void setEngineVersion(String engineVersion) { this.engineVersion = engineVersion; }
	public String getStartUpuser() { return startUpuser; }
	public void setStartUpuser(String startUpuser) { this.startUpuser = startUpuser; }
	public boolean isWinPe() { return winPe; }
	public void setWinPe(boolean winPe) { this.winPe = winPe; }
	public String getWinpeVersion() { return winpeVersion; }
	public void setWinpeVersion(String winpeVersion) { this.winpeVersion = winpeVersion; }
	public String getSysStartTime() { return sysStartTime; }
	public void setSysStartTime(String sysStartTime) { this.sysStartTime = sysStartTime; }
	public String getSysRestTime() { return sysRestTime; }
	public void setSysRestTime(String sysRestTime) { this.sysRestTime = sysRestTime; }
	public String getHostOsType() { return hostOsType; }
	public void setHostOsType(String hostOsType) { this.hostOsType = hostOsType; }
}
