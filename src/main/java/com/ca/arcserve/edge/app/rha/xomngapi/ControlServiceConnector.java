/*
 * Opens and closes sessions with the control service's SOAP API. connect builds the WSDL URL from
 * a ControlServiceInfo and gets a client from _connect, which retries under different JVM-wide SSL
 * settings. It then applies the timeouts read once from the registry when the class loads and
 * calls createSession. The returned ControlServiceConnnection holds the SOAP port and the session
 * id until disconnect closes the session and clears both. Failures surface as the nested checked
 * exceptions, which callers can tag with the ControlServiceInfo involved.
 */
package com.ca.arcserve.edge.app.rha.xomngapi;

import com.ca.arcserve.edge.app.base.util.SelfSignTrustManager;
import com.ca.arcserve.edge.app.base.util.WindowsRegistry;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.rha.service.XosoapapiC;
import com.ca.arcserve.rha.service.XosoapapiCSoap;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509KeyManager;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Holder;

import org.apache.log4j.Logger;

public class ControlServiceConnector {

	/**
	 * Raised by connect for any failure other than rejected credentials; the ControlServiceInfo is
	 * left null here and is set by the caller before it rethrows.
	 */
	public static class ErrorConnectingControlServiceException extends Exception {
		private ControlServiceInfo controlServiceInfo = null;

		public void setControlServiceInfo(ControlServiceInfo controlServiceInfo) {
			this.controlServiceInfo = controlServiceInfo;
		}

		public ControlServiceInfo getControlServiceInfo() {
			return this.controlServiceInfo;
		}
	}

	/**
	 * Raised by connect only when createSession reports error code 1326.
	 */
	public static class WrongCredentialException extends Exception {
		private ControlServiceInfo controlServiceInfo = null;

		public void setControlServiceInfo(ControlServiceInfo controlServiceInfo) {
			this.controlServiceInfo = controlServiceInfo;
		}

		public ControlServiceInfo getControlServiceInfo() {
			return this.controlServiceInfo;
		}

	}
	
	/**
	 * Not raised in this class; the proxy handler builds it when a web service call fails with a
	 * SocketTimeoutException cause.
	 */
	public static class WebServiceReadDataTimeoutException extends Exception {
		
		private static final long serialVersionUID = 1L;
		private ControlServiceInfo controlServiceInfo = null;
	
		public void setControlServiceInfo(ControlServiceInfo controlServiceInfo) {
			this.controlServiceInfo = controlServiceInfo;
		}
	
		public ControlServiceInfo getControlServiceInfo() {
			return this.controlServiceInfo;
		}
	
	}
	

	/**
	 * Mutable pair of SOAP port and session id; a session id of BAD_SESSION_ID or a null port
	 * means there is no open session, and disconnect checks for exactly that.
	 */
	public static class ControlServiceConnnection {
		public static final long BAD_SESSION_ID = -1;

		private XosoapapiCSoap soapService = null;
		private long sessionId = BAD_SESSION_ID;

		public XosoapapiCSoap getSoapService() {
			return soapService;
		}

		public void setSoapService(XosoapapiCSoap soapService) {
			this.soapService = soapService;
		}

		public long getSessionId() {
			return sessionId;
		}

		public void setSessionId(long sessionId) {
			this.sessionId = sessionId;
		}
	}
	
	private static Logger logger = Logger.getLogger(ControlServiceConnector.class);

	/**
	 * Values are in milliseconds. Static initializers run in source order, so connectTimeout and
	 * requestTimeout already hold these defaults before the static block runs, and a registry
	 * failure leaves them in place.
	 */
	private static final int DEFAULT_CONNECT_TIMEOUT = 3 * 60 * 1000; // 3
																		// minutes
	private static final int DEFAULT_REQUEST_TIMEOUT = 6 * 60 * 1000; // 6
																		// minutes

	private static int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
	private static int requestTimeout = DEFAULT_REQUEST_TIMEOUT;

	static {
		InitTimeoutValues();
	}

