/*
 * Backs a dynamic proxy that forwards each call, by reflection, to a XosoapManager bound to a
 * control service session. The session is opened on first use, and the ControlServiceInfo is
 * reloaded by id each time it opens. When a call fails, the handler asks the manager whether its
 * session is still valid, and if not it reconnects and retries the call once. Connection and
 * read-timeout failures are rethrown as ControlServiceConnector exceptions tagged with the current
 * ControlServiceInfo.
 */
package com.ca.arcserve.edge.app.rha.xomngapi;

import com.ca.arcserve.edge.app.base.webservice.contract.common.Utils;
import com.ca.arcserve.edge.app.rha.dataman.DataManagerFactory;
import com.ca.arcserve.edge.app.rha.dataman.IDataManager;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.SocketTimeoutException;

import javax.xml.ws.WebServiceException;

import org.apache.log4j.Logger;

public class XosoapManagerProxyInvHandler implements InvocationHandler {
	private ControlServiceInfo csInfo;
	private ControlServiceConnector.ControlServiceConnnection csConnection;
	private XosoapManager xosoapManager;
	private IDataManager dataManager;
	private static final Logger logger = Logger.getLogger(XosoapManagerProxyInvHandler.class);
	public XosoapManagerProxyInvHandler(ControlServiceInfo csInfo) {
		this.csInfo = csInfo;
		this.csConnection = null;
		this.xosoapManager = null;
		this.dataManager = DataManagerFactory.getDataManager();
	}
	
	/**
	 * Reloads csInfo by id so that stored changes to the host or credentials apply to the new
	 * session. It reuses an existing XosoapManager and points it at the new connection.
	 */
	private synchronized void connect() throws Exception {
		csInfo = dataManager.getControlServiceInfo(csInfo.getId());
		csConnection = ControlServiceConnector.connect(csInfo);
		if (xosoapManager == null) {
			xosoapManager = new XosoapManager();
		}
		xosoapManager.setControlServiceConnection(csConnection);	
	}
	
	/**
	 * Also drops the manager, so the next invoke builds a fresh XosoapManager through connect.
	 */
	public synchronized void disconnect() throws Exception {
		if (csConnection == null) {
			return;		
		}

		ControlServiceConnector.disconnect(csConnection);
		csConnection = null;
		xosoapManager = null;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		Object retObj = null;
		try {
			// A null connection means either the first call or a call after disconnect.
			if (csConnection == null) {
				connect();
			}

			try {
				retObj = method.invoke(xosoapManager, args);
				logger.debug(String.format("finish calling the method %s.", method.getName()));
			} catch (InvocationTargetException ivke) {
				// If validSession itself throws, the session is treated as invalid.
				boolean sessionIsValid = false;
				try {
					if (xosoapManager.validSession()) {
						sessionIsValid = true;
					}
				} catch (Exception e) {
				
				}
				
				Throwable e = ivke.getTargetException();				
				if (sessionIsValid) {
					logger.error(Utils.getMessage("The method {0} threw exception when doing the operations by Session id {1}.", 
							new Object[] { method.getName(), Long.valueOf(xosoapManager.getSessionId()) }), e);
					throw e;
				} else {
					logger.error(Utils.getMessage("Session Id {0, number, #} is invalid, so attemptting to establish a new Session.", 
							new Object[] { Long.valueOf(xosoapManager.getSessionId()) }));
					
					// Only one retry is made; a second failure is rethrown unwrapped. Exceptions
					// thrown here still reach the catch clauses below, so a reconnect error gets
					// tagged with csInfo.
					connect();
					try {
						retObj = method.invoke(xosoapManager, args);
					} catch (InvocationTargetException ivke_new) {
						throw ivke_new.getTargetException();
					}
				}				
			}
		} catch (ControlServiceConnector.ErrorConnectingControlServiceException ex) {
			ex.setControlServiceInfo(csInfo);
			throw ex;
		} catch (ControlServiceConnector.WrongCredentialException ex) {
			ex.setControlServiceInfo(csInfo);
			throw ex;
		} catch (WebServiceException e) {
			// This also catches a WebServiceException that was unwrapped from the target call
			// above. Only a SocketTimeoutException cause is converted; any other cause is rethrown
			// as is.
			if (null != e.getCause() && e.getCause() instanceof SocketTimeoutException) {
				ControlServiceConnector.WebServiceReadDataTimeoutException timeoutEx = new ControlServiceConnector.WebServiceReadDataTimeoutException();
				timeoutEx.setControlServiceInfo(csInfo);
				throw timeoutEx;
			} else {
				throw e;
			}
		} 

		return retObj;
	}
}
