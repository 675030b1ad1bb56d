/*
 * Tests the scenario data operations on one fresh scenario, created before each test in the first
 * group that is not a template. The operations cover property reading and saving, host add, rename
 * and remove, data-by-type queries, machine and engine info, and statistics. The helpers wrap each
 * service call with the shared scenario id and a blank cache id. Each write is checked only
 * through the service's next read, by reloading properties or listing the topology.
 */
package com.ca.arcserve.edge.app.rha.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateScenarioParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.EngineInfoParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.FileInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.GeneralStatisticsInfoParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GeneralStatisticsInfoResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioDataByTypeResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetServiceOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostStatsData;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostSummaryStatistics;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ParameterWithDirtyProperties;
import com.ca.arcserve.edge.app.rha.webservice.contract.RegistryKey;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.FileContentsRequest;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.HostState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.SynchronizationKind;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioRootDirectories;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioStatisticsHtml;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdatePropInputParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdatePropResults;
import com.ca.arcserve.edge.app.rha.webservice.contract.VolumeInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.WindowsService;
import com.ca.arcserve.edge.app.rha.webservice.contract.basicmachineinfo.BasicMachineInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.HostProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ScenarioProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropInt;

/** The scenario data jobs (properties, hosts, statistics) on a scenario created in a listed group of the stand-in. */
public class ScenarioDataJobsTest extends ServiceTestBase {
	/**
	 * Control service id, set again before each test.
	 */
	private ControlServiceId cs;
	/**
	 * Id of the scenario created for the current test, shared by every helper.
	 */
	private ScenarioId scenario;
	/**
	 * Group holding the scenario; the statistics test filters by it.
	 */
	private ScenarioGroupInfo group;

	/**
	 * Creation sets only the group id, leaves all other parameters at their defaults, and does not
	 * assert the result.
	 */
	@Before
	public void createScenario() throws Exception {
		cs = controlService();
		group = service.getScenarioGroupList(cs).stream().filter(g -> !g.isTemplate()).findFirst().get();
		CreateScenarioParam param = new CreateScenarioParam();
		param.groupId = group.getId().getId();
		scenario = new ScenarioId(service.createScenario(cs, param).getScenarioId());
		scenario.setCacheId("");
	}

	/**
	 * Linear search by property id. A missing id throws an AssertionError carrying that id, so the
	 * failure names the property instead of giving a bare NoSuchElementException.
	 */
	private static AbstractProp prop(AbstractObject object, String id) {
		return object.getProperties().stream().filter(p -> p.getId().equals(id)).findFirst().orElseThrow(() -> new AssertionError(id));
	}

	/**
	 * Host index 0 is used for scenario-level data; 1 and 2 are the master and replica hosts.
	 */
	private AbstractObject props(ScenarioDataType type, long hostIndex) throws Exception {
		return service.getScenarioProperties(cs, scenario, type, hostIndex);
	}

	/**
	 * Packs an edited property object with its data type, host index and scenario id, ready for
	 * save.
	 */
	private ScenarioSaveProperty dirty(ScenarioDataType type, long hostIndex, AbstractObject object) {
		ScenarioSaveProperty p = new ScenarioSaveProperty();
		p.dataType = type;
		p.hostIndex = hostIndex;
		p.scenarioId = scenario.getId();
		p.object = object;
		return p;
	}

	/**
	 * The varargs become one list, so several edited objects are saved in a single call; only the
	 * overall result flag is returned.
	 */
	private boolean save(ScenarioSaveProperty... properties) throws Exception {
		ScenarioSaveParams params = new ScenarioSaveParams();
		params.setScenarioId(scenario);
		params.setCacheID("");
		return service.saveScenarioProperties(cs, params, Arrays.asList(properties)).getResult();
	}

	/**
	 * The object label comes from the index: 0 gives "Scenario", anything else gives "Host". So
	 * updateProp(1, "Host.SpoolDir", ...) sends label Host with index 1.
	 */
	private UpdatePropResults updateProp(long hostIndex, String id, String value) throws Exception {
		UpdatePropInputParams params = new UpdatePropInputParams();
		params.setScenarioId(scenario);
		params.setHostIndex(hostIndex);
		params.inputItem.objLabel = hostIndex == 0 ? "Scenario" : "Host";
		params.inputItem.dataLabel = id;
		params.inputItem.hostIndex = hostIndex;
		params.inputItem.value = value;
		return service.updatePropByManager(cs, params, new ParameterWithDirtyProperties());
	}

