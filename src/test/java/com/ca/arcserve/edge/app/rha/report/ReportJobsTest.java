/*
 * Before each test, writes replication statistics straight through IDataManager under a new
 * control service, and deletes that service after the test. It then checks getReportData for the
 * sync, replication, spool usage, bandwidth and RPO/RTO reports. Summary parameters cover every
 * scenario and host over a 7:10 to 12:10 window, and details turns a summary row into drill-in
 * parameters. Both parameter classes are loaded by reflection from the report's package name.
 * Expected strings follow from the logged numbers, e.g. MASTER's sync 1024+512+1024+1024 = 3584
 * bytes, shown as 3.50 KB.
 */
package com.ca.arcserve.edge.app.rha.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.ScenarioChangeLog;
import com.ca.arcserve.edge.app.rha.dataman.DataManagerFactory;
import com.ca.arcserve.edge.app.rha.dataman.IDataManager;
import com.ca.arcserve.edge.app.rha.webservice.ServiceTestBase;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportData;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataQueryInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.SortInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.SortInfo.SortDir;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.DetailsParametersBase;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.SummaryParametersBase;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.TableColumn;

/**
 * The report jobs through getReportData, over statistics written as the collector writes them: scenario 7
 * "Exchange Alpha" (MASTER, index 1, feeding REPLICA, index 2, named OLDREPLICA in the older of two change logs;
 * root dirs 3 and 4) and scenario 8 "File Beta" (SRV1 feeding SRV2), with host logs at 9:10 and 10:10 on 5 March 2024.
 */
public class ReportJobsTest extends ServiceTestBase {
	/**
	 * Package prefix of the parameter classes; summary and details append the report kind and
	 * SummaryParameters or DetailsParameters to it.
	 */
	private static final String P = "com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.";
	private final IDataManager dm = DataManagerFactory.getDataManager();
	private ControlServiceId cs;
	private Date from, to;

	@Before
	public void writeStatistics() {
		// The nanoTime suffix gives each test a fresh control service name, since adding a name
		// that is already registered is refused.
		cs = dm.addControlService(info("reports" + System.nanoTime(), 8014, "admin"));
		Calendar c = Calendar.getInstance();
		// clear zeroes seconds and milliseconds, so t1 is exactly 9:10:00 local time and t2 is
		// 10:10. Their logs land in the 9:00 and 10:00 hourly rows.
		c.clear();
		c.set(2024, Calendar.MARCH, 5, 9, 10);
		Date t1 = c.getTime(), t2 = new Date(t1.getTime() + 3600000L);
		// from is 7:10 and to is 12:10, enclosing both hours.
		from = new Date(t1.getTime() - 7200000L);
		to = new Date(t1.getTime() + 3 * 3600000L);

		// Each array holds the master and replica host ids of one change log; scenario 7's later
		// log starts at 9:40.
		long[] a1 = scenario(t1, 7, "Exchange Alpha", "MASTER", "OLDREPLICA", true);
		long[] a2 = scenario(new Date(t1.getTime() + 1800000L), 7, "Exchange Alpha", "MASTER", "REPLICA", true);
		long[] b = scenario(t1, 8, "File Beta", "SRV1", "SRV2", false);

		// Arguments read as time, sending host, receiving host, root dir id, bytes and files.
		// MASTER sends REPLICA 3584 bytes in 7 files: C:\data (id 3) gets 2048 bytes in 4 files
		// and D:\logs (id 4) gets 1536 bytes in 3.
		dm.addHostSyncLog(t1, a1[0], a1[1], 3, 1024, 2);
		dm.addHostSyncLog(t1, a1[0], a1[1], 4, 512, 1);
		dm.addHostSyncLog(t2, a2[0], a2[1], 3, 1024, 2);
		dm.addHostSyncLog(t2, a2[0], a2[1], 4, 1024, 2);
		dm.addHostSyncLog(t1, b[0], b[1], 1, 5242880, 10);

		// Each call gives a replica host and root dir, then bytes, changed, renamed and removed
		// files, and created folders. REPLICA totals 3145828 bytes (3.00 MB), 7 changed, 1
		// renamed, 2 removed and 4 created, with the OLDREPLICA log counted under REPLICA.
		dm.addHostReplicationLog(t1, a1[1], 3, 1048576, 5, 1, 2, 3);
		dm.addHostReplicationLog(t2, a2[1], 3, 2097152, 1, 0, 0, 1);
		dm.addHostReplicationLog(t2, a2[1], 4, 100, 1, 0, 0, 0);
		dm.addHostReplicationLog(t1, b[1], 1, 2048, 2, 0, 0, 0);

		// Maximum, then average, per hour. REPLICA's averages 1024 and 3072 give 2.00 KB overall,
		// and its maxima 2048 and 8192 give 8.00 KB.
		dm.addHostSpoolSizeLog(t1, a1[1], 2048, 1024);
		dm.addHostSpoolSizeLog(t2, a2[1], 8192, 3072);
		dm.addHostSpoolSizeLog(t1, b[1], 200, 100);

		// Same order, maximum then average bytes per second. MASTER's averages 512 and 1536 give
		// 1.00 KB/s, and its maximum 1048576 gives 1.00 MB/s.
		dm.addHostBandwidthLog(t1, a1[0], 1024, 512);
		dm.addHostBandwidthLog(t2, a2[0], 1048576, 1536);
		dm.addHostBandwidthLog(t1, b[0], 4096, 2048);
	}