	/**
	 * Reads both timeouts from the HA root registry key, using 0 as the "not set" marker. Any
	 * value that is missing, unreadable or unparseable becomes 0, and the finally block swaps it
	 * for the default: a value of "abc" gives 0 and then 180000. A nonzero value, including a
	 * negative one, is kept as read.
	 */
	private static void InitTimeoutValues() {
		WindowsRegistry regRead = null;
		int keyHandle = 0;
		boolean keyOpenned = false;
		try {
			regRead = new WindowsRegistry();
			keyHandle = regRead.openKey(WindowsRegistry.KEY_NAME_HA_ROOT);
			keyOpenned = true;
			connectTimeout = getRegistryIntValue(regRead, keyHandle, WindowsRegistry.VALUE_NAME_CS_CONNECT_TIMEOUT, 0);
			requestTimeout = getRegistryIntValue(regRead, keyHandle, WindowsRegistry.VALUE_NAME_CS_REQUEST_TIMEOUT, 0);
		} catch (Exception ex) {
			logger.error("Error loading customized timeout values, default values will be used.", ex);
		} finally {
			if (connectTimeout == 0) {
				connectTimeout = DEFAULT_CONNECT_TIMEOUT;
			}
			if (requestTimeout == 0) {
				requestTimeout = DEFAULT_REQUEST_TIMEOUT;
			}
			// The key is closed only if openKey returned, so a failed open never passes an unset
			// handle to closeKey.
			if (keyOpenned) {
				try {
					regRead.closeKey(keyHandle);
				} catch (Exception ex) {
					// ignored
				}
			}
		}
	}

	/**
	 * The inner catch logs read errors and leaves strValue null. The outer catch turns a
	 * NumberFormatException from parseInt into the default, so this method never throws.
	 */
	private static int getRegistryIntValue(WindowsRegistry registry, int keyHandle, String valueName, int defaultValue) {
		try {
			String strValue = null;

			try {
				strValue = registry.getValue(keyHandle, valueName);
			} catch (Exception ex) {
				logger.error("Error get value from registry. Value name: " + valueName, ex);
			}

			return (strValue == null ? defaultValue : Integer.parseInt(strValue));
		} catch (Exception ex) {
			return defaultValue;
		}
	}

	/**
	 * Builds an SSLContext for the given protocol with no key managers and a single
	 * SelfSignTrustManager built with null. It installs that context's factory as the JVM-wide
	 * default for every later HttpsURLConnection; nothing here restores the previous factory.
	 */
	public static void prepareTrustAllSSLEnv(String protocol) throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException {
		SSLContext sc = SSLContext.getInstance(protocol);
		sc.init(new X509KeyManager[0], new TrustManager[] { new SelfSignTrustManager(null) }, new SecureRandom());
		HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
	}

	/**
	 * Makes up to four attempts to build the client and returns the first one that succeeds. The
	 * first uses a widened https.protocols list, the next two use a default socket factory from an
	 * "SSL" and then a "TLS" context, and the last uses whatever settings the earlier steps left
	 * in place.
	 */
	private static XosoapapiC _connect(String webSvcUrl) throws Exception {
		XosoapapiC xosoapc = null;
		String httpsProtocols = System.getProperty("https.protocols");

		try {
			logger.info("https protocols old:  " + httpsProtocols);
			// The widened list applies only to the first attempt. The original property, or its
			// absence, is restored just below, before any fallback runs.
			System.setProperty("https.protocols", "SSLv2Hello,SSLv3,TLSv1,TLSv1.1,TLSv1.2");
			logger.info("https protocols new:  " + System.getProperty("https.protocols"));

			xosoapc = new XosoapapiC(webSvcUrl);
		} catch (Exception ex) {
			logger.error("get exception while connecting to rha cs (1)", ex);
		}

		if (httpsProtocols != null) {
			System.setProperty("https.protocols", httpsProtocols);
		} else {
			System.clearProperty("https.protocols");
		}
		logger.info("https protocols change back:  " + System.getProperty("https.protocols"));

		if (xosoapc != null) {
			return xosoapc;
		}

		// These fallbacks replace the default socket factory for the whole process, not just for
		// this connection.
		try {
			logger.info("prepareTrustAllSSLEnv, SSL");
			prepareTrustAllSSLEnv("SSL");
			xosoapc = new XosoapapiC(webSvcUrl);
		} catch (Exception ex) {
			logger.error("get exception while connecting to rha cs (2)", ex);
		}
		
		if (xosoapc != null) {
			return xosoapc;
		}
		
		try {
			logger.info("prepareTrustAllSSLEnv, TLS");
			prepareTrustAllSSLEnv("TLS");
			xosoapc = new XosoapapiC(webSvcUrl);
		} catch (Exception ex) {
			logger.error("get exception while connecting to rha cs (3)", ex);
		}
		
		if (xosoapc != null) {
			return xosoapc;
		}
		
		// last attempt with the current settings; any exception goes to the caller
		return new XosoapapiC(webSvcUrl); 
	}

