package com.ca.arcserve.edge.app.rha.xomngapi.data.remoteinstall;

/**
 * A host's result as the control service reports it in a detailed status ("result" key, by name).
 */
public enum RemoteInstallActionResult {
	NA,
	OK,
	Warning,
	Error
}