	@After
	public void removeControlService() {
		// true removes the record outright rather than marking it deleted.
		dm.deleteControlService(cs, true);
	}

	/** One change log of a scenario with its master and replica host rows (and their root dirs); returns the host ids. */
	private long[] scenario(Date time, long id, String name, String master, String replica, boolean twoDirs) {
		// Uses change type Update and the first value of each scenario enum. The BigInteger id is
		// time plus scenario id, which differs for every log written here.
		long log = dm.addScenarioChangeLog(time, ScenarioChangeLog.ChangeType.Update, id, BigInteger.valueOf(time.getTime() + id),
				name, ScenarioConstants.ProductType.values()[0], ScenarioConstants.ApplicationType.values()[0],
				ScenarioConstants.ConfigMode.values()[0], false, cs, false);
		dm.updateScenario(cs, id, null, name);
		// Master sits at host index 1 and replica at 2; details passes this index on where the
		// parameter class accepts one.
		long[] hosts = { dm.addScenarioChangeLogHost(log, master, "10.0.0.1", 1, 0), dm.addScenarioChangeLogHost(log, replica, "10.0.0.2", 2, 1) };
		for (long host : hosts) {
			// With twoDirs each host gets C:\data (id 3) and D:\logs (id 4); otherwise it gets
			// only E:\share (id 1). These ids match the root dir ids used in the logs above.
			dm.addScenarioChangeLogRootDir(host, twoDirs ? 3 : 1, twoDirs ? "C:\\data" : "E:\\share");
			if (twoDirs) {
				dm.addScenarioChangeLogRootDir(host, 4, "D:\\logs");
			}
		}
		return hosts;
	}

	private ReportData report(ReportDataType type, Object parameters, String sortField, SortDir dir) throws Exception {
		ReportDataQueryInfo query = new ReportDataQueryInfo();
		query.setQueryParameters(parameters);
		SortInfo sort = new SortInfo();
		sort.setSortField(sortField);
		sort.setSortDir(dir);
		query.setSortInfo(sort);
		// Locale.US fixes formats such as 3/5/2024 9:00:00 AM and the decimal point in 3.50 KB.
		query.setLocale(Locale.US);
		return service.getReportData(type, query);
	}

