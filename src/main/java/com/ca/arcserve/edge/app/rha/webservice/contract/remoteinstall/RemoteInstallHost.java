/*
 * Data carrier for one remote-install host as passed across the web service. It holds identity,
 * engine details, and two parallel sets of status, action and time: one for the last finished
 * action and one for the action in progress. It has no logic, and every field is read and written
 * through a getter and setter pair. The defaults make a new host read as unknown status, idle, no
 * result and no session. The engine version starts empty rather than null.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;

import java.util.Date;

import javax.xml.bind.annotation.XmlElement;

/**
 * A host that engines are installed on from a control service: its engine, the current action
 * (NoAction when idle) and status, the last finished action, and the install session of the
 * running action (-1 when none).
 */
public class RemoteInstallHost {
	private long hostId;
	private String hostname;
	/**
	 * Starts as an empty Version whose toString is "", so a host with no engine never holds null
	 * here.
	 */
	private Version engineVersion = new Version();
	private String serviceAccount;
	private boolean engineStarted;
	private boolean is64BitOS;
	/**
	 * Engine port on the host; 0 until set.
	 */
	private int enginePort;
	private Date lastUpdateTime;
	/**
	 * The last-* fields describe the most recently finished action; they start at Unknown,
	 * NoAction and NA.
	 */
	private RemoteInstallStatus lastStatus = RemoteInstallStatus.Unknown;
	private RemoteInstallAction lastAction = RemoteInstallAction.NoAction;
	private Date lastActionTime;
	private RemoteInstallActionResult lastActionResult = RemoteInstallActionResult.NA;
	private String lastActionMessage;
	/**
	 * The current-* fields describe the running action; currentAction stays NoAction while the
	 * host is idle.
	 */
	private RemoteInstallStatus currentStatus = RemoteInstallStatus.Unknown;
	private RemoteInstallAction currentAction = RemoteInstallAction.NoAction;
	private Date currentActionTime;
	/**
	 * -1 means no install session is attached, matching the idle currentAction.
	 */
	private long installSessionId = -1;
	/**
	 * Identifies the control service the host is handled from; null until set.
	 */
	private ControlServiceId controlServiceId;

	public long getHostId() {
		return hostId;
	}

	public void setHostId(long hostId) {
		this.hostId = hostId;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public Version getEngineVersion() {
		return engineVersion;
	}

	public void setEngineVersion(Version engineVersion) {
		this.engineVersion = engineVersion;
	}

	public String getServiceAccount() {
		return serviceAccount;
	}

	public void setServiceAccount(String serviceAccount) {
		this.serviceAccount = serviceAccount;
	}

	public boolean isEngineStarted() {
		return engineStarted;
	}

	public void setEngineStarted(boolean engineStarted) {
		this.engineStarted = engineStarted;
	}

	/**
	 * Bean naming would turn this accessor into a property called "64BitOS", so the annotation
	 * names the element is64BitOS instead.
	 */
	@XmlElement(name = "is64BitOS")
	public boolean is64BitOS() {
		return is64BitOS;
	}

	/**
	 * Pairs with is64BitOS() as the setter of the same bean property.
	 */
	public void set64BitOS(boolean is64BitOS) {
		this.is64BitOS = is64BitOS;
	}

	public int getEnginePort() {
		return enginePort;
	}

	public void setEnginePort(int enginePort) {
		this.enginePort = enginePort;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public RemoteInstallStatus getLastStatus() {
		return lastStatus;
	}

	public void setLastStatus(RemoteInstallStatus lastStatus) {
		this.lastStatus = lastStatus;
	}

	public RemoteInstallAction getLastAction() {
		return lastAction;
	}

	public void setLastAction(RemoteInstallAction lastAction) {
		this.lastAction = lastAction;
	}

	public Date getLastActionTime() {
		return lastActionTime;
	}

	public void setLastActionTime(Date lastActionTime) {
		this.lastActionTime = lastActionTime;
	}

	public RemoteInstallActionResult getLastActionResult() {
		return lastActionResult;
	}

	public void setLastActionResult(RemoteInstallActionResult lastActionResult) {
		this.lastActionResult = lastActionResult;
	}

	public String getLastActionMessage() {
		return lastActionMessage;
	}

	public void setLastActionMessage(String lastActionMessage) {
		this.lastActionMessage = lastActionMessage;
	}

	public RemoteInstallStatus getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(RemoteInstallStatus currentStatus) {
		this.currentStatus = currentStatus;
	}

	public RemoteInstallAction getCurrentAction() {
		return currentAction;
	}

	public void setCurrentAction(RemoteInstallAction currentAction) {
		this.currentAction = currentAction;
	}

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

	public ControlServiceId getControlServiceId() {
		return controlServiceId;
	}

	public void setControlServiceId(ControlServiceId controlServiceId) {
		this.controlServiceId = controlServiceId;
	}
}
