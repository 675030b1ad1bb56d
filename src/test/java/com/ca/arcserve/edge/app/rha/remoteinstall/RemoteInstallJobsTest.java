/*
 * Drives the remote-install service calls inherited from ServiceTestBase: adding, querying,
 * renaming and removing hosts, saving and reading installation settings, and running check,
 * install, upgrade and uninstall actions. The remote install manager is initialized once before
 * all tests and destroyed after them, so it runs throughout. Action outcomes arrive
 * asynchronously, so settle re-queries hosts by name pattern until each one is idle in the wanted
 * status. Each test uses its own name prefix (RIQ-, RIS-, RIX-), so the patterns of different
 * tests never overlap.
 */
package com.ca.arcserve.edge.app.rha.remoteinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ca.arcserve.edge.app.rha.webservice.ServiceTestBase;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.Account;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.AddRemoteInstallHostResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.InstallationSettings;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.QueryRemoteInstallHostsFilter;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallAction;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallActionResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallLog;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallStatus;

/** The remote-install jobs, with the status retriever polling the stand-in's install sessions as the start listener starts it. */
public class RemoteInstallJobsTest extends ServiceTestBase {
	@BeforeClass
	public static void startRetriever() {
		RemoteInstallManagerFactory.getRemoteInstallManager().initialize();
	}

	@AfterClass
	public static void stopRetriever() {
		RemoteInstallManagerFactory.getRemoteInstallManager().destroy();
	}

	/**
	 * The fixed passwords pw and svcpw let settingsRoundTrip check that both passwords come back
	 * unchanged.
	 */
	private static InstallationSettings settings(String user, String serviceUser, int port) {
		InstallationSettings s = new InstallationSettings();
		s.setInstallationAccount(new Account(user, "pw"));
		s.setServiceAccount(new Account(serviceUser, "svcpw"));
		s.setPort(port);
		return s;
	}

	/**
	 * Returns the hosts of the base class's control service that match the pattern; callers
	 * compare the names as ordered lists, expecting ascending name order.
	 */
	private List<RemoteInstallHost> query(String pattern) throws Exception {
		QueryRemoteInstallHostsFilter filter = new QueryRemoteInstallHostsFilter();
		filter.setHostNamePattern(pattern);
		return service.queryRemoteInstallHosts(controlService(), filter);
	}

	private static List<String> names(List<RemoteInstallHost> hosts) {
		return hosts.stream().map(RemoteInstallHost::getHostname).collect(Collectors.toList());
	}

	/** Waits (bounded) until every host under the pattern is idle in the given status. */
	private List<RemoteInstallHost> settle(String pattern, RemoteInstallStatus status) throws Exception {
		// Sets a 120000 ms deadline and sleeps 500 ms after each poll, so there are at most about
		// 240 queries. An empty result satisfies allMatch and returns at once.
		for (long end = System.currentTimeMillis() + 120000; System.currentTimeMillis() < end; Thread.sleep(500)) {
			List<RemoteInstallHost> hosts = query(pattern);
			if (hosts.stream().allMatch(h -> h.getCurrentAction() == RemoteInstallAction.NoAction && h.getCurrentStatus() == status)) {
				return hosts;
			}
		}
		// fail throws, so the return below exists only for the compiler.
		fail("hosts " + pattern + " did not reach " + status);
		return null;
	}

	@Test
	public void hostsAreAddedQueriedRenamedAndRemoved() throws Exception {
		// Names are trimmed and upper-cased, so " riq-b " becomes RIQ-B. The third entry repeats
		// riq-a, so it is refused but still reported by name.
		List<AddRemoteInstallHostResult> added = service.addRemoteInstallHosts(controlService(), Arrays.asList("riq-a", " riq-b ", "RIQ-A"),
				new InstallationSettings());
		assertEquals(Arrays.asList("RIQ-A", "RIQ-B", "RIQ-A"), added.stream().map(AddRemoteInstallHostResult::getHostName).collect(Collectors.toList()));
		assertTrue(added.get(0).isSuccessful() && added.get(1).isSuccessful());
		assertFalse(added.get(2).isSuccessful());
		// A host that is already registered is refused on a later call too.
		assertFalse(service.addRemoteInstallHosts(controlService(), Arrays.asList("riq-b"), new InstallationSettings()).get(0).isSuccessful());

		assertEquals(Arrays.asList("RIQ-A", "RIQ-B"), names(query("RIQ-")));
		service.updateRemoteInstallHost(added.get(1).getHostId(), "RIQ-C");
		// Q-C matches RIQ-C, so the pattern matches inside the name, not only at its start.
		assertEquals(Arrays.asList("RIQ-C"), names(query("Q-C")));

		service.removeRemoteInstallHosts(Arrays.asList(added.get(0).getHostId(), added.get(1).getHostId()));
		assertTrue(query("RIQ-").isEmpty());
	}