	/**
	 * The extra XML may be null; the tests pass null when no request flags are needed.
	 */
	private GetScenarioDataByTypeResult data(ScenarioDataType type, long hostIndex, String extra) throws Exception {
		ParameterWithDirtyProperties parameters = new ParameterWithDirtyProperties();
		parameters.setExtraParameterXMLString(extra);
		return service.getScenarioDatabyType(cs, scenario, hostIndex, type, parameters);
	}

	/**
	 * The op string picks add or remove; any other string, including a mistyped one, falls through
	 * to rename. The signature argument lets a test send "-1" to get the signature-changed
	 * refusal.
	 */
	private NodeOpResult node(String op, long hostIndex, String signature, String newName) throws Exception {
		NodeOpParams params = new NodeOpParams();
		params.setScenarioId(scenario);
		params.setHostIndex(hostIndex);
		params.setCacheID("");
		params.setScenarioSig(signature);
		params.setAppType(ApplicationType.FILE_SERVER_T);
		params.setNewHostName(newName);
		ParameterWithDirtyProperties none = new ParameterWithDirtyProperties();
		return op.equals("add") ? service.addHost(cs, params, none) : op.equals("remove") ? service.removeHost(cs, params, none) : service.renameHost(cs, params, none);
	}

	/**
	 * Pre-order depth-first listing of "index:name", root first. The initial tree gives ["0:",
	 * "1:master", "2:replica"], where the root's name is empty.
	 */
	private static List<String> names(HostInfo node, List<String> out) {
		out.add(node.getIndex() + ":" + node.getName());
		node.getChildNodeList().forEach(k -> names(k, out));
		return out;
	}

	private List<String> topology() throws Exception {
		return names(service.getNodeList(cs, scenario.getId()), new ArrayList<String>());
	}

	/**
	 * Operation parameters for the given host, with file synchronization as the sync kind.
	 */
	private ScenarioOpParams opParams(long hostIndex) {
		ScenarioOpParams params = new ScenarioOpParams();
		params.setScenarioId(scenario);
		params.setHostIndex(hostIndex);
		params.setSyncKind(SynchronizationKind.FILE_SYNCHRONIZATION_T);
		return params;
	}

	/**
	 * Reads the scenario and replica properties, edits Comment and Port, and saves both, then
	 * reloads to check them. It then updates SpoolDir through the manager path and Comment through
	 * a raw XML update whose reply must carry status="0".
	 */
	@Test
	public void propertiesAreReadSavedAndUpdated() throws Exception {
		AbstractObject scenarioProps = props(ScenarioDataType.SCENARIO_PROPERTIES_E, 0);
		assertTrue(scenarioProps instanceof ScenarioProp);
		assertEquals(String.valueOf(scenario.getId()), prop(scenarioProps, "ScenarioID").getValueStr());
		AbstractObject hostProps = props(ScenarioDataType.HOST_PROPERTIES_E, 2);
		assertTrue(hostProps instanceof HostProp);
		assertEquals("replica", prop(hostProps, "HostName").getValueStr());

		prop(scenarioProps, "Comment").setValue("saved comment");
		prop(hostProps, "Port").setValue("25001");
		// Both edited objects go in one save call, so one result covers both.
		assertTrue(save(dirty(ScenarioDataType.SCENARIO_PROPERTIES_E, 0, scenarioProps), dirty(ScenarioDataType.HOST_PROPERTIES_E, 2, hostProps)));
		assertEquals("saved comment", prop(props(ScenarioDataType.SCENARIO_PROPERTIES_E, 0), "Comment").getValueStr());
		assertEquals("25001", prop(props(ScenarioDataType.HOST_PROPERTIES_E, 2), "Port").getValueStr());

		// The manager update names the property with its object prefix ("Host.SpoolDir"), while
		// the reload finds it by the bare id "SpoolDir".
		UpdatePropResults updated = updateProp(1, "Host.SpoolDir", "D:\\Spool");
		assertTrue(updated.getResult());
		assertEquals(0, updated.getStatus());
		assertEquals("D:\\Spool", prop(props(ScenarioDataType.HOST_PROPERTIES_E, 1), "SpoolDir").getValueStr());

		String reply = service.setScenarioDatabyType(cs, scenario, 0, ScenarioDataType.SCENARIO_UPDATE_PROP_E,
				"<prop obj_label=\"Scenario\" prop_id=\"Comment\" index=\"0\" value=\"raw comment\" check_prompt=\"False\"/>");
		assertTrue(reply.contains("status=\"0\""));
		assertEquals("raw comment", prop(props(ScenarioDataType.SCENARIO_PROPERTIES_E, 0), "Comment").getValueStr());
	}

