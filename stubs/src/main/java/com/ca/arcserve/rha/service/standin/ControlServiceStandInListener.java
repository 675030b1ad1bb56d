// Stand-in for the control service, a server that commands other machines: publishes the in-memory control service while the web application runs.
package com.ca.arcserve.rha.service.standin;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.xml.ws.Endpoint;

public class ControlServiceStandInListener implements ServletContextListener {
	private Endpoint endpoint;

	@Override
	public void contextInitialized(ServletContextEvent event) {
		endpoint = ControlServiceStandIn.publish(Integer.getInteger("cs.standin.port", 8014));
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
		if (endpoint != null) {
			endpoint.stop();
		}
	}
}
