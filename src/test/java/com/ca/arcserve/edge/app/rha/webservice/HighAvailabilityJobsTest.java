/*
 * Drives the high-availability operations of the service against scenarios built by the helpers.
 * create makes an assured-recovery scenario in the default group. run adds a credential for host 1
 * and submits a run that must finish in one call. brief, host, events and vmRunning read the state
 * back afterwards. Most tests first call an operation on a stopped scenario and expect a refusal,
 * then run the scenario and check that the operation succeeds and changes the roles, states,
 * suspend flags, snapshots or events it reports. The fields cs and group are set before each test
 * and used by every helper.
 */
package com.ca.arcserve.edge.app.rha.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.rha.webservice.contract.AssuredRecoveryOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.AssuredRecoveryOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceLicsenceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateRestoreScenarioParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateRestoreScenarioResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateScenarioParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateScenarioResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.CredentialOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.DiskMapOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.DiskMapOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioEventOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostVMStatus;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vSnapshotParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vVmRecoveryPoint;
import com.ca.arcserve.edge.app.rha.webservice.contract.RecoverActiveServerParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.AppSnapshotType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.AuthenticateResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.IsAliveState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioRunStep;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpRun.RunParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.SetRewindBookmarkOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.Snapshot;
import com.ca.arcserve.edge.app.rha.webservice.contract.StartStopIsAliveCheckParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.StartVmParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.StopVMParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.SuspendResumeParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.SwitchoverOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.SwitchoverOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdateDiskMapRootDirOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyP2vDestinationParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyP2vDestinationResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.VmResOpParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.VmResOpResult;

/** High-availability, assured-recovery, P2V and licence jobs on scenarios created and run through the service. */
public class HighAvailabilityJobsTest extends ServiceTestBase {
	/**
	 * Exact text of the refusal returned for a scenario that is not running; several tests compare
	 * it with equals, so any change in the service's wording fails all of them.
	 */
	private static final String NOT_RUNNING = "The scenario is not running.";
	/**
	 * Control service id, fetched again before each test.
	 */
	private ControlServiceId cs;
	/**
	 * Group that every scenario from create is put in and that brief searches.
	 */
	private ScenarioGroupId group;

	/**
	 * Takes the first group in the list, so the tests need at least one group; get(0) throws on an
	 * empty list.
	 */
	@Before
	public void defaultGroup() throws Exception {
		cs = controlService();
		group = service.getScenarioGroupList(cs).get(0).getId();
	}

	/**
	 * Creates a scenario for the given application type with assured recovery turned on. It
	 * asserts success at once, so a refused creation fails here rather than in a later step, and
	 * it returns the new scenario id.
	 */
	private long create(ApplicationType app) throws Exception {
		CreateScenarioParam p = new CreateScenarioParam();
		// The product is sent as the enum ordinal while the application uses getIndex, so
		// reordering the ProductType constants changes the value sent.
		p.product = ProductType.HA_T.ordinal();
		p.app = app.getIndex();
		p.isAssRec = true;
		p.groupId = group.getId();
		CreateScenarioResult r = service.createScenario(cs, p);
		assertTrue(r.getResult());
		return r.getScenarioId();
	}

	/**
	 * The credential must be added before the run is submitted; the test asserts the OK_T ordinal
	 * so that a failed authentication stops the test before the run.
	 */
	private void run(long id) throws Exception {
		CredentialOpParams c = new CredentialOpParams();
		c.setScenarioId(new ScenarioId(id));
		c.setHostIndex(1);
		c.setUserName("administrator");
		c.setPassword("secret");
		assertEquals(AuthenticateResult.OK_T.ordinal(), service.addCredential(cs, c).getReturnCode());
		RunParams r = new RunParams();
		r.setScenarioId(new ScenarioId(id));
		r.setToProcessStep(ScenarioRunStep.RUN_SUBMIT_T);
		// The additional parameters carry the same scenario id as the run itself.
		r.setAdditionalParams(op(id));
		// FINISHED_T as the next step means the submit completed in a single call, with no further
		// steps to drive.
		assertEquals(ScenarioRunStep.FINISHED_T, service.runScenario(cs, r).getNextRunStep());
	}

	/**
	 * Smallest operation parameters: only the scenario id is set.
	 */
	private static ScenarioOpParams op(long id) {
		ScenarioOpParams p = new ScenarioOpParams();
		p.setScenarioId(new ScenarioId(id));
		return p;
	}

