package com.ca.arcserve.edge.app.rha.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;

/** The control-service registry jobs; this class registers the stand-in under its own host name. */
public class ControlServiceJobsTest extends ServiceTestBase {
	private static final String HOST = "127.0.0.1";

	@Before
	public void removeEarlierRecords() throws Exception {
		// Querying with true includes soft-deleted records, so those are purged too.
		for (ControlServiceInfo old : service.queryControlServices(HOST, true)) {
			service.deleteControlService(old.getId(), true);
		}
	}

	private static boolean listed(List<ControlServiceInfo> list, ControlServiceId id) {
		return list.stream().anyMatch(info -> info.getId().equals(id));
	}

	@Test
	public void addListUpdateSoftDeleteReviveAndPurge() throws Exception {
		ControlServiceId id = service.addControlService(info(HOST, csPort, "admin"));
		assertTrue(listed(service.getControlServiceList(), id));
		// Patterns accept *, here standing for the last part of the address.
		assertTrue(listed(service.queryControlServices("127.0.0.*", false), id));
		assertEquals(csPort, service.getControlServiceInfo(id).getPort());
		assertFalse(service.getCSVersion(id).isEmpty());

		service.updateControlService(id, info(HOST, csPort, "admin"));
		// false only marks the record deleted. It drops out of normal queries but stays visible,
		// with isDeleted set, when deleted records are included.
		service.deleteControlService(id, false);
		assertFalse(listed(service.queryControlServices(HOST, false), id));
		assertTrue(service.queryControlServices(HOST, true).get(0).isDeleted());

		// Adding the same host again revives the marked record under its old id.
		assertEquals(id, service.addControlService(info(HOST, csPort, "admin")));
		assertFalse(service.queryControlServices(HOST, false).get(0).isDeleted());

		service.deleteControlService(id, true);
		assertTrue(service.queryControlServices(HOST, true).isEmpty());
	}

	@Test
	public void settingsAreTestedAndSaved() throws Exception {
		assertTrue(service.testControlSeviceSettings(info(HOST, csPort, "admin")));
		assertTrue(service.saveControlSeviceSettings(info(HOST, csPort, "admin")));
		assertEquals(csPort, service.queryControlServices(HOST, false).get(0).getPort());
	}

	@Test
	public void exportShowsTheThreeSections() throws Exception {
		String data = service.exportControlServiceData(controlService());
		assertTrue(data.contains("[Data:LatestScenarioData]"));
		assertTrue(data.contains("[Data:ScenarioChangeLogs]"));
		assertTrue(data.contains("[Data:Hosts]"));
	}

	@Test
	public void refusals() throws Exception {
		service.addControlService(info(HOST, csPort, "admin"));
		assertFault(EdgeServiceErrorCode.EdgeRHA_ErrorControlServiceNameDuplicated,
				() -> service.addControlService(info(HOST, csPort, "admin")));
		assertFault(EdgeServiceErrorCode.EdgeRHA_WrongCredentialToRHAControlService,
				() -> service.testControlSeviceSettings(info(HOST, csPort, "wrong")));
		int closedPort;
		// Port 0 binds a free port; closing the socket leaves nothing listening there, so
		// connecting to it fails.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		// An effectively final copy of the port, for use inside the lambda.
		int unreachable = closedPort;
		assertFault(EdgeServiceErrorCode.EdgeRHA_FailedToConnectRHAControlService,
				() -> service.testControlSeviceSettings(info(HOST, unreachable, "admin")));
		// A null session makes later calls fail as not logged in.
		service.setSession(session(null));
		assertFault(EdgeServiceErrorCode.Common_Service_NOT_LOGIN, () -> service.getControlServiceList());
	}
}
