/*
 * Runs IDataManager from DataManagerFactory, and DataExporter, against a real database. Every
 * service a test adds is named with a per-instance prefix and listed in created, and the @After
 * method hard-deletes each one, so tests share the database and repeated runs do not match each
 * other's names. writeScenario gives a two-host scenario that the host log, export and purge tests
 * build on, and sentBy and exportWatchingTheConnection read results back.
 */
package com.ca.arcserve.edge.app.rha.dataman;

import static org.junit.Assert.*;

import com.ca.arcserve.edge.app.base.db.impl.ConnectionManagerUtil;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.ScenarioChangeLog;
import com.ca.arcserve.edge.app.rha.remoteinstall.impl.RemoteInstallActionInfo;
import com.ca.arcserve.edge.app.rha.webservice.DataExporter;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.InstallationSettings;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.QueryRemoteInstallHostsFilter;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallAction;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.HostSyncSummary;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;

/**
 * DataManagerImpl and DataExporter against the database of scripts/db-setup.sh.
 */
public class DataManagerImplTest {
	/**
	 * This value has 30 digits, beyond the range of long, so the signature must survive storage
	 * and export as an exact decimal.
	 */
	private static final BigInteger SIGNATURE = new BigInteger("123456789012345678901234567890");
	private final IDataManager dm = DataManagerFactory.getDataManager();
	/**
	 * JUnit builds a new instance per test, so each test gets its own prefix, and
	 * queryControlServices(prefix + "*") then finds only that test's service.
	 */
	private final String prefix = "dmtest" + System.nanoTime();
	private final List<ControlServiceId> created = new ArrayList<ControlServiceId>();
	private final Date now = new Date();
	private Connection exportConnection;

	/**
	 * Passing true removes the row outright, as controlServiceLifecycle shows, whereas false only
	 * marks it deleted.
	 */
	@After
	public void removeControlServices() {
		for (ControlServiceId id : created) {
			dm.deleteControlService(id, true);
		}
	}

	/**
	 * Only host and port vary between calls, so the update test can see the new port.
	 */
	private ControlServiceInfo info(String host, int port) {
		ControlServiceInfo info = new ControlServiceInfo();
		info.setHostName(host);
		info.setProtocol("http");
		info.setPort(port);
		info.setUsername("admin");
		info.setPassword("secret");
		return info;
	}

	private ControlServiceId addControlService(String host) {
		ControlServiceId id = dm.addControlService(info(host, 8014));
		created.add(id);
		return id;
	}

	/** Writes one change log of scenario 7 with a master (index 1) sending 1000 bytes to a replica (index 2). */
	private long[] writeScenario(ControlServiceId cs, Date time) {
		long logId = dm.addScenarioChangeLog(time, ScenarioChangeLog.ChangeType.Update, 7, SIGNATURE, "Scen " + prefix,
				ScenarioConstants.ProductType.values()[0], ScenarioConstants.ApplicationType.values()[0],
				ScenarioConstants.ConfigMode.values()[0], false, cs, true);
		dm.updateScenario(cs, 7, null, "Scen " + prefix);
		// The replica's last argument, 1, comes back from getHostSyncSummaries as its parent
		// index, which is the master's index.
		long master = dm.addScenarioChangeLogHost(logId, "MASTER" + prefix, "10.0.0.1", 1, 0);
		long replica = dm.addScenarioChangeLogHost(logId, "REPLICA" + prefix, "10.0.0.2", 2, 1);
		dm.addScenarioChangeLogRootDir(master, 3, "C:\\data");
		dm.addScenarioChangeLogRootDir(replica, 3, "C:\\data");
		// Callers index the result as [0] change log id, [1] master host id, [2] replica host id.
		return new long[] { logId, master, replica };
	}

	/**
	 * Returns the sent data of the first summary row for hosts matching the pattern in any
	 * scenario, or 0 when no row matches.
	 */
	private long sentBy(ControlServiceId cs, String host, Date from, Date to) {
		List<HostSyncSummary> rows = dm.getHostSyncSummaries(cs.getId(), "*", host, from, to);
		return rows.isEmpty() ? 0 : rows.get(0).getSentData();
	}