	/**
	 * Each data type returns a different shape. Topology has a null data list. Root directories,
	 * file lists, volumes and registry keys come back as typed objects in the list. Statistics and
	 * critical events come back as XML strings. The switchover fill returns an empty string plus a
	 * property object.
	 */
	@Test
	public void dataByTypeIsShapedByType() throws Exception {
		assertNull(data(ScenarioDataType.SCENARIO_TOPOLOGY_E, 0, null).dataList);
		ScenarioRootDirectories dirs = (ScenarioRootDirectories) data(ScenarioDataType.SCENARIO_ROOT_DIRECTORIES_E, 1, null).dataList.get(0);
		assertEquals("C:\\Data", dirs.getRootDirs().get(0).getPath());
		assertEquals("C:\\Data", ((FileInfo) data(ScenarioDataType.SCENARIO_FILE_LIST_E, 1, null).dataList.get(0)).getName());
		GetScenarioDataByTypeResult volumes = data(ScenarioDataType.SCENARIO_FILE_LIST_E, 1,
				"<scenario><request flag=\"" + FileContentsRequest.VOLUME_T.getValue() + "\"/></scenario>");
		assertEquals("C:\\", ((VolumeInfo) volumes.dataList.get(0)).getName());
		assertTrue(volumes.getStringResult().contains("volume_list"));
		RegistryKey key = (RegistryKey) data(ScenarioDataType.SCENARIO_REGISTRYKEY_E, 1, null).dataList.get(0);
		assertEquals("HKEY_LOCAL_MACHINE", key.getName());
		assertEquals(Arrays.asList("SOFTWARE"), key.getSubKeys());
		assertTrue(data(ScenarioDataType.SCENARIO_STATISTICS_E, 0, null).getStringResult().contains("host_index=\"2\""));
		assertTrue(data(ScenarioDataType.SCENARIO_CRITICAL_EVENTS_E, 0, null).getStringResult().contains("<manager_data_events total=\"0\""));
		GetScenarioDataByTypeResult sw = data(ScenarioDataType.SCENARIO_FILL_SW_PROP_E, 0, null);
		assertEquals("", sw.getStringResult());
		assertEquals(String.valueOf(scenario.getId()), prop(sw.getPropertyObject(), "ScenarioID").getValueStr());
	}

	/**
	 * Adding under host 1 gives index 3 with the default name host3, which is then renamed and
	 * removed. Removing unknown host 9 fails without a signature change. An add with signature
	 * "-1" fails with the signature-changed flag and leaves the topology as it started.
	 */
	@Test
	public void hostsAreAddedRenamedAndRemoved() throws Exception {
		assertEquals(Arrays.asList("0:", "1:master", "2:replica"), topology());
		NodeOpResult added = node("add", 1, "", null);
		assertTrue(added.getResult());
		assertEquals(3, added.getNodeHostIndex());
		assertEquals("host3", prop(added.getHostProp(), "HostName").getValueStr());
		assertEquals(Arrays.asList("0:", "1:master", "2:replica", "3:host3"), topology());

		NodeOpResult renamed = node("rename", 3, "", "web3");
		assertTrue(renamed.getResult());
		assertEquals("web3", prop(renamed.getHostProp(), "HostName").getValueStr());
		assertEquals(Arrays.asList("0:", "1:master", "2:replica", "3:web3"), topology());

		assertTrue(node("remove", 3, "", null).getResult());
		assertEquals(Arrays.asList("0:", "1:master", "2:replica"), topology());

		NodeOpResult unknown = node("remove", 9, "", null);
		// Fails if either the result or the signature flag is true, so the refusal must be a plain
		// failure.
		assertFalse(unknown.getResult() || unknown.isSignatureChanged());
		NodeOpResult stale = node("add", 1, "-1", null);
		assertFalse(stale.getResult());
		assertTrue(stale.isSignatureChanged());
		assertEquals(Arrays.asList("0:", "1:master", "2:replica"), topology());
	}

