package com.ca.arcserve.edge.app.rha.appdaos.daodata;

import java.util.Date;

/**
 * @Explain this class is used to save the remote installation action information detail.
 */
public class RemoteInstallActionInfo {

	/**
	* @Fields hostId: host index. The same structure in rha_host table
	*/
	private long hostId;
	/**
	* @Fields masterAction: the main action which executes on the engine host.<br><br>
			e.g: deploy,undeploy,lock,unlock.
	*/
	private int masterAction;
	/**
	* @Fields subActionList: sub actions in engine.<br><br>
			e.g :(the catalog for deploy action in engine is 100,10,3)
	*/
	private String subActionList;
	/**
	* @Fields subActionIndex: indicating which action are executing
	*/
	private int subActionIndex;
	/**
	* @Fields installSessionId: the current install session identification
	*/
	private long installSessionId;
	
	/**
	* @Fields masterActionStartTime: the main action start time
	*/
	private Date masterActionStartTime;
	
	/**
	* @Fields currentActionStartTime: the current sub action start time
	*/
	private Date currentActionStartTime;
	
	/**
	 * The controlServiceId field is declared below these accessors. Java allows a method body to
	 * use a field declared later in the class.
	 */
	public int getControlServiceId() {
		return controlServiceId;
	}

	public void setControlServiceId(int controlServiceId) {
		this.controlServiceId = controlServiceId;
	}

	/**
	* @Fields controlServiceId: the id of control service which is responsible for current host installation. 
	*/
	private int controlServiceId;

	public long getHostId() {
		return hostId;
	}

	/**
	 * hostId is a long here but an int in RemoteInstallHost, so copying this value into that class
	 * needs a narrowing cast.
	 */
	public void setHostId(long hostId) {
		this.hostId = hostId;
	}

	public int getMasterAction() {
		return masterAction;
	}

	public void setMasterAction(int masterAction) {
		this.masterAction = masterAction;
	}

	public String getSubActionList() {
		return subActionList;
	}

	/**
	 * The sub action list is kept as one string. Nothing here parses it or checks subActionIndex
	 * against it.
	 */
	public void setSubActionList(String subActionList) {
		this.subActionList = subActionList;
	}

	public int getSubActionIndex() {
		return subActionIndex;
	}

	public void setSubActionIndex(int subActionIndex) {
		this.subActionIndex = subActionIndex;
	}
	
	public long getInstallSessionId() {
		return installSessionId;
	}

	public void setInstallSessionId(long installSessionId) {
		this.installSessionId = installSessionId;
	}
	

	public Date getMasterActionStartTime() {
		return masterActionStartTime;
	}

	/**
	 * The Date is stored as given, not copied. Changing that Date object later changes this value
	 * too.
	 */
	public void setMasterActionStartTime(Date masterActionStartTime) {
		this.masterActionStartTime = masterActionStartTime;
	}

	public Date getCurrentActionStartTime() {
		return currentActionStartTime;
	}

	public void setCurrentActionStartTime(Date currentActionStartTime) {
		this.currentActionStartTime = currentActionStartTime;
	}

}
