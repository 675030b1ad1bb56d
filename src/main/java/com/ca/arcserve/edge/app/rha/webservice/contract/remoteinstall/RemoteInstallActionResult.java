package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

/**
 * Outcome of a host's last remote-install action; NA when there is none.
 */
public enum RemoteInstallActionResult {
	NA,
	OK,
	Warning,
	Error;

	/**
	 * The stored number is the ordinal: NA=0, OK=1, Warning=2, Error=3.
	 */
	public int getValue() {
		return ordinal();
	}

	/**
	 * The constant stored as the number; NA for a number out of range.
	 */
	public static RemoteInstallActionResult fromValue(int value) {
		return value >= 0 && value < values().length ? values()[value] : values()[0];
	}
}