	private ScenarioBriefInfo brief(long id) throws Exception {
		// Finds the scenario by id in the default group's list; get() throws
		// NoSuchElementException if the scenario is not in that group.
		return service.getScenarioList(cs, group).getListScenarioBriefInfo().stream().filter(b -> b.getId().getId() == id).findFirst().get();
	}

	/**
	 * Walks down the node tree, following only the first child at each level, until it reaches a
	 * node with the wanted index. It therefore expects a chain of hosts. An index that is not on
	 * that chain ends in an exception from get(0) on an empty child list.
	 */
	private HostInfo host(long id, int index) throws Exception {
		HostInfo h = service.getNodeList(cs, id);
		while (h.getIndex() != index) {
			h = h.getChildNodeList().get(0);
		}
		return h;
	}

	/** The run's VM check step reports whether the replica's virtual machine runs. */
	private boolean vmRunning(long id) throws Exception {
		RunParams r = new RunParams();
		r.setScenarioId(new ScenarioId(id));
		// Asks only for the initialize step with the VM check switched on, so the call reports VM
		// status without submitting a run.
		r.setToProcessStep(ScenarioRunStep.INITIALIZE_T);
		r.setRequireCheckVm(true);
		HostVMStatus vm = service.runScenario(cs, r).vmStatusList.get(0);
		// Checks that the first status belongs to host 2, so the returned flag really describes
		// the replica.
		assertEquals(2, vm.getHostIndex());
		return vm.isVmRunning;
	}

	/**
	 * Reads at most 100 events from offset zero and joins their contents with newlines; the
	 * contains checks in the tests see only those first 100.
	 */
	private String events(long id) throws Exception {
		GetScenarioEventOpParams p = new GetScenarioEventOpParams();
		p.setScenarioId(new ScenarioId(id));
		p.setOffset(BigInteger.ZERO);
		p.setLimit(BigInteger.valueOf(100));
		StringBuilder b = new StringBuilder();
		service.getScenarioEvents(cs, p).getEventList().forEach(e -> b.append(e.getContent()).append('\n'));
		return b.toString();
	}

	/**
	 * Bookmark on host 2 with a fixed name; the message is what later shows up in the events and
	 * as the P2V recovery point name.
	 */
	private SetRewindBookmarkOpParams bookmark(long id, String message) {
		SetRewindBookmarkOpParams b = new SetRewindBookmarkOpParams();
		b.setScenarioId(id);
		b.setHostIndex(2);
		b.setBookMarkName("bookmark");
		b.setBookMarkMessage(message);
		return b;
	}

	/**
	 * Assured-recovery parameters for host 2 with the state check turned on and immediate start;
	 * tests clear needCheck to see the behaviour without the check.
	 */
	private AssuredRecoveryOpParams ar(long id) {
		AssuredRecoveryOpParams p = new AssuredRecoveryOpParams();
		p.setScenarioId(new ScenarioId(id));
		p.setHostIndex(2);
		p.setNeedCheck(true);
		p.setImmediateAr(true);
		return p;
	}

	/**
	 * Same parameters serve both directions; toSuspend picks suspend or resume for replica host 2.
	 */
	private SuspendResumeParams suspend(long id, boolean toSuspend) {
		SuspendResumeParams p = new SuspendResumeParams();
		p.setScenarioId(new ScenarioId(id));
		p.setReplicaHostIndex(2);
		p.setToSuspend(toSuspend);
		return p;
	}

	/**
	 * Switchover is refused while stopped and refused for host index 7, which does not exist; that
	 * second refusal leaves the scenario running. A valid switchover to host 2 swaps the host
	 * names and stops the scenario. Recovery then puts master back at index 1, and it is refused
	 * once the scenario runs again.
	 */
	@Test
	public void switchoverSwapsRolesAndRecoveryRestoresThem() throws Exception {
		long id = create(ApplicationType.FILE_SERVER_T);
		SwitchoverOpParams sw = new SwitchoverOpParams();
		sw.setScenarioId(new ScenarioId(id));
		sw.setHostIndex(2);
		sw.setFailoverHostIndex(2);
		SwitchoverOpResult refused = service.switchover(cs, sw);
		assertFalse(refused.getResult());
		assertEquals(NOT_RUNNING, refused.getReturnMessage());

		run(id);
		sw.setHostIndex(7);
		assertFalse(service.switchover(cs, sw).getResult());
		assertEquals(ScenarioState.RUN_T, brief(id).getState());
		sw.setHostIndex(2);
		assertTrue(service.switchover(cs, sw).getResult());
		assertEquals("replica", host(id, 1).getName());
		assertEquals("master", host(id, 2).getName());
		// The switchover leaves the scenario stopped, which is what lets recoverActiveServer
		// succeed next.
		assertEquals(ScenarioState.STOP_T, brief(id).getState());

		RecoverActiveServerParams rec = new RecoverActiveServerParams();
		rec.setScenarioId(new ScenarioId(id));
		rec.setActiveHostIndex(2);
		assertTrue(service.recoverActiveServer(cs, rec).getResult());
		assertEquals("master", host(id, 1).getName());
		run(id);
		// The second recovery fails because the scenario was started again in between.
		assertFalse(service.recoverActiveServer(cs, rec).getResult());
	}

