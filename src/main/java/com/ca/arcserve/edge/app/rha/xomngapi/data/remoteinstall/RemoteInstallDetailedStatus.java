/*
 * RemoteInstallDataConverter.convertDetailedStatus builds it and always puts exactly one host
 * status in the list, even for null input.
 */
package com.ca.arcserve.edge.app.rha.xomngapi.data.remoteinstall;

import java.util.ArrayList;
import java.util.List;

/**
 * One install session's progress and the status of each of its hosts.
 */
public class RemoteInstallDetailedStatus {
	private RemoteInstallActionState actionState = RemoteInstallActionState.NotStarted;
	private List<RemoteInstallHostStatus> hostStatuses = new ArrayList<RemoteInstallHostStatus>();

	public RemoteInstallActionState getActionState() {
		return actionState;
	}

	public void setActionState(RemoteInstallActionState actionState) {
		this.actionState = actionState;
	}

	/**
	 * The live list is returned and there is no setter, so hosts are added to it directly.
	 */
	public List<RemoteInstallHostStatus> getHostStatuses() {
		return hostStatuses;
	}
}