	/** Exports through the module's data source while keeping the connection that the export opens. */
	private String exportWatchingTheConnection(ControlServiceId cs) throws Exception {
		DataSource real = ConnectionManagerUtil.getDs();
		// Replaces the private static ds of ConnectionManagerUtil by reflection, passing null as
		// the target because the field is static.
		Field ds = ConnectionManagerUtil.class.getDeclaredField("ds");
		ds.setAccessible(true);
		// The proxy forwards every DataSource call to the real source and remembers any Connection
		// it returns, so exportConnection ends up as the last one opened.
		ds.set(null, Proxy.newProxyInstance(DataSource.class.getClassLoader(), new Class<?>[] { DataSource.class }, (proxy, method, args) -> {
			Object result = method.invoke(real, args);
			if (result instanceof Connection) {
				exportConnection = (Connection) result;
			}
			return result;
		}));
		try {
			return new DataExporter().exportControlServiceData(cs);
		} finally {
			ds.set(null, real);
		}
	}

	@Test
	public void controlServiceLifecycle() {
		String host = prefix + "cs";
		ControlServiceId id = addControlService(host);
		ControlServiceInfo got = dm.getControlServiceInfo(id);
		assertEquals(host, got.getHostName());
		assertEquals("http", got.getProtocol());
		assertEquals("secret", got.getPassword());
		assertFalse(got.isDeleted());

		dm.updateControlService(id, info(host, 8015));
		assertEquals(8015, dm.getControlServiceInfo(id).getPort());
		assertEquals(1, dm.queryControlServices(prefix + "*", false).size());

		// A soft delete hides the service from the normal query, but it is still listed, flagged
		// deleted, when deleted services are included.
		dm.deleteControlService(id, false);
		assertTrue(dm.queryControlServices(host, false).isEmpty());
		List<ControlServiceInfo> withDeleted = dm.queryControlServices(host, true);
		assertEquals(1, withDeleted.size());
		assertTrue(withDeleted.get(0).isDeleted());

		dm.undeleteControlService(id);
		assertFalse(dm.queryControlServices(host, false).get(0).isDeleted());

		// A hard delete removes it from both queries, and getControlServiceInfo then returns null.
		dm.deleteControlService(id, true);
		assertNull(dm.getControlServiceInfo(id));
		assertTrue(dm.queryControlServices(host, true).isEmpty());
	}

	@Test
	public void changeLogHostsAndHostLogs() {
		ControlServiceId cs = addControlService(prefix + "cs");
		long[] ids = writeScenario(cs, now);
		// addPath returns the same id when it is given the same path again.
		assertEquals(dm.addPath("C:\\data"), dm.addPath("C:\\data"));
		assertEquals(ids[0], dm.getScenarioChangeLogIdBySignature(SIGNATURE));
		assertEquals(ids[2], dm.getScenarioHostId(ids[0], 2));

		// Records a master-to-replica sync of 1000 bytes and 10 files; each add returns a positive
		// new id.
		assertTrue(dm.addHostSyncLog(now, ids[1], ids[2], 3, 1000, 10) > 0);
		assertTrue(dm.addHostReplicationLog(now, ids[2], 3, 500, 5, 1, 1, 2) > 0);
		assertTrue(dm.addHostSpoolSizeLog(now, ids[2], 400, 200) > 0);
		assertTrue(dm.addHostBandwidthLog(now, ids[1], 90, 50) > 0);
		assertTrue(dm.addScenarioOperationLog(now, cs, 7, IDataManager.ScenarioOperation.Update) > 0);

		Date from = new Date(now.getTime() - 3600000L), to = new Date(now.getTime() + 3600000L);
		List<HostSyncSummary> rows = dm.getHostSyncSummaries(cs.getId(), "Scen*", "*", from, to);
		// The master row comes first. The single sync log shows as the master's sent data and the
		// replica's received files, and the replica's parent index is 1.
		assertEquals(2, rows.size());
		assertEquals("MASTER" + prefix, rows.get(0).getHostName());
		assertEquals(1000, rows.get(0).getSentData());
		assertEquals(10, rows.get(1).getRecievedFiles());
		assertEquals(1, rows.get(1).getParentHostIndex());
	}