	@Test
	public void settingsRoundTrip() throws Exception {
		// The Java literal is dom\inst with a single backslash.
		long id = service.addRemoteInstallHosts(controlService(), Arrays.asList("ris-a"), settings("dom\\inst", "svc", 25001)).get(0).getHostId();
		assertEquals("dom\\inst", service.getRemoteInstallSettings(id).getInstallationAccount().getUsername());
		service.saveRemoteInstallSettings(id, settings("dom\\other", "svc2", 25002));
		InstallationSettings read = service.getRemoteInstallSettings(id);
		assertEquals("dom\\other", read.getInstallationAccount().getUsername());
		// Both passwords are read back as they were saved.
		assertEquals("pw", read.getInstallationAccount().getPassword());
		assertEquals("svc2", read.getServiceAccount().getUsername());
		assertEquals("svcpw", read.getServiceAccount().getPassword());
		assertEquals(25002, read.getPort());
	}

	@Test
	public void checkInstallUninstallAndRefusalsThroughStatusPolls() throws Exception {
		List<Long> ids = service.addRemoteInstallHosts(controlService(), Arrays.asList("rix-a", "rix-b"), settings("dom\\inst", "svc", 25010))
				.stream().map(AddRemoteInstallHostResult::getHostId).collect(Collectors.toList());
		// Adding hosts starts a status check without any requested action. Both hosts end
		// NotInstalled with CheckStatusQuo as last action and an engine version that prints as
		// empty text.
		for (RemoteInstallHost h : settle("RIX-", RemoteInstallStatus.NotInstalled)) {
			assertEquals(RemoteInstallAction.CheckStatusQuo, h.getLastAction());
			assertEquals("", h.getEngineVersion().toString());
		}

		// Neither Upgrade nor Uninstall is allowed on a host without an engine: the hosts are skipped and stay idle.
		service.doRemoteInstallAction(ids, RemoteInstallAction.Upgrade);
		service.doRemoteInstallAction(ids, RemoteInstallAction.Uninstall);
		for (RemoteInstallHost h : query("RIX-")) {
			assertEquals(RemoteInstallAction.NoAction, h.getCurrentAction());
			assertEquals(RemoteInstallAction.CheckStatusQuo, h.getLastAction());
		}

		// Install is already the current action right after the call, before any poll has
		// completed it.
		service.doRemoteInstallAction(ids, RemoteInstallAction.Install);
		assertEquals(RemoteInstallAction.Install, query("RIX-A").get(0).getCurrentAction());
		List<RemoteInstallHost> installed = settle("RIX-", RemoteInstallStatus.Installed);
		assertEquals(Arrays.asList("RIX-A", "RIX-B"), names(installed));
		for (RemoteInstallHost h : installed) {
			assertEquals("16.5.0.0", h.getEngineVersion().toString());
			assertEquals(25010, h.getEnginePort());
			// The service account given as svc is reported as .\svc.
			assertEquals(".\\svc", h.getServiceAccount());
			assertTrue(h.isEngineStarted());
			assertEquals(RemoteInstallAction.Install, h.getLastAction());
			assertEquals(RemoteInstallActionResult.OK, h.getLastActionResult());
			// LastStatus holds the status before the action; CurrentStatus holds the one after it.
			assertEquals(RemoteInstallStatus.NotInstalled, h.getLastStatus());
			// The install session id reads -1 once the install has completed.
			assertEquals(-1, h.getInstallSessionId());
		}

		// Upgrade is not started on these hosts: the current action is still NoAction straight
		// after the call.
		service.doRemoteInstallAction(ids, RemoteInstallAction.Upgrade);
		assertEquals(RemoteInstallAction.NoAction, query("RIX-A").get(0).getCurrentAction());

		service.doRemoteInstallAction(ids, RemoteInstallAction.Uninstall);
		for (RemoteInstallHost h : settle("RIX-", RemoteInstallStatus.NotInstalled)) {
			assertEquals("", h.getEngineVersion().toString());
			assertFalse(h.isEngineStarted());
			assertEquals(RemoteInstallAction.Uninstall, h.getLastAction());
			assertEquals(RemoteInstallActionResult.OK, h.getLastActionResult());
		}

		// Log numbers run from 1 up to the log count, and entries read like "Install on RIX-B:
		// OK". Each host's uninstall entry comes after its install entry.
		List<RemoteInstallLog> logs = service.getRemoteInstallLogs(controlService());
		List<String> lines = logs.stream().map(RemoteInstallLog::getLogString).collect(Collectors.toList());
		assertEquals(1, logs.get(0).getNumber());
		assertEquals(logs.size(), logs.get(logs.size() - 1).getNumber());
		assertTrue(lines.contains("Install on RIX-B: OK"));
		assertTrue(lines.indexOf("Uninstall on RIX-A: OK") > lines.indexOf("Install on RIX-A: OK"));
	}
}