	/**
	 * Suspending is refused on a stopped scenario. Once it runs, suspend and resume toggle host
	 * 2's suspend flag. Stopping the is-alive check reports SUSPEND_T, not a separate stopped
	 * state.
	 */
	@Test
	public void replicationSuspendsAndResumesAndIsAliveTurnsOnAndOff() throws Exception {
		long id = create(ApplicationType.FILE_SERVER_T);
		assertEquals(NOT_RUNNING, service.suspendResumeReplication(cs, suspend(id, true)).getReturnMessage());
		run(id);
		assertTrue(service.suspendResumeReplication(cs, suspend(id, true)).getResult());
		assertTrue(host(id, 2).isSuspendStatus());
		assertTrue(service.suspendResumeReplication(cs, suspend(id, false)).getResult());
		assertFalse(host(id, 2).isSuspendStatus());

		StartStopIsAliveCheckParams alive = new StartStopIsAliveCheckParams();
		alive.setScenarioId(new ScenarioId(id));
		alive.setToStart(true);
		assertTrue(service.startStopIsAliveCheck(cs, alive).getResult());
		assertEquals(IsAliveState.ACTIVE_T, brief(id).getIsAliveState());
		alive.setToStart(false);
		assertTrue(service.startStopIsAliveCheck(cs, alive).getResult());
		assertEquals(IsAliveState.SUSPEND_T, brief(id).getIsAliveState());
	}

	@Test
	public void bookmarkAndDifferenceReportNeedARunningScenario() throws Exception {
		long id = create(ApplicationType.FILE_SERVER_T);
		// Only the result flag is checked for the bookmark refusal; the message is checked only
		// for the difference report.
		assertFalse(service.setRewindBook(cs, bookmark(id, "before patch")).getResult());
		ScenarioOpResult diff = service.requestDiffReport(cs, op(id));
		assertFalse(diff.getResult());
		assertEquals(NOT_RUNNING, diff.getReturnMessage());

		run(id);
		assertTrue(service.setRewindBook(cs, bookmark(id, "before patch")).getResult());
		assertTrue(service.requestDiffReport(cs, op(id)).getResult());
		// Both successful actions leave events, which are read back as one newline-joined string.
		String events = events(id);
		assertTrue(events.contains("Rewind bookmark set: before patch"));
		assertTrue(events.contains("Difference report for replica"));
	}

	/**
	 * With the check on and the scenario stopped, the start fails with failToCheckState set. With
	 * the check off, that flag stays clear, but the start is still refused as not running. After a
	 * run, starting and stopping assured recovery moves the state to AR_T and back to RUN_T.
	 */
	@Test
	public void assuredRecoveryStartsShowsInTheStateAndEnds() throws Exception {
		long id = create(ApplicationType.FILE_SERVER_T);
		AssuredRecoveryOpResult unchecked = service.startAssuredRecovery(cs, ar(id));
		assertFalse(unchecked.getResult());
		assertTrue(unchecked.isFailToCheckState());
		AssuredRecoveryOpParams direct = ar(id);
		direct.setNeedCheck(false);
		AssuredRecoveryOpResult refused = service.startAssuredRecovery(cs, direct);
		assertFalse(refused.isFailToCheckState());
		assertEquals(NOT_RUNNING, refused.getReturnMessage());

		run(id);
		assertTrue(service.startAssuredRecovery(cs, ar(id)).getResult());
		assertEquals(ScenarioState.AR_T, brief(id).getState());
		assertTrue(service.stopAssuredRecovery(cs, ar(id)).getResult());
		assertEquals(ScenarioState.RUN_T, brief(id).getState());

		// Resuming fails here because replication was never suspended.
		assertFalse(service.resumeReplication(cs, ar(id)).getResult());
		// Result is ignored; the call only puts replication into the suspended state so that the
		// next resume has something to undo.
		service.suspendResumeReplication(cs, suspend(id, true));
		assertTrue(service.resumeReplication(cs, ar(id)).getResult());
		assertFalse(host(id, 2).isSuspendStatus());
	}