	@Test
	public void exportWritesTheThreeSections() throws Exception {
		ControlServiceId cs = addControlService(prefix + "cs");
		writeScenario(cs, now);
		writeScenario(addControlService(prefix + "other"), now);
		// Scenario 8 gets a name with quotes to check field escaping.
		dm.updateScenario(cs, 8, null, "Say \"hi\"");
		String text = exportWatchingTheConnection(cs);
		// indexOf gives -1 for a missing header, which fails either 0 == scenarios or one of the
		// ordering checks.
		int scenarios = text.indexOf("[Data:LatestScenarioData]"), logs = text.indexOf("[Data:ScenarioChangeLogs]"),
				hosts = text.indexOf("[Data:Hosts]");
		assertTrue(0 == scenarios && scenarios < logs && logs < hosts);
		assertTrue(text.substring(scenarios, logs).contains("\"Scen " + prefix + "\""));
		// Quotes inside a field are doubled, CSV style, so Say "hi" becomes "Say ""hi""" in
		// quotes.
		assertTrue(text.substring(scenarios, logs).contains("\"Say \"\"hi\"\"\""));
		assertTrue(text.substring(logs, hosts).contains("\"" + SIGNATURE + "\""));
		assertTrue(text.substring(hosts).contains("\"MASTER" + prefix + "\""));
		assertTrue(text.substring(hosts).contains("\"REPLICA" + prefix + "\""));
		// Both services' hosts have the same names, so only the count can show that the other
		// service was left out: 4 lines here, more if its master and replica were exported. split
		// drops trailing empty strings, so a final newline adds nothing.
		assertEquals(4, text.substring(hosts).split("\n").length);
		assertFalse(text.contains("secret"));
		// DataExporter must close the connection it opened.
		assertTrue(exportConnection.isClosed());
	}

	@Test
	public void csDataRecords() {
		ControlServiceId cs = addControlService(prefix + "cs");
		// A second add with the same id and type keeps one record, so three adds give 2 records.
		dm.addCSDataRecord(cs, BigInteger.valueOf(99), IDataManager.CSDataType.ScenarioChangeLog, now);
		dm.addCSDataRecord(cs, BigInteger.valueOf(99), IDataManager.CSDataType.ScenarioChangeLog, now);
		dm.addCSDataRecord(cs, BigInteger.valueOf(99), IDataManager.CSDataType.ScenarioHostLog, now);
		assertEquals("99", dm.getCSDataRecord(cs, BigInteger.valueOf(99), IDataManager.CSDataType.ScenarioHostLog).getDataId());
		assertEquals(2, dm.getAllCSDataRecord(cs).size());

		// Deleting by id and type leaves the ScenarioHostLog record with the same id, and
		// getDataType returns the enum ordinal.
		dm.deleteCSDataRecord(cs, BigInteger.valueOf(99), IDataManager.CSDataType.ScenarioChangeLog);
		assertNull(dm.getCSDataRecord(cs, BigInteger.valueOf(99), IDataManager.CSDataType.ScenarioChangeLog));
		assertEquals(IDataManager.CSDataType.ScenarioHostLog.ordinal(), dm.getAllCSDataRecord(cs).get(0).getDataType());
	}

