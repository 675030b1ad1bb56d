package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

/**
 * What is done to a remote-install host; NoAction when it is idle.
 */
public enum RemoteInstallAction {
	NoAction,
	CheckStatusQuo,
	Install,
	Upgrade,
	Uninstall;

	/**
	 * The stored number is the ordinal: NoAction=0, CheckStatusQuo=1, Install=2, Upgrade=3, Uninstall=4.
	 */
	public int getValue() {
		return ordinal();
	}

	/**
	 * The constant stored as the number; NoAction for a number out of range.
	 */
	public static RemoteInstallAction fromValue(int value) {
		return value >= 0 && value < values().length ? values()[value] : values()[0];
	}
}