	/**
	 * Before assured recovery, the bootable check returns 0 and a null snapshot list. After it, a
	 * snapshot named after the replica exists. An unknown snapshot id is refused with a message
	 * naming it and leaves the VM off. The real guid starts the VM, stop turns it off, and cleanup
	 * also leaves it off.
	 */
	@Test
	public void snapshotsBootAndVirtualMachinesStartStopAndCleanUp() throws Exception {
		long id = create(ApplicationType.FILE_SERVER_T);
		run(id);
		VmResOpParam vm = new VmResOpParam();
		vm.setScenarioId(new ScenarioId(id));
		vm.setHostIndex(2);
		vm.setIndexString("2");
		VmResOpResult none = service.checkSnapshotBootable(cs, vm);
		assertEquals(0, none.getCheckSnapshotBootable());
		assertNull(none.getSnapshotList());

		// Result is ignored; the assured-recovery run is what produces the snapshot listed next.
		service.startAssuredRecovery(cs, ar(id));
		Snapshot snapshot = service.checkSnapshotBootable(cs, vm).getSnapshotList().get(0);
		assertEquals("Assured recovery on replica", snapshot.getName());

		StartVmParams start = new StartVmParams();
		start.setScenarioId(id);
		start.setHostIndex(2);
		start.setSnapshotId("no-such-snapshot");
		assertEquals("No such snapshot: no-such-snapshot", service.startVmWithSnapshot(cs, start).getReturnMessage());
		assertFalse(vmRunning(id));
		start.setSnapshotId(snapshot.getGuid());
		// An empty return message is how a successful start is reported; vmRunning confirms the
		// effect.
		assertEquals("", service.startVmWithSnapshot(cs, start).getReturnMessage());
		assertTrue(vmRunning(id));

		StopVMParams stop = new StopVMParams();
		stop.setScenarioId(new ScenarioId(id));
		stop.setHostIndex(2);
		assertEquals("", service.stopVmWithSnapshot(cs, stop).getReturnMessage());
		assertFalse(vmRunning(id));

		// Restarts the VM so that cleanupVm has a running machine to take down.
		service.startVmWithSnapshot(cs, start);
		assertTrue(service.cleanupVm(cs, vm).getResult());
		assertFalse(vmRunning(id));
	}

	/**
	 * On a P2V scenario, the bookmark appears as a system-snapshot recovery point, and host 9
	 * makes the list call fail with a fault. The chosen recovery guid and root volume show up in
	 * the disk layout XML. A valid layout is stored and read back as sent, while unparseable text
	 * is refused and scenario -1 makes the read fail with a fault.
	 */
	@Test
	public void p2vRecoveryPointsAndDiskMapping() throws Exception {
		long id = create(ApplicationType.P2V_T);
		run(id);
		service.setRewindBook(cs, bookmark(id, "p2v point"));
		P2vSnapshotParams snaps = new P2vSnapshotParams();
		snaps.setScenarioId(id);
		snaps.setHostIndex(2);
		snaps.setSnapshotType(AppSnapshotType.SYSTEM_SNAPSHOT_T);
		P2vVmRecoveryPoint point = service.getP2vSnapshotList(cs, snaps).getP2vRecoveryPointList().get(0);
		assertEquals("p2v point", point.getSnapshotName());
		snaps.setHostIndex(9);
		// assertFault comes from the base class and is given the error code the call is expected
		// to fail with.
		assertFault(EdgeServiceErrorCode.EdgeRHA_FailToGetSnapshotList, () -> service.getP2vSnapshotList(cs, snaps));

		assertTrue(service.updateP2vRecoveryGuid(cs, new ScenarioId(id), point.getGuid()).getResult());
		UpdateDiskMapRootDirOpParams roots = new UpdateDiskMapRootDirOpParams();
		roots.setScenarioId(new ScenarioId(id));
		roots.setCheckedVolumeList(Arrays.asList("D:\\"));
		assertTrue(service.updateP2vRootDirectory(cs, roots).getResult());

		DiskMapOpParams map = new DiskMapOpParams();
		map.setScenarioId(id);
		DiskMapOpResult mapping = service.getDiskLayoutMapping(cs, map);
		assertTrue(mapping.getResult());
		assertEquals(2, mapping.getReplicaHostIndex());
		assertTrue(mapping.getDiskLayoutXml().contains("snapshot=\"" + point.getGuid() + "\""));
		// In Java source this literal is source="D:\" in the XML, the volume set through
		// updateP2vRootDirectory.
		assertTrue(mapping.getDiskLayoutXml().contains("source=\"D:\\\""));

		String layout = "<disk_layout><volume source=\"C:\\\" target=\"E:\\\"/></disk_layout>";
		// The replica index for the write is taken from the read result, here 2.
		map.setReplicaIndex(mapping.getReplicaHostIndex());
		map.setDiskLayoutXml(layout);
		assertTrue(service.setDiskLayoutMapping(cs, map).getResult());
		// The stored layout comes back as exactly the sent string, with no reformatting.
		assertEquals(layout, service.getDiskLayoutMapping(cs, map).getDiskLayoutXml());
		map.setDiskLayoutXml("not a layout");
		assertFalse(service.setDiskLayoutMapping(cs, map).getResult());
		// Id -1 names no scenario, so the read fails with the disk-mapping fault.
		map.setScenarioId(-1);
		assertFault(EdgeServiceErrorCode.EdgeRHA_FailToGetDiskMapping, () -> service.getDiskLayoutMapping(cs, map));
	}