	/**
	 * Fails with WrongCredentialException only for error code 1326. Every other failure, including
	 * a null holder value that fails unboxing, becomes ErrorConnectingControlServiceException.
	 */
	public static ControlServiceConnnection connect(ControlServiceInfo controlServiceInfo)
			throws ErrorConnectingControlServiceException, WrongCredentialException {
		try {
			String csWebSvcUrl = getWebServiceUrl(controlServiceInfo);

			logger.info("connect to RHA URL: " + csWebSvcUrl);

			XosoapapiC xosoapc = _connect(csWebSvcUrl);
			XosoapapiCSoap soapService = xosoapc.getXosoapapiCSoap();

			Map<String, Object> rc = ((BindingProvider) soapService).getRequestContext();
			// These are JAX-WS reference implementation request-context keys; both values are in
			// milliseconds.
			rc.put("com.sun.xml.ws.connect.timeout", connectTimeout);
			rc.put("com.sun.xml.ws.request.timeout", requestTimeout);
			// The endpoint address is the same URL used to fetch the WSDL, including its "?wsdl"
			// query.
			rc.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, csWebSvcUrl);

			Holder<Long> sessionIdHolder = new Holder<Long>();
			Holder<Long> errorCodeHolder = new Holder<Long>();
			soapService.createSession(controlServiceInfo.getUsername(), controlServiceInfo.getPassword(),
					sessionIdHolder, errorCodeHolder);

			// A call counts as failed when the error code is nonzero or when the returned id
			// equals BAD_SESSION_ID (-1), even if the code is 0.
			if (errorCodeHolder.value != 0 || sessionIdHolder.value == ControlServiceConnnection.BAD_SESSION_ID) {
				logger.error("Failed to create session, the error code is: " + errorCodeHolder.value);
				if (errorCodeHolder.value == 1326) {
					logger.error("Username or password is invalid to connect to cs manager.");
					throw new WrongCredentialException();
				}
				throw new Exception();
			}

			ControlServiceConnnection connection = new ControlServiceConnnection();
			connection.setSoapService(soapService);
			connection.setSessionId(sessionIdHolder.value);
			return connection;
		} catch (WrongCredentialException ex) {
			throw ex;
		} catch (Exception ex) {
			// The new exception carries neither the cause nor the ControlServiceInfo; the cause is
			// only logged here.
			logger.error("get exception while connecting to rha cs", ex);
			throw new ErrorConnectingControlServiceException();
		}
	}

	/**
	 * Safe to call repeatedly: after a successful close the connection is reset to the no-session
	 * state, so a second call returns at the check below. The closeSession result and reason
	 * holders are ignored.
	 */
	public static void disconnect(ControlServiceConnnection connection) {
		try {
			if (connection == null) {
				return;
			}

			if (connection.getSessionId() == ControlServiceConnnection.BAD_SESSION_ID
					|| connection.getSoapService() == null) {
				return;
			}
			Holder<Boolean> ret = new Holder<Boolean>();
			Holder<String> whyNot = new Holder<String>();
			connection.getSoapService().closeSession(connection.getSessionId(), ret, whyNot);
			// If closeSession throws, these resets are skipped and the failure is only logged; the
			// connection keeps its old session id.
			connection.setSoapService(null);
			connection.setSessionId(ControlServiceConnnection.BAD_SESSION_ID);
		} catch (Exception ex) {
			logger.error("Failed to close session. Session ID: " + (connection != null ?
					connection.getSessionId() : "Unknown"), ex);
		}

		return;
	}

	private static String getWebServiceUrl(ControlServiceInfo controlServiceInfo) {
		return controlServiceInfo.getProtocol() + "://" + controlServiceInfo.getHostName() + ":"
				+ controlServiceInfo.getPort() + "/ws_man/xosoapapi.asmx?wsdl";
	}
}
