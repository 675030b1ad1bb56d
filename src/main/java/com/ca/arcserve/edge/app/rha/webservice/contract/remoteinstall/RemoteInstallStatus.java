package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

/**
 * What is known about the engine on a remote-install host.
 */
public enum RemoteInstallStatus {
	InvalidStatus,
	Unknown,
	FailedToCheck,
	NotInstalled,
	FailedToInstall,
	Installed,
	FailedToUninstall,
	FailedToUpgrade;

	/**
	 * The stored number is the ordinal: InvalidStatus=0, Unknown=1, FailedToCheck=2, NotInstalled=3, FailedToInstall=4, Installed=5, FailedToUninstall=6, FailedToUpgrade=7.
	 */
	public int getValue() {
		return ordinal();
	}

	/**
	 * The constant stored as the number; InvalidStatus for a number out of range.
	 */
	public static RemoteInstallStatus fromValue(int value) {
		return value >= 0 && value < values().length ? values()[value] : values()[0];
	}
}