	/**
	 * A reverse restore scenario built from host 2 has the replica as its master, and the old
	 * master sits at index 2 in the new scenario. Building one from host 1 is refused with no
	 * scenario info. Destination checks succeed for a known host, reporting the control service's
	 * version, and fail with a cause naming an unknown host. p2vClearEnv stops a VM started on the
	 * replica.
	 */
	@Test
	public void restoreScenarioDestinationCheckAndEnvironmentClearing() throws Exception {
		long id = create(ApplicationType.P2V_T);
		CreateRestoreScenarioParams restore = new CreateRestoreScenarioParams();
		restore.setScenarioId(id);
		restore.setHostIndex(2);
		restore.setBackwardScenarioName("Restore of " + id);
		restore.setP2vReverse(true);
		CreateRestoreScenarioResult created = service.createRetoreScenario(cs, restore);
		assertTrue(created.getResult());
		assertEquals("replica", created.getMasterHostName());
		// The id in the result and the id inside the returned scenario info must match.
		assertEquals(created.getScenarioId(), created.getScenarioInfo().getId().getId());
		assertEquals("Restore of " + id, brief(created.getScenarioId()).getName());
		assertEquals("master", host(created.getScenarioId(), 2).getName());
		// Host 1 is the master, and a restore from it is refused.
		restore.setHostIndex(1);
		CreateRestoreScenarioResult refused = service.createRetoreScenario(cs, restore);
		assertFalse(refused.getResult());
		assertNull(refused.getScenarioInfo());

		VerifyP2vDestinationParams dest = new VerifyP2vDestinationParams();
		dest.setScenarioId(id);
		dest.setDestHostName("replica");
		VerifyP2vDestinationResult verified = service.verifyP2vDestination(cs, dest);
		assertTrue(verified.getResult());
		assertEquals(service.getCSVersion(cs), verified.getEngineVersion());
		dest.setDestHostName("nowhere");
		verified = service.verifyP2vDestination(cs, dest);
		assertFalse(verified.getResult());
		assertTrue(verified.getFailCause().contains("nowhere"));

		StartVmParams start = new StartVmParams();
		start.setScenarioId(id);
		start.setHostIndex(2);
		// No snapshot id is set and the result is not checked; vmRunning confirms the VM did
		// start.
		service.startVmWithSnapshot(cs, start);
		assertTrue(vmRunning(id));
		assertTrue(service.p2vClearEnv(cs, new ScenarioId(id), 2, null).getResult());
		assertFalse(vmRunning(id));
	}

	/**
	 * The returned info object is edited and sent back to register. The call fails with a fixed
	 * message, and a fresh read still shows the service as unregistered.
	 */
	@Test
	public void licenceIsNeverRegistered() throws Exception {
		ControlServiceLicsenceInfo info = service.getControlServiceLicenseInfo(cs);
		assertFalse(info.isRegistered());
		assertNull(info.getLicenceKey());
		info.setLicenceKey("ANY-KEY");
		info.setCompanyName("Any company");
		ScenarioOpResult registered = service.registerControlServiceLicenseInfo(cs, info);
		assertFalse(registered.getResult());
		assertEquals("This control service accepts no licence key.", registered.getReturnMessage());
		assertFalse(service.getControlServiceLicenseInfo(cs).isRegistered());
	}
}