	private Object summary(String kind, String scenarioPattern) throws Exception {
		// Every summary uses host pattern * and the from..to window; only the scenario pattern
		// varies.
		SummaryParametersBase p = (SummaryParametersBase) Class.forName(P + kind + ".SummaryParameters").getConstructor().newInstance();
		p.setControlServiceId(cs);
		p.setScenarioNamePattern(scenarioPattern);
		p.setHostNamePattern("*");
		p.setStartTime(from);
		p.setEndTime(to);
		return p;
	}

	/** Drill-in parameters for the host of a summary row (its scenario id, host name and, where the class has it, index). */
	private Object details(String kind, DataRecord row) throws Exception {
		DetailsParametersBase p = (DetailsParametersBase) Class.forName(P + kind + ".DetailsParameters").getConstructor().newInstance();
		p.setControlServiceId(cs);
		p.setScenarioId(((Number) row.getData("ScenarioId")).longValue());
		p.setHostName((String) row.getData("HostName"));
		p.setStartTime(from);
		p.setEndTime(to);
		// setHostIndex is looked up reflectively because only some DetailsParameters classes have
		// it; rows without a HostIndex skip this step.
		if (row.getData("HostIndex") != null) {
			p.getClass().getMethod("setHostIndex", long.class).invoke(p, ((Number) row.getData("HostIndex")).longValue());
		}
		return p;
	}

	/** Each row as its cells in column order, "|"-joined: the formatted text where a formatter ran, else the value. */
	private static List<String> rows(ReportData data) {
		List<String> rows = new ArrayList<String>();
		for (DataRecord r : data.getData().getRecordList()) {
			// String.valueOf turns a missing cell into "null", which then appears in the compared
			// string.
			rows.add(data.getTableColumns().stream().map(TableColumn::getDataFieldName)
					.map(f -> r.getFormattedData(f) != null ? r.getFormattedData(f) : String.valueOf(r.getData(f)))
					.collect(Collectors.joining("|")));
		}
		return rows;
	}

	private static String headers(ReportData data) {
		return data.getTableColumns().stream().map(TableColumn::getHeader).collect(Collectors.joining("|"));
	}

	private static DataRecord row(ReportData data, int i) {
		return data.getData().getRecordList().get(i);
	}

	@Test
	public void scenarioSyncSummaryAndItsDrillIns() throws Exception {
		ReportData sum = report(ReportDataType.ScenarioSyncReport_Summary, summary("scenariosyncreport", "*"), "ScenarioName", SortDir.ASC);
		assertEquals("Scenario|Host|Sent Data|Sent Files|Received Data|Received Files", headers(sum));
		// REPLICA's received side mirrors MASTER's sent side, and masters show zero received data.
		assertEquals(Arrays.asList("Exchange Alpha|MASTER|3.50 KB|7|0 Bytes|0", "Exchange Alpha|REPLICA|0 Bytes|0|3.50 KB|7",
				"File Beta|SRV1|5.00 MB|10|0 Bytes|0", "File Beta|SRV2|0 Bytes|0|5.00 MB|10"), rows(sum));

		Object master = details("scenariosyncreport", row(sum, 0)), replica = details("scenariosyncreport", row(sum, 1));
		// C:\data sums 1024+1024 bytes in 2+2 files; D:\logs sums 512+1024 bytes in 1+2 files.
		ReportData dirs = report(ReportDataType.ScenarioSyncReport_RootDirInfo, master, "DirPath", SortDir.ASC);
		assertEquals("Root Directory|Sent Data|Sent Files|Received Data|Received Files", headers(dirs));
		assertEquals(Arrays.asList("C:\\data|2.00 KB|4|0 Bytes|0", "D:\\logs|1.50 KB|3|0 Bytes|0"), rows(dirs));
		// The sent-to rows for MASTER list only its replica; the received-from rows for REPLICA
		// list only MASTER.
		ReportData sent = report(ReportDataType.ScenarioSyncReport_SentToInfo, master, "HostName", SortDir.ASC);
		assertEquals("Host|Sent Data|Sent Files", headers(sent));
		assertEquals(Arrays.asList("REPLICA|3.50 KB|7"), rows(sent));
		ReportData received = report(ReportDataType.ScenarioSyncReport_ReceivedFromInfo, replica, "HostName", SortDir.ASC);
		assertEquals("Host|Received Data|Received Files", headers(received));
		assertEquals(Arrays.asList("MASTER|3.50 KB|7"), rows(received));
	}

