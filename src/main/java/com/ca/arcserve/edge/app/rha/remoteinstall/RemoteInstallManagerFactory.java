/*
 * Lazily creates one shared RemoteInstallManagerImpl on the first request and returns that same
 * instance afterwards; synchronized so concurrent first calls cannot build two.
 */
package com.ca.arcserve.edge.app.rha.remoteinstall;

import com.ca.arcserve.edge.app.rha.remoteinstall.impl.RemoteInstallManagerImpl;

public class RemoteInstallManagerFactory {

	private static IRemoteInstallManager remoteInstallManager = null;
	
	public static synchronized IRemoteInstallManager getRemoteInstallManager() {
		if (remoteInstallManager == null) {
			remoteInstallManager = new RemoteInstallManagerImpl();
		}
		return remoteInstallManager;
	}
}
