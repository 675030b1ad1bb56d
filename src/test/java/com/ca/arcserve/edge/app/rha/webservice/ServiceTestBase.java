package com.ca.arcserve.edge.app.rha.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.junit.Before;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.rha.service.standin.ControlServiceStandIn;

/**
 * Creates EdgeRHAServiceImpl as the container does, signed in through its session, against the database and a
 * control-service stand-in published once on a free local port and registered as host "localhost".
 */
public abstract class ServiceTestBase {
	protected static int csPort;
	private static ControlServiceId controlServiceId;

	protected EdgeRHAServiceImpl service;

	@Before
	public void signIn() throws Exception {
		service = new EdgeRHAServiceImpl();
		service.setSession(session("tester"));
		synchronized (ServiceTestBase.class) {
			if (csPort == 0) {
				try (ServerSocket socket = new ServerSocket(0)) {
					csPort = socket.getLocalPort();
				}
				ControlServiceStandIn.publish(csPort);
			}
		}
	}

	/** The stand-in registered once as "localhost"; an earlier run's record is removed first. */
	protected ControlServiceId controlService() throws Exception {
		if (controlServiceId == null) {
			for (ControlServiceInfo old : service.queryControlServices("localhost", true)) {
				service.deleteControlService(old.getId(), true);
			}
			controlServiceId = service.addControlService(info("localhost", csPort, "admin"));
		}
		return controlServiceId;
	}

	protected static ControlServiceInfo info(String host, int port, String password) {
		ControlServiceInfo info = new ControlServiceInfo();
		info.setHostName(host);
		info.setPort(port);
		info.setProtocol("http");
		info.setUsername("admin");
		info.setPassword(password);
		return info;
	}

	/** An HTTP session as the sign-in leaves it; a null user is a session that never signed in. */
	protected static HttpSession session(String user) {
		Map<String, Object> attributes = new HashMap<>();
		if (user != null) {
			attributes.put("com.ca.arcflash.webservice.EdgeServiceImpl.UserName", user);
		}
		return (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(), new Class<?>[] { HttpSession.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getAttribute": return attributes.get(args[0]);
					case "setAttribute": attributes.put((String) args[0], args[1]); return null;
					case "removeAttribute": attributes.remove(args[0]); return null;
					case "getId": return "test-session";
					default: return null;
					}
				});
	}

	protected interface Call {
		void run() throws Exception;
	}

	protected static void assertFault(String code, Call call) throws Exception {
		try {
			call.run();
			fail("expected fault " + code);
		} catch (EdgeServiceFault e) {
			assertEquals(code, e.getFaultInfo().getCode());
		}
	}
}