	@Test
	public void scenarioReplicationSummaryAndRootDirs() throws Exception {
		ReportData sum = report(ReportDataType.ScenarioReplicationReport_Summary, summary("scenarioreplicationreport", "*"),
				"ChangedSize", SortDir.DESC);
		assertEquals("Scenario|Host|Changed Data|Changed Files|Renamed Files|Removed Files|Created Folders", headers(sum));
		// Only replica hosts appear; sorting by changed size, descending, puts 3.00 MB before 2.00
		// KB.
		assertEquals(Arrays.asList("Exchange Alpha|REPLICA|3.00 MB|7|1|2|4", "File Beta|SRV2|2.00 KB|2|0|0|0"), rows(sum));

		ReportData dirs = report(ReportDataType.ScenarioReplicationReport_RootDirInfo, details("scenarioreplicationreport", row(sum, 0)),
				"DirPath", SortDir.ASC);
		assertEquals("Root Directory|Changed Data|Changed Files|Renamed Files|Removed Files|Created Folders", headers(dirs));
		// C:\data sums 1048576 + 2097152 bytes and 5+1 changed files; D:\logs holds only the
		// 100-byte log.
		assertEquals(Arrays.asList("C:\\data|3.00 MB|6|1|2|4", "D:\\logs|100 Bytes|1|0|0|0"), rows(dirs));
	}

	@Test
	public void spoolUsageSummaryAndHours() throws Exception {
		ReportData sum = report(ReportDataType.SpoolUsageReport_Summary, summary("spoolusagereport", "*"), "ScenarioName", SortDir.ASC);
		assertEquals("Scenario|Host|Average Spool Size|Maximum Spool Size", headers(sum));
		// Only replica hosts carry spool logs.
		assertEquals(Arrays.asList("Exchange Alpha|REPLICA|2.00 KB|8.00 KB", "File Beta|SRV2|100 Bytes|200 Bytes"), rows(sum));

		ReportData hours = report(ReportDataType.SpoolUsageReport_DrillInData, details("spoolusagereport", row(sum, 0)), "StartTime", SortDir.ASC);
		assertEquals("Start Time|End Time|Average Spool Size|Maximum Spool Size", headers(hours));
		// Hour rows start on the hour, so the 9:10 log falls in the 9:00 to 10:00 row.
		assertEquals(Arrays.asList("3/5/2024 9:00:00 AM|3/5/2024 10:00:00 AM|1.00 KB|2.00 KB",
				"3/5/2024 10:00:00 AM|3/5/2024 11:00:00 AM|3.00 KB|8.00 KB"), rows(hours));
	}

	@Test
	public void bandwidthSummaryAndHours() throws Exception {
		ReportData sum = report(ReportDataType.BandwidthReport_Summary, summary("bandwidthreport", "*"), "Max", SortDir.DESC);
		assertEquals("Scenario|Host|Average Bandwidth|Maximum Bandwidth", headers(sum));
		// Only masters carry bandwidth logs; sorting by Max, descending, puts the 1.00 MB/s host
		// first.
		assertEquals(Arrays.asList("Exchange Alpha|MASTER|1.00 KB/s|1.00 MB/s", "File Beta|SRV1|2.00 KB/s|4.00 KB/s"), rows(sum));

		ReportData hours = report(ReportDataType.BandwidthReport_DrillInData, details("bandwidthreport", row(sum, 0)), "Average", SortDir.DESC);
		assertEquals("Start Time|End Time|Average Bandwidth|Maximum Bandwidth", headers(hours));
		// Sorting by Average, descending, puts the 10:00 hour (1536 bytes/s) before the 9:00 hour
		// (512 bytes/s).
		assertEquals(Arrays.asList("3/5/2024 10:00:00 AM|3/5/2024 11:00:00 AM|1.50 KB/s|1.00 MB/s",
				"3/5/2024 9:00:00 AM|3/5/2024 10:00:00 AM|512 Bytes/s|1.00 KB/s"), rows(hours));
	}

