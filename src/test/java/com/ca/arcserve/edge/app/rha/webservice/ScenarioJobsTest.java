/*
 * Drives the RHA web service's scenario operations end to end against the locally published
 * control service, one JUnit test per job family. Per JUnit 4, the base class's signIn runs before
 * newGroup, so `service` is signed in before each test gets its own fresh group. The private
 * helpers only build parameter objects: op stamps the scenario id and host index, and run, stop
 * and events fill in the remaining fields before the service call. Tests then read results back
 * through the service itself, using getScenarioList for state and membership.
 */
package com.ca.arcserve.edge.app.rha.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateScenarioParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateScenarioResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.CredentialOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioCriticalEventOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioEventOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioEventOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.AuthenticateResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioRunStep;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioStopStep;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.SynchronizationKind;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpListResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpRun;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpStop;
import com.ca.arcserve.edge.app.rha.webservice.contract.StopVMParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.SwitchoverOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyStateOpParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyStateOpParam.CheckPurposeType;

/** The scenario group, scenario, run/stop, credential and event jobs against the stand-in. */
public class ScenarioJobsTest extends ServiceTestBase {
	/**
	 * Id the tests pass wherever they expect the service to find no such scenario or group; every
	 * use asserts a refusal, a false result or a fault.
	 */
	private static final long UNKNOWN = 999999;
	/**
	 * Control-service id the base class registers once and caches, so every test in the run talks
	 * to the same registration.
	 */
	private ControlServiceId cs;
	/**
	 * Group created new before each test; scenarios created with this group's id are what state()
	 * can find.
	 */
	private ScenarioGroupId group;

	/**
	 * The nanoTime suffix keeps names distinct across tests and runs, because a second
	 * createScenarioGroup with an existing name returns false (asserted in
	 * groupsAreCreatedSavedReadAndRemoved). The call returns only a boolean, so the id is then
	 * looked up by name.
	 */
	@Before
	public void newGroup() throws Exception {
		cs = controlService();
		String name = "Group " + System.nanoTime();
		assertTrue(service.createScenarioGroup(cs, name, 0));
		group = groupNamed(name).getId();
	}

	/**
	 * Returns null when no group has that name, which is how group removal is checked.
	 */
	private ScenarioGroupInfo groupNamed(String name) throws Exception {
		return service.getScenarioGroupList(cs).stream().filter(g -> g.getName().equals(name)).findFirst().orElse(null);
	}

	private CreateScenarioResult create(boolean template, long templateId, long groupId) throws Exception {
		CreateScenarioParam p = new CreateScenarioParam();
		p.isTemplate = template;
		p.isCreateFromTemplate = templateId != 0;
		p.templateId = templateId;
		p.groupId = groupId;
		CreateScenarioResult r = service.createScenario(cs, p);
		assertTrue(r.getResult());
		return r;
	}

	/**
	 * Keeps the service's order; the tests compare against ordered lists, so creation order is
	 * what they expect back.
	 */
	private List<Long> listed(ScenarioGroupId g) throws Exception {
		return service.getScenarioList(cs, g).getListScenarioBriefInfo().stream().map(b -> b.getId().getId()).collect(Collectors.toList());
	}

	/**
	 * Looks only in this test's group; get() throws NoSuchElementException for a scenario created
	 * into group 0 or in another group.
	 */
	private ScenarioState state(long id) throws Exception {
		return service.getScenarioList(cs, group).getListScenarioBriefInfo().stream().filter(b -> b.getId().getId() == id).findFirst().get().getState();
	}

	/**
	 * Generic, so callers keep the subtype (RunParams, CredentialOpParams and so on) and can go on
	 * calling its own setters.
	 */
	private static <P extends ScenarioOpParams> P op(P p, long id, long hostIndex) {
		p.setScenarioId(new ScenarioId(id));
		p.setHostIndex(hostIndex);
		return p;
	}

	/**
	 * An empty user name is how the tests present a host as having no usable credential.
	 */
	private static CredentialOpParams cred(long id, long hostIndex, String user) {
		CredentialOpParams c = op(new CredentialOpParams(), id, hostIndex);
		c.setUserName(user);
		c.setPassword("pw");
		c.setDomainName("dom");
		return c;
	}

	/**
	 * Submits one step of the run sequence; the result's next step says which step to send next,
	 * together with its matching additional params. Every run asks for block synchronization and a
	 * VM check.
	 */
	private ScenarioOpRun.RunResult run(long id, ScenarioRunStep step, ScenarioOpParams additional) throws Exception {
		ScenarioOpRun.RunParams p = op(new ScenarioOpRun.RunParams(), id, 0);
		p.setSyncKind(SynchronizationKind.BLOCK_SYNCHRONIZATION_T);
		p.setToProcessStep(step);
		p.setRequireCheckVm(true);
		p.setAdditionalParams(additional);
		return service.runScenario(cs, p);
	}

