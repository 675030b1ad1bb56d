/*
 * Opens a control service connection as a dynamic proxy. Calls on the returned IXosoapManager go
 * to a XosoapManagerProxyInvHandler built from the control service info. ControlServiceAgent keeps
 * the proxy, used for making calls, together with its handler, through which the connection is
 * closed.
 */
package com.ca.arcserve.edge.app.rha.webservice;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.xomngapi.IXosoapManager;
import com.ca.arcserve.edge.app.rha.xomngapi.XosoapManager;
import com.ca.arcserve.edge.app.rha.xomngapi.XosoapManagerProxyInvHandler;

import java.lang.reflect.Proxy;

public class ControlServiceUtility {

	public static class ControlServiceAgent {
		private XosoapManagerProxyInvHandler invocationHandler = null;
		private IXosoapManager xosoapManager = null;

		public XosoapManagerProxyInvHandler getInvocationHandler() {
			return invocationHandler;
		}

		public void setInvocationHandler(
				XosoapManagerProxyInvHandler invocationHandler) {
			this.invocationHandler = invocationHandler;
		}

		public IXosoapManager getXosoapManager() {
			return xosoapManager;
		}

		public void setXosoapManager(IXosoapManager xosoapManager) {
			this.xosoapManager = xosoapManager;
		}

		/**
		 * Disconnects through the handler and does nothing when no handler is set. An exception
		 * during disconnect is printed, not thrown to the caller.
		 */
		public void closeConnection() {
			try {
				if (invocationHandler != null) {
					invocationHandler.disconnect();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static ControlServiceAgent connectToControlService(
			ControlServiceInfo controlServiceInfo) throws Exception {
		XosoapManagerProxyInvHandler invocationHandler = new XosoapManagerProxyInvHandler(
				controlServiceInfo);

		// The proxy implements only IXosoapManager and is created with XosoapManager's class
		// loader.
		IXosoapManager xosoapManagerProxy = (IXosoapManager) Proxy
				.newProxyInstance(XosoapManager.class.getClassLoader(),
						new Class[] { IXosoapManager.class }, invocationHandler);

		ControlServiceAgent connection = new ControlServiceAgent();
		connection.setXosoapManager(xosoapManagerProxy);
		connection.setInvocationHandler(invocationHandler);

		return connection;
	}

}