	@Test
	public void rpoRtoHasColumnsButNoSource() throws Exception {
		ReportData sum = report(ReportDataType.RPORTOReport_Summary, summary("rportoreport", "*"), "ScenarioName", SortDir.ASC);
		assertEquals("Scenario|Average RPO|Average RTO", headers(sum));
		// No statistics feed this report, so only the headers come back.
		assertEquals(0, rows(sum).size());
		// No summary row exists to drill into, so one is built by hand; with no HostIndex cell,
		// details sets no index.
		DataRecord master = new DataRecord();
		master.setData("ScenarioId", 7L);
		master.setData("HostName", "MASTER");
		ReportData hours = report(ReportDataType.RPORTOReport_DrillInData, details("rportoreport", master), "StartTime", SortDir.ASC);
		assertEquals("Start Time|End Time|Average RPO|Average RTO", headers(hours));
		assertEquals(0, rows(hours).size());
	}

	@Test
	public void patternsSortOrderEmptyRangeAndWrongParameters() throws Exception {
		// file* matches File Beta regardless of case.
		assertEquals(Arrays.asList("File Beta|SRV1|5.00 MB|10|0 Bytes|0", "File Beta|SRV2|0 Bytes|0|5.00 MB|10"),
				rows(report(ReportDataType.ScenarioSyncReport_Summary, summary("scenariosyncreport", "file*"), "HostName", SortDir.ASC)));
		// ? stands for exactly one character and * for any run of characters.
		assertEquals(Arrays.asList("Exchange Alpha|REPLICA|2.00 KB|8.00 KB"),
				rows(report(ReportDataType.SpoolUsageReport_Summary, summary("spoolusagereport", "Exch?nge *"), "HostName", SortDir.ASC)));
		// SRV1 (5 MB) and MASTER (3584 bytes) lead; REPLICA and SRV2 both sent 0 bytes.
		assertEquals(Arrays.asList("SRV1", "MASTER", "REPLICA", "SRV2"), report(ReportDataType.ScenarioSyncReport_Summary,
				summary("scenariosyncreport", "*"), "SentData", SortDir.DESC).getData().getRecordList().stream()
				.map(r -> (String) r.getData("HostName")).collect(Collectors.toList()));

		// The window moves to a single day starting 400 days before the old start, which holds no
		// statistics. to is computed from the already moved from.
		from = new Date(from.getTime() - 400L * 24 * 3600000L);
		to = new Date(from.getTime() + 24 * 3600000L);
		String[][] summaries = { { "ScenarioSyncReport_Summary", "scenariosyncreport" }, { "ScenarioReplicationReport_Summary",
				"scenarioreplicationreport" }, { "SpoolUsageReport_Summary", "spoolusagereport" }, { "BandwidthReport_Summary", "bandwidthreport" } };
		for (String[] s : summaries) {
			ReportData empty = report(ReportDataType.valueOf(s[0]), summary(s[1], "*"), "ScenarioName", SortDir.ASC);
			assertEquals(s[0], 0, rows(empty).size());
			// Empty reports still return their columns.
			assertTrue(s[0], headers(empty).startsWith("Scenario|Host|"));
		}

		// Summary parameters passed to a drill-in report are refused with a fault.
		Object wrong = summary("bandwidthreport", "*");
		assertFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetReportData,
				() -> report(ReportDataType.BandwidthReport_DrillInData, wrong, "StartTime", SortDir.ASC));
	}
}