	/**
	 * Same one-step contract as run, for the stop sequence.
	 */
	private ScenarioOpStop.StopResult stop(long id, ScenarioStopStep step, ScenarioOpParams additional) throws Exception {
		ScenarioOpStop.StopParams p = op(new ScenarioOpStop.StopParams(), id, 0);
		p.setToProcessStep(step);
		p.setAdditionalParams(additional);
		return service.stopScenario(cs, p);
	}

	/**
	 * Offset is an event index; the tests expect limit zero to return everything from that index.
	 * With four events, offset 0 gives all four and offset 3 gives only the last.
	 */
	private GetScenarioEventOpResult events(long id, long offset) throws Exception {
		GetScenarioEventOpParams p = op(new GetScenarioEventOpParams(), id, 0);
		p.setOffset(BigInteger.valueOf(offset));
		p.setLimit(BigInteger.ZERO);
		return service.getScenarioEvents(cs, p);
	}

	private static List<String> texts(GetScenarioEventOpResult r) {
		return r.getEventList().stream().map(ScenarioEvent::getContent).collect(Collectors.toList());
	}

	/**
	 * Group life cycle. A scenario created with group 0 is moved into the group by save, and the
	 * group refuses removal until that scenario is gone.
	 */
	@Test
	public void groupsAreCreatedSavedReadAndRemoved() throws Exception {
		ScenarioGroupInfo g = service.getScenarioGroupList(cs).stream().filter(i -> i.getId().equals(group)).findFirst().get();
		assertFalse(g.isDefaultGroup());
		assertFalse(service.createScenarioGroup(cs, g.getName(), 0));
		// Group 0, so the scenario starts outside this group; only the saved group data puts it
		// in.
		long scen = create(false, 0, 0).getScenarioId();
		g.setComment("weekly");
		g.addScenario(scen, "f1", "moved here");
		assertTrue(service.saveScenarioGroup(cs, g));
		assertEquals("weekly", groupNamed(g.getName()).getComment());
		ScenarioBriefInfo moved = service.getScenarioList(cs, group).getListScenarioBriefInfo().get(0);
		assertEquals(scen, moved.getId().getId());
		assertEquals("moved here", moved.getComment());
		// The raw group data is checked by substring for the saved comment and scenario id, then
		// reused as the removal argument.
		String data = service.getScenarioGroup(cs, group.getId());
		assertTrue(data.contains("comment=\"weekly\"") && data.contains("id=\"" + scen + "\""));

		// Refused while the group still holds the scenario; the identical call succeeds after
		// removeScenario.
		assertFalse(service.removeScenarioGroup(cs, group.getId(), data));
		assertTrue(service.removeScenario(cs, scen, false));
		assertTrue(service.removeScenarioGroup(cs, group.getId(), data));
		assertNull(groupNamed(g.getName()));
		assertFault(EdgeServiceErrorCode.EdgeRHA_ErrorGroupNotExist, () -> service.getScenarioList(cs, group));
	}

	/**
	 * Listing shows only scenarios created with this group's id, in creation order. The one made
	 * with group 0 and the template are not listed.
	 */
	@Test
	public void scenariosAreCreatedIntoTheirGroupAndRemoved() throws Exception {
		CreateScenarioResult plain = create(false, 0, group.getId());
		create(false, 0, 0);
		CreateScenarioResult template = create(true, 0, 0);
		CreateScenarioResult fromTemplate = create(false, template.getScenarioId(), group.getId());
		assertEquals("Scenario " + plain.getScenarioId(), plain.getScenarioName());
		assertEquals(List.of(plain.getScenarioId(), fromTemplate.getScenarioId()), listed(group));
		ScenarioOpListResult list = service.getScenarioList(cs, group);
		assertEquals(group, list.getGroupInfo().getId());
		// Index 1 is the scenario built from the template; it is not itself a template.
		assertFalse(list.getListScenarioBriefInfo().get(1).isTemplate());

		assertTrue(service.canScenarioBeRemoved(cs, plain.getScenarioId()).getResult());
		assertTrue(service.removeScenario(cs, plain.getScenarioId(), false));
		assertEquals(List.of(fromTemplate.getScenarioId()), listed(group));
		assertFalse(service.canScenarioBeRemoved(cs, UNKNOWN).getResult());
		assertFalse(service.removeScenario(cs, UNKNOWN, false));
	}

