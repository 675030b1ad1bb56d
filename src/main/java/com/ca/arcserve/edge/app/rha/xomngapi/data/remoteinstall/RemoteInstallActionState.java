package com.ca.arcserve.edge.app.rha.xomngapi.data.remoteinstall;

/**
 * Progress of an install session as the control service reports it ("state" key, by name).
 */
public enum RemoteInstallActionState {
	NotStarted,
	Running,
	Complete
}