	/**
	 * Machine info for host 2 gives CPU, memory, adapter address and auto-discovery text. The
	 * first listed service is ReplicationEngine. Engine info for master on port 25000 returns a
	 * version. An unknown host name and host index 9 each fail with their own fault code.
	 */
	@Test
	public void machineInfoServicesAndEngine() throws Exception {
		BasicMachineInfo info = service.getBasicMachineInfo(cs, scenario, 2, new ParameterWithDirtyProperties());
		assertEquals(2, info.getP2vRootInfo().getCpuNumber());
		assertEquals(4096, info.getP2vRootInfo().getMemorySize());
		assertEquals("127.0.0.1", info.getNetworkAdapters().get(0).getIpAddresses().get(0).getAddress());
		assertTrue(info.getAutoDiscoveryInfo().contains("p2v_basic_info"));

		GetServiceOpParams serviceParams = new GetServiceOpParams();
		serviceParams.setScenarioId(scenario);
		serviceParams.setParamWithDirtyProp(new ParameterWithDirtyProperties());
		List<WindowsService> services = service.getScenarioServiceList(cs, serviceParams).services;
		assertEquals("ReplicationEngine", services.get(0).getName());

		EngineInfoParams engine = new EngineInfoParams();
		engine.setHostName("master");
		engine.setPort(25000);
		assertEquals("16.5.0.0", service.getHostEngineInfo(cs, engine).getEngineVer());

		engine.setHostName("nosuchhost");
		engine.setIp("nosuchhost");
		assertFault(EdgeServiceErrorCode.EdgeRHA_FailToGetEngineInfo, () -> service.getHostEngineInfo(cs, engine));
		assertFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetBasicInfo, () -> service.getBasicMachineInfo(cs, scenario, 9, new ParameterWithDirtyProperties()));
	}

	/**
	 * Running the test's scenario directly moves exactly one scenario from stopped to running in
	 * the all-scenario totals; for example 0 running and 5 stopped become 1 and 4. Comparing
	 * before and after keeps other scenarios out of the check. A group filter counts it, and group
	 * -1 faults.
	 */
	@Test
	public void statisticsOfARunningScenario() throws Exception {
		GeneralStatisticsInfoParams all = new GeneralStatisticsInfoParams();
		all.setIncludeAllScenarios(true);
		GeneralStatisticsInfoResult before = service.getScenarioStatsSummary(cs, all);
		assertTrue(service.invokeRunServiceDirectly(cs, opParams(0)).getResult());
		GeneralStatisticsInfoResult after = service.getScenarioStatsSummary(cs, all);
		assertEquals(before.getTotalScenariosRunning() + 1, after.getTotalScenariosRunning());
		assertEquals(before.getTotalScenariosStopped() - 1, after.getTotalScenariosStopped());
		GeneralStatisticsInfoParams inGroup = new GeneralStatisticsInfoParams();
		inGroup.setGroupId(group.getId());
		assertTrue(service.getScenarioStatsSummary(cs, inGroup).getTotalScenariosRunning() >= 1);
		inGroup.setGroupId(new ScenarioGroupId(-1));
		assertFault(EdgeServiceErrorCode.EdgeRHA_ErrorGroupNotExist, () -> service.getScenarioStatsSummary(cs, inGroup));

		// One entry per host; the first host's sent data equals the second host's received data.
		List<HostSummaryStatistics> stats = service.getHostStatstics(cs, scenario);
		assertEquals(2, stats.size());
		assertEquals(HostState.CONNECTED_T, stats.get(0).getStateEx());
		assertEquals(4096, stats.get(0).getSentData());
		assertEquals(4096, stats.get(1).getReceivedData());

		// HTML statistics for host 1 include a table and the i18n key list; host 9 makes the call
		// fail with the statistics fault.
		ScenarioStatisticsHtml html = service.getScenaroHostStatisticsHtml(cs, "en", opParams(1));
		assertTrue(html.getHtml().contains("<table"));
		assertTrue(html.getHtml().contains("4096 / 1"));
		assertTrue(html.getI18nStringList().stream().anyMatch(s -> s.getStringKey().equals("Host_State")));
		assertFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetScenarioHostStatistics, () -> service.getScenaroHostStatisticsHtml(cs, "en", opParams(9)));

		// A query with default parameters returns null.
		assertNull(service.getQueryResultList(cs, new HostStatsData.QueryStatisticsParameter()));
	}

	/**
	 * Swaps the Comment property for an integer property with the same id, which makes the save
	 * fail with a fault. Reloading shows Comment still empty. Properties for host 9, or for the
	 * topology type, come back as null.
	 */
	@Test
	public void propertyRefusals() throws Exception {
		AbstractObject scenarioProps = props(ScenarioDataType.SCENARIO_PROPERTIES_E, 0);
		PropInt wrong = new PropInt();
		wrong.setId("Comment");
		// replaceAll keeps the list order and swaps only the entry whose id is Comment.
		scenarioProps.getProperties().replaceAll(p -> p.getId().equals("Comment") ? wrong : p);
		assertFault(EdgeServiceErrorCode.EdgeRHA_FailToSaveScenarioProperty, () -> save(dirty(ScenarioDataType.SCENARIO_PROPERTIES_E, 0, scenarioProps)));
		assertEquals("", prop(props(ScenarioDataType.SCENARIO_PROPERTIES_E, 0), "Comment").getValueStr());
		assertNull(props(ScenarioDataType.HOST_PROPERTIES_E, 9));
		assertNull(props(ScenarioDataType.SCENARIO_TOPOLOGY_E, 0));
	}
}
