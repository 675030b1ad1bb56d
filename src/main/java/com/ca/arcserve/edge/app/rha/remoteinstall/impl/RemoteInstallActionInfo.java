/*
 * Holds the mutable state of one remote install action for one host: a master action, an ordered
 * list of sub-actions with a cursor into it, connection details, an install session id and two
 * start times. The cursor starts at 0 and only moves forward by one or resets to 0. Nothing here
 * checks it against the list size, so callers must compare getSubActionIndex with the size of
 * getSubActionList before reading an element.
 */
package com.ca.arcserve.edge.app.rha.remoteinstall.impl;

import com.ca.arcserve.edge.app.rha.webservice.ControlServiceConnectionCache;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.InstallationSettings;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallAction;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RemoteInstallActionInfo {

	private long hostId;
	private RemoteInstallAction masterAction;
	private List<RemoteInstallAction> subActionList;
	private int subActionIndex;
	private ControlServiceConnectionCache connectionCache;
	private ControlServiceId controlServiceId;
	private long installSessionId;
	private Date masterActionStartTime;
	private Date currentActionStartTime;
	private RemoteInstallHost host;
	private InstallationSettings installSettings;
	
	/**
	 * Leaves hostId at 0 and masterAction and both start times null. host and installSettings stay
	 * null under both constructors and are set only through their setters.
	 */
	public RemoteInstallActionInfo() {
		subActionList = new ArrayList<RemoteInstallAction>();
		subActionIndex = 0;
		connectionCache = null;
		controlServiceId = null;
		// -1 is used here before any session id is set.
		installSessionId = -1;
		host = null;
		installSettings = null;
	}

	/**
	 * Copies the sub-action list and clones both dates, so later changes to the caller's list or
	 * Date objects do not reach this instance. A null list or either null date throws
	 * NullPointerException.
	 */
	public RemoteInstallActionInfo(long hostId, RemoteInstallAction masterAction, List<RemoteInstallAction> subActionList, 
			int subActionIndex, ControlServiceConnectionCache connectionCache, ControlServiceId controlServiceId,
			long installSessionId, Date masterActionStartTime, Date currentActionStartTime) {
		this.hostId = hostId;
		this.masterAction = masterAction;
		this.subActionList = new ArrayList<RemoteInstallAction>(subActionList);
		this.subActionIndex = subActionIndex;
		this.connectionCache = connectionCache;
		this.controlServiceId = controlServiceId;
		this.installSessionId = installSessionId;
		this.masterActionStartTime = (Date) masterActionStartTime.clone();
		this.currentActionStartTime = (Date) currentActionStartTime.clone();
	}

	public long getHostId() {
		return hostId;
	}

	public void setHostId(long hostId) {
		this.hostId = hostId;
	}

	public RemoteInstallAction getMasterAction() {
		return masterAction;
	}

	public void setMasterAction(RemoteInstallAction masterAction) {
		this.masterAction = masterAction;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes alter the sub-actions held
	 * here.
	 */
	public List<RemoteInstallAction> getSubActionList() {
		return subActionList;
	}

	public int getSubActionIndex() {
		return subActionIndex;
	}
	
	public void resetSubActionIndex() {
		this.subActionIndex = 0;
	}
	
	/**
	 * No bound check: with 3 sub-actions, a call at index 2 moves the cursor to 3, one past the
	 * last valid element.
	 */
	public void increaseSubActionIndex() {
		this.subActionIndex += 1;
	}

	public ControlServiceConnectionCache getConnectionCache() {
		return connectionCache;
	}

	public void setConnectionCache(ControlServiceConnectionCache connectionCache) {
		this.connectionCache = connectionCache;
	}

	public ControlServiceId getControlServiceId() {
		return controlServiceId;
	}

	public void setControlServiceId(ControlServiceId controlServiceId) {
		this.controlServiceId = controlServiceId;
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
	 * Stores the given Date itself, unlike the full constructor, which stores a clone.
	 */
	public void setMasterActionStartTime(Date masterActionStartTime) {
		this.masterActionStartTime = masterActionStartTime;
	}

	public Date getCurrentActionStartTime() {
		return currentActionStartTime;
	}

	/**
	 * Also stores the caller's Date by reference.
	 */
	public void setCurrentActionStartTime(Date currentActionStartTime) {
		this.currentActionStartTime = currentActionStartTime;
	}

	public RemoteInstallHost getHost() {
		return host;
	}

	public void setHost(RemoteInstallHost host) {
		this.host = host;
	}

	public InstallationSettings getInstallSettings() {
		return installSettings;
	}

	public void setInstallSettings(InstallationSettings installSettings) {
		this.installSettings = installSettings;
	}
}