	/**
	 * Walks the full run sequence. INITIALIZE leads to CHECK_VM with a VM status list, STOP_VM
	 * leads to the sync confirmation with file sync offered, and RUN_SUBMIT leads to
	 * AUTHENTICATION_REQUIRED. Credentials for host 1 then reach FINISHED.
	 */
	@Test
	public void runWalksItsStepsAsksForCredentialsAndStopShowsStopped() throws Exception {
		long id = create(false, 0, group.getId()).getScenarioId();
		ScenarioOpRun.RunResult r = run(id, ScenarioRunStep.INITIALIZE_T, null);
		assertEquals(ScenarioRunStep.CHECK_VM_T, r.getNextRunStep());
		assertEquals("replica", r.vmStatusList.get(0).getHostName());
		r = run(id, ScenarioRunStep.STOP_VM_T, op(new StopVMParams(), id, 0));
		assertEquals(ScenarioRunStep.PRERUN_CHECK_AND_SYNC_CONFIRM_T, r.getNextRunStep());
		assertEquals(SynchronizationKind.FILE_SYNCHRONIZATION_T, r.getSyncType());
		r = run(id, ScenarioRunStep.RUN_SUBMIT_T, op(new ScenarioOpParams(), id, 0));
		assertEquals(ScenarioRunStep.AUTHENTICATION_REQUIRED_T, r.getNextRunStep());
		assertEquals(AuthenticateResult.NOT_AUTHENTICATED_T.ordinal(), r.getReturnCode());
		// Waiting for credentials does not start the scenario; it is still stopped.
		assertEquals(ScenarioState.STOP_T, state(id));

		// An empty user keeps the run at the authentication step.
		assertEquals(ScenarioRunStep.AUTHENTICATION_REQUIRED_T, run(id, ScenarioRunStep.AUTHENTICATION_REQUIRED_T, cred(id, 1, "")).getNextRunStep());
		r = run(id, ScenarioRunStep.AUTHENTICATION_REQUIRED_T, cred(id, 1, "admin"));
		assertEquals(ScenarioRunStep.FINISHED_T, r.getNextRunStep());
		assertEquals(ScenarioState.RUN_T, state(id));
		// A running scenario cannot be removed.
		assertFalse(service.canScenarioBeRemoved(cs, id).getResult());
		ScenarioOpStop.StopResult s = stop(id, ScenarioStopStep.INITIALIZE_T, null);
		assertTrue(s.getResult());
		assertEquals(ScenarioStopStep.FINISHED_T, s.getNextRunStep());
		assertEquals(ScenarioState.STOP_T, state(id));

		GetScenarioEventOpResult ev = events(id, 0);
		// Four events are expected: creation, start, one block-sync completion and stop, so the
		// total is 4.
		assertEquals(List.of("Scenario created", "Scenario started", "BLOCK_SYNCHRONIZATION_T synchronization finished", "Scenario stopped"), texts(ev));
		assertEquals(BigInteger.valueOf(4), ev.getTotal());
		assertEquals(List.of("Scenario stopped"), texts(events(id, 3)));
		// The event data stamp goes in the offset field. Checking at the stamp itself reports
		// nothing newer (false), while one below it reports a change (true).
		GetScenarioEventOpParams check = op(new GetScenarioEventOpParams(), id, 0);
		check.setOffset(ev.getDataStamp());
		assertFalse(service.checkScenarioEvents(cs, check).getResult());
		check.setOffset(ev.getDataStamp().subtract(BigInteger.ONE));
		assertTrue(service.checkScenarioEvents(cs, check).getResult());
	}

	/**
	 * Authentication is remembered per host. After host 2 accepts "admin", the same empty
	 * credential that failed before now passes. A credential added ahead of time for host 1 lets
	 * RUN_SUBMIT go straight to FINISHED.
	 */
	@Test
	public void credentialsAuthenticateHosts() throws Exception {
		long id = create(false, 0, group.getId()).getScenarioId();
		CredentialOpParams none = cred(id, 2, "");
		ScenarioOpResult r = service.checkAuthentication(cs, none, null);
		assertFalse(r.getResult());
		assertEquals(AuthenticateResult.NOT_AUTHENTICATED_T.ordinal(), r.getReturnCode());
		assertTrue(service.checkAuthentication(cs, cred(id, 2, "admin"), null).getResult());
		assertTrue(service.checkAuthentication(cs, none, null).getResult());

		assertEquals(AuthenticateResult.OK_T.ordinal(), service.addCredential(cs, cred(id, 1, "admin")).getReturnCode());
		ScenarioOpRun.RunResult run = run(id, ScenarioRunStep.RUN_SUBMIT_T, op(new ScenarioOpParams(), id, 0));
		assertEquals(ScenarioRunStep.FINISHED_T, run.getNextRunStep());
		assertEquals(ScenarioState.RUN_T, state(id));
		// An unknown scenario gives COMMUNICATION_ERROR_T as a return code rather than a fault.
		assertEquals(AuthenticateResult.COMMUNICATION_ERROR_T.ordinal(), service.addCredential(cs, cred(UNKNOWN, 1, "admin")).getReturnCode());
	}

