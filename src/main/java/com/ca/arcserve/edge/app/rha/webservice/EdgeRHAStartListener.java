/*
 * Servlet context listener that binds the control service data collector and the remote install
 * manager to the web application's life: both are initialized when the context starts and both are
 * destroyed when it stops.
 */
package com.ca.arcserve.edge.app.rha.webservice;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import com.ca.arcserve.edge.app.rha.csdatacollector.CSDataCollector;
import com.ca.arcserve.edge.app.rha.remoteinstall.RemoteInstallManagerFactory;

public class EdgeRHAStartListener implements ServletContextListener {
	@Override
	public void contextInitialized(ServletContextEvent event) {
		CSDataCollector.getInstance().initialize();
		RemoteInstallManagerFactory.getRemoteInstallManager().initialize();
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
		// Teardown runs in the same order as start-up: collector first, then the remote install
		// manager.
		CSDataCollector.getInstance().destroy();
		RemoteInstallManagerFactory.getRemoteInstallManager().destroy();
	}
}
