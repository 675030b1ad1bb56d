/*
 * Drives the CSDataCollector singleton against the service and control service from
 * ServiceTestBase. A scenario is created, given a credential and run, then collected once; it is
 * then stopped, removed and collected twice by the scheduled run. After each step one SQL query
 * packs the stored rows into a single string, so each assertion compares a whole snapshot. The
 * collector is destroyed in finally even when an assertion fails.
 */
package com.ca.arcserve.edge.app.rha.csdatacollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

import com.ca.arcserve.edge.app.base.db.impl.ConnectionManagerUtil;
import com.ca.arcserve.edge.app.rha.webservice.ServiceTestBase;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateScenarioParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.CredentialOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioStopStep;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpStop;

/** The statistics collection: the initial and the scheduled runs store the stand-in's change and host logs once. */
public class CSDataCollectorTest extends ServiceTestBase {
	/**
	 * One scenario's stored rows: change logs (initial:change type) | latest data (deleted:signature of the newest change log)
	 * | hosts, root dirs | sync bytes | replication, spool, bandwidth rows, operations | the service's unacknowledged records.
	 */
	private static final String ROWS = "with p as (select ?::integer cs, ?::bigint sc),"
			+ " c as (select l.* from rha_scenarios_change_logs l, p where l.control_service_id = p.cs and l.scenario_id = p.sc),"
			+ " h as (select h.* from rha_hosts h join c on c.log_id = h.scenario_log_id)"
			+ " select (select string_agg(is_initial_log || ':' || change_type, ' ' order by log_id) from c)"
			+ " || '|' || (select s.is_deleted || ':' || (s.signature = (select signature from c order by log_id desc limit 1))"
			+ "   from rha_scenarios s, p where s.control_service_id = p.cs and s.scenario_id = p.sc)"
			+ " || '|' || (select count(*) from h) || ' ' || (select count(*) from rha_root_dirs d join h on h.id = d.host_id)"
			+ " || '|' || (select string_agg(data_size::text, ' ' order by l.id) from rha_host_sync_logs l join h on h.id = l.host_id)"
			+ " || '|' || (select count(*) from rha_host_replication_logs l join h on h.id = l.host_id)"
			+ " || ' ' || (select count(*) from rha_host_spool_usage_logs l join h on h.id = l.host_id)"
			+ " || ' ' || (select count(*) from rha_host_bandwidth_logs l join h on h.id = l.host_id)"
			+ " || ' ' || (select string_agg(operation::text, ' ' order by o.id) from rha_scenario_operation_logs o, p where o.control_service_id = p.cs and o.scenario_id = p.sc)"
			+ " || '|' || (select count(*) from rha_cs_data_records r, p where r.control_service_id = p.cs)";

	/**
	 * ROWS binds the control service id first and the scenario id second. Its outer select has no
	 * FROM, so exactly one row comes back; but in PostgreSQL || with a null part yields null, so
	 * if any part finds no row the whole result is null.
	 */
	private static String rows(ControlServiceId cs, long scenarioId) throws Exception {
		try (Connection c = ConnectionManagerUtil.getDs().getConnection(); PreparedStatement st = c.prepareStatement(ROWS)) {
			st.setInt(1, cs.getId());
			st.setLong(2, scenarioId);
			ResultSet rs = st.executeQuery();
			rs.next();
			return rs.getString(1);
		}
	}

	@Test
	public void initialAndScheduledRunsStoreEachLogOnceAndAcknowledgeIt() throws Exception {
		CSDataCollector collector = CSDataCollector.getInstance();
		collector.initialize();
		try {
			ControlServiceId cs = controlService();
			long id = service.createScenario(cs, new CreateScenarioParam()).getScenarioId();
			CredentialOpParams op = new CredentialOpParams();
			op.setScenarioId(new ScenarioId(id));
			op.setHostIndex(1);
			op.setUserName("admin");
			service.addCredential(cs, op);
			assertTrue(service.invokeRunServiceDirectly(cs, op).getResult());

			collector.collectInitialData(cs);
			// After the initial collection the snapshot shows one initial log of change type 2 and
			// a live scenario matching the newest log's signature. It also shows 2 hosts with 2
			// root dirs, one sync log of 0 bytes, 2 rows each of replication, spool and bandwidth,
			// operation 1, and no records left for the service.
			assertEquals("true:2|false:true|2 2|0|2 2 2 1|0", rows(cs, id));

			ScenarioOpStop.StopParams stop = new ScenarioOpStop.StopParams();
			stop.setScenarioId(new ScenarioId(id));
			stop.setToProcessStep(ScenarioStopStep.INITIALIZE_T);
			assertTrue(service.stopScenario(cs, stop).getResult());
			assertTrue(service.removeScenario(cs, id, false));
			collector.run();
			// The removal adds a non-initial log of type 3 and marks the scenario deleted. Hosts,
			// root dirs and host logs double to 4, and a 4096-byte sync log and operation 2
			// follow.
			String stored = "true:2 false:3|true:true|4 4|0 4096|4 4 4 1 2|0";
			assertEquals(stored, rows(cs, id));
			// A second scheduled run must leave the snapshot unchanged, so nothing is stored
			// twice.
			collector.run();
			assertEquals(stored, rows(cs, id));

			String export = service.exportControlServiceData(cs);
			assertTrue(export.contains("\"Scenario " + id + "\",\"true\"\n"));
			assertTrue(export.contains("\"replica\",\"127.0.0.1\",\"2\",\"1\""));
		} finally {
			collector.destroy();
		}
	}
}
