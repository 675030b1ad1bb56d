package com.ca.arcserve.edge.app.rha.appdaos.daodata;

import java.util.Date;

/**
 * @Explain this class is used to save the host information which need to install.
 */
public class RemoteInstallHost {


	/**
	* @Fields hostId: host index
	*/
	private int hostId;
	/**
	 * hostName has no field comment. Null and empty names are stored without a check.
	 */
	private String hostName;
	/**
	* @Fields engineVersion: engine version on host
	*/
	private String engineVersion;
	/**
	* @Fields serviceUser: user that run CA service.<br><br>
	 example : NT AUTHORITY\System
	*/
	private String serviceUser;
	/**
	* @Fields isEngineStarted: Whether the Engine service has been started<br>
			0 -- not started<br>
			1 -- started<br>
	*/
	private int isEngineStarted;
	/**
	* @Fields is64bitOS: Whether the OS is 64 bit.<br>
				0 -- 32bit<br>
				1 -- 64bit<br>
	*/
	private int is64bitOS;
	/**
	* @Fields enginePort: the port that Engine use 
	*/
	private int enginePort;
	/**
	* @Fields lastUpdateTime: the  time when the engine  report its information
	*/
	private Date lastUpdateTime;
	/**
	* @Fields lastStatus: result of this host's last action
	*/
	private int lastStatus;
	/**
	* @Fields lastAction: last install  action
	*/
	private int lastAction;
	/**
	* @Fields lastActionTime: Last action execute time.
	*/
	private Date lastActionTime;
	/**
	* @Fields lastActionResult: Last action result.
	*/
	private int lastActionResult;
	/**
	* @Fields lastActionMessage: Last action message.
	*/
	private String lastActionMessage;
	/**
	* @Fields currentStatus: the current host state such as not installed, deploying, installed.
	*/
	private int currentStatus;
	/**
	* @Fields currentAction: current action on the host.
	*/
	private int currentAction;
	/**
	* @Fields currentActionTime: the current action start time.
	*/
	private Date currentActionTime;
	/**
	* @Fields installSessionId: the current install session identification
	*/
	private long installSessionId;
	
	/**
	* @Fields controlServiceId: CS id which the host are added in. 
	*/
	private int controlServiceId;

	/**
	 * hostId is an int here but a long in RemoteInstallActionInfo and in the statistics
	 * host_index.
	 */
	public int getHostId() {
		return hostId;
	}

	public void setHostId(int hostId) {
		this.hostId = hostId;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getEngineVersion() {
		return engineVersion;
	}

	public void setEngineVersion(String engineVersion) {
		this.engineVersion = engineVersion;
	}

	public String getServiceUser() {
		return serviceUser;
	}

	public void setServiceUser(String serviceUser) {
		this.serviceUser = serviceUser;
	}

	/**
	 * Only 0 and 1 have a meaning, per the field comment. Any other int is stored without a check.
	 */
	public int getIsEngineStarted() {
		return isEngineStarted;
	}

	public void setIsEngineStarted(int isEngineStarted) {
		this.isEngineStarted = isEngineStarted;
	}

	/**
	 * As with isEngineStarted, 0 means 32 bit and 1 means 64 bit. Other values are accepted
	 * unchecked.
	 */
	public int getIs64bitOS() {
		return is64bitOS;
	}

	public void setIs64bitOS(int is64bitOS) {
		this.is64bitOS = is64bitOS;
	}

	public int getEnginePort() {
		return enginePort;
	}

	/**
	 * No range check is made. Zero, negative or above 65535 values are stored as they are.
	 */
	public void setEnginePort(int enginePort) {
		this.enginePort = enginePort;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public int getLastStatus() {
		return lastStatus;
	}

	public void setLastStatus(int lastStatus) {
		this.lastStatus = lastStatus;
	}

	public int getLastAction() {
		return lastAction;
	}

	public void setLastAction(int lastAction) {
		this.lastAction = lastAction;
	}

	public Date getLastActionTime() {
		return lastActionTime;
	}

	public void setLastActionTime(Date lastActionTime) {
		this.lastActionTime = lastActionTime;
	}

	public int getLastActionResult() {
		return lastActionResult;
	}

	public void setLastActionResult(int lastActionResult) {
		this.lastActionResult = lastActionResult;
	}

	public String getLastActionMessage() {
		return lastActionMessage;
	}

	public void setLastActionMessage(String lastActionMessage) {
		this.lastActionMessage = lastActionMessage;
	}

	public int getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(int currentStatus) {
		this.currentStatus = currentStatus;
	}

	public int getCurrentAction() {
		return currentAction;
	}

	public void setCurrentAction(int currentAction) {
		this.currentAction = currentAction;
	}

	/**
	 * Returns the stored Date itself, so a caller that modifies it changes this host's value.
	 */
	public Date getCurrentActionTime() {
		return currentActionTime;
	}

	public void setCurrentActionTime(Date currentActionTime) {
		this.currentActionTime = currentActionTime;
	}

	public long getInstallSessionId() {
		return installSessionId;
	}

	public void setInstallSessionId(long installSessionId) {
		this.installSessionId = installSessionId;
	}

	/**
	 * The CS id is stored as a plain int. Zero is the value until a setter is called.
	 */
	public int getControlServiceId() {
		return controlServiceId;
	}

	public void setControlServiceId(int controlServiceId) {
		this.controlServiceId = controlServiceId;
	}

}