	@Test
	public void remoteInstallHostsSettingsAndActions() {
		ControlServiceId cs = addControlService(prefix + "cs");
		long hostId = dm.addRemoteInstallHost(cs, "HOSTA");
		InstallationSettings settings = new InstallationSettings();
		settings.getInstallationAccount().setUsername("installer");
		settings.getInstallationAccount().setPassword("pw1");
		settings.getServiceAccount().setUsername("service");
		settings.getServiceAccount().setPassword("pw2");
		settings.setPort(25000);
		// Both accounts' user names and passwords, and the port, read back as written.
		dm.updateRemoteInstallSettings(hostId, settings);
		InstallationSettings read = dm.getRemoteInstallSettings(hostId);
		assertEquals("installer", read.getInstallationAccount().getUsername());
		assertEquals("pw2", read.getServiceAccount().getPassword());
		assertEquals(25000, read.getPort());

		QueryRemoteInstallHostsFilter filter = new QueryRemoteInstallHostsFilter();
		// Lower-case "hosta" matches the stored "HOSTA", so the include filter ignores case; a
		// null filter returns every host of the service.
		filter.getIncludeHosts().add("hosta");
		assertEquals(1, dm.queryRemoteInstallHosts(cs, filter).size());
		assertEquals(1, dm.queryRemoteInstallHosts(cs, null).size());
		RemoteInstallHost host = dm.getRemoteInstallHostInfo(hostId);
		// A new host starts with NoAction and install session id -1.
		assertEquals(RemoteInstallAction.NoAction, host.getCurrentAction());
		assertEquals(-1, host.getInstallSessionId());

		host.setHostname("HOSTB");
		host.setInstallSessionId(5);
		// The EnumSet names the parts to write; both changed fields are listed here and both read
		// back.
		assertTrue(dm.updateRemoteInstallHost(hostId, EnumSet.of(IDataManager.RemoteInstallHostPart.HostName,
				IDataManager.RemoteInstallHostPart.InstallSessionInfo), host));
		assertEquals("HOSTB", dm.getRemoteInstallHostInfo(hostId).getHostname());
		assertEquals(5, dm.getRemoteInstallHostInfo(hostId).getInstallSessionId());

		// The sub-action list reads back in the order it was saved.
		dm.saveRemoteInstallActionInfo(new RemoteInstallActionInfo(hostId, RemoteInstallAction.Install,
				Arrays.asList(RemoteInstallAction.CheckStatusQuo, RemoteInstallAction.Install), 1, null, cs, 5, now, now));
		RemoteInstallActionInfo action = find(dm.getAllRemoteInstallActionInfo(), hostId);
		assertEquals(Arrays.asList(RemoteInstallAction.CheckStatusQuo, RemoteInstallAction.Install), action.getSubActionList());
		assertEquals(cs.getId(), action.getControlServiceId().getId());
		dm.deleteRemoteInstallActionInfo(hostId);
		assertNull(find(dm.getAllRemoteInstallActionInfo(), hostId));

		dm.deleteRemoteInstallHost(hostId);
		assertNull(dm.getRemoteInstallHostInfo(hostId));
		// Once the host is deleted, an update returns false even with no parts to write.
		assertFalse(dm.updateRemoteInstallHost(hostId, EnumSet.noneOf(IDataManager.RemoteInstallHostPart.class), host));
	}

	/**
	 * getAllRemoteInstallActionInfo is not filtered by host, so this scans for the first entry
	 * with the host id and returns null if there is none.
	 */
	private static RemoteInstallActionInfo find(List<RemoteInstallActionInfo> list, long hostId) {
		for (RemoteInstallActionInfo info : list) {
			if (info.getHostId() == hostId) {
				return info;
			}
		}
		return null;
	}

	@Test
	public void purgeRemovesOldHostLogs() {
		ControlServiceId cs = addControlService(prefix + "cs");
		long[] ids = writeScenario(cs, now);
		// 40 days in milliseconds; the leading 40L keeps the product, 3,456,000,000, from
		// overflowing int.
		Date old = new Date(now.getTime() - 40L * 24 * 3600000L);
		dm.addHostSyncLog(old, ids[1], ids[2], 3, 700, 7);
		dm.addHostSyncLog(now, ids[1], ids[2], 3, 1000, 10);
		Date from = new Date(old.getTime() - 3600000L), to = new Date(now.getTime() + 3600000L);
		// Before the purge the master's sent data sums both logs: 700 + 1000 = 1700.
		assertEquals(1700, sentBy(cs, "MASTER*", from, to));

		// purgeData(30) removes the 40-day-old log and keeps today's, leaving 1000.
		dm.purgeData(30);
		assertEquals(1000, sentBy(cs, "MASTER*", from, to));
	}
}