	/**
	 * Verify and synchronize fail while the scenario is stopped and no sync kind is set. After a
	 * direct run, which skips the step sequence, both succeed.
	 */
	@Test
	public void validateVerifySynchronizeAndRunDirectly() throws Exception {
		long id = create(false, 0, group.getId()).getScenarioId();
		ScenarioOpParams p = op(new ScenarioOpParams(), id, 0);
		assertTrue(service.validateScenario(cs, p).getResult());
		VerifyStateOpParam v = op(new VerifyStateOpParam(), id, 2);
		v.getCheckPurposeList().add(CheckPurposeType.CHECK_FOR_INTEGRITY_TEST_RUN_T);
		assertFalse(service.verifyScenarioState(cs, v).getResult());
		assertFalse(service.synchronize(cs, p).getResult());

		assertTrue(service.invokeRunServiceDirectly(cs, p).getResult());
		assertEquals(ScenarioState.RUN_T, state(id));
		assertTrue(service.verifyScenarioState(cs, v).getResult());
		// With two check purposes in the list, the test expects two statistics entries and a
		// switchover host state for host index 2.
		v.getCheckPurposeList().add(CheckPurposeType.FINAL_FOR_RECOVER_ACTIVE_SERVER);
		ScenarioOpResult r = service.verifyScenarioState(cs, v);
		assertEquals(2, r.getSwitchoverHostState().getHostIndex());
		assertEquals(2, r.getStatistics().size());
		p.setSyncKind(SynchronizationKind.BLOCK_SYNCHRONIZATION_T);
		assertTrue(service.synchronize(cs, p).getResult());
		assertTrue(texts(events(id, 0)).contains("BLOCK_SYNCHRONIZATION_T synchronization finished"));
		assertFalse(service.validateScenario(cs, op(new ScenarioOpParams(), UNKNOWN, 0)).getResult());

		// Stopping a directly run scenario first asks for credentials and leaves it running.
		// Credentials for host 1 finish the stop.
		assertEquals(ScenarioStopStep.AUTHENTICATION_REQUIRED_T, stop(id, ScenarioStopStep.INITIALIZE_T, null).getNextRunStep());
		assertEquals(ScenarioState.RUN_T, state(id));
		assertEquals(ScenarioStopStep.FINISHED_T, stop(id, ScenarioStopStep.AUTHENTICATION_REQUIRED_T, cred(id, 1, "admin")).getNextRunStep());
		assertEquals(ScenarioState.STOP_T, state(id));
	}

	/**
	 * Critical events start empty. After a direct run and a switchover to host 2, exactly one
	 * critical event is expected, and the scenario ends up stopped.
	 */
	@Test
	public void criticalEventsAreTheCriticalSubset() throws Exception {
		long id = create(false, 0, group.getId()).getScenarioId();
		GetScenarioCriticalEventOpParams p = op(new GetScenarioCriticalEventOpParams(), id, 0);
		assertTrue(service.getScenarioCriticalEvents(cs, p).getEventList().isEmpty());
		// Result not asserted; the switchover assertion below covers it.
		service.invokeRunServiceDirectly(cs, op(new ScenarioOpParams(), id, 0));
		SwitchoverOpParams sw = op(new SwitchoverOpParams(), id, 2);
		sw.setFailoverHostIndex(2);
		assertTrue(service.switchover(cs, sw).getResult());
		List<ScenarioEvent> critical = service.getScenarioCriticalEvents(cs, p).getEventList();
		assertEquals(1, critical.size());
		assertEquals("Critical", critical.get(0).getSeverity());
		assertEquals("Switchover from master to replica completed", critical.get(0).getContent());
		assertEquals(ScenarioState.STOP_T, state(id));
	}

	/**
	 * For an unknown id, listing, event reads and the authentication run step raise faults with
	 * specific codes. RUN_SUBMIT and stop only return false.
	 */
	@Test
	public void refusals() throws Exception {
		assertFault(EdgeServiceErrorCode.EdgeRHA_ErrorGroupNotExist, () -> service.getScenarioList(cs, new ScenarioGroupId(UNKNOWN)));
		assertFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetEvents, () -> events(UNKNOWN, 0));
		assertFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetCriticalEvents,
				() -> service.getScenarioCriticalEvents(cs, op(new GetScenarioCriticalEventOpParams(), UNKNOWN, 0)));
		assertFault(EdgeServiceErrorCode.EdgeRHA_FailToConnectHost, () -> run(UNKNOWN, ScenarioRunStep.AUTHENTICATION_REQUIRED_T, cred(UNKNOWN, 1, "admin")));
		assertFalse(run(UNKNOWN, ScenarioRunStep.RUN_SUBMIT_T, op(new ScenarioOpParams(), UNKNOWN, 0)).getResult());
		assertFalse(stop(UNKNOWN, ScenarioStopStep.INITIALIZE_T, null).getResult());
	}
}
