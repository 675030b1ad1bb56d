// Stand-in for the control service, a server that commands other machines: an in-memory JAX-WS server answering the calls the project makes.
package com.ca.arcserve.rha.service.standin;

import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.AuthenticateResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.FileContentsRequest;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.HostState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.OSType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.SynchronizationKind;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyStateOpParam.CheckPurposeType;
import com.ca.arcserve.rha.service.ArrayOfString;
import com.ca.arcserve.rha.service.ArrayOfUnsignedInt;
import com.ca.arcserve.rha.service.XosoapapiCSoap;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Holder;

import org.w3c.dom.Element;

@WebService(endpointInterface = "com.ca.arcserve.rha.service.XosoapapiCSoap", serviceName = "XosoapapiC", portName = "XosoapapiCSoap", targetNamespace = XosoapapiCSoap.NS)
public class ControlServiceStandIn implements XosoapapiCSoap {
	static final String VERSION = "16.5.0.0";
	private static final String NONE = "No such session, scenario or host.";
	private static final String NOT_RUNNING = "The scenario is not running.";

	static final class Group {
		final long id;
		String name, type, flag = "", comment = "";
		long signature;
		final Map<Long, String[]> links = new LinkedHashMap<Long, String[]>();

		Group(long id, String name, String type) {
			this.id = id;
			this.name = name;
			this.type = type;
		}

		boolean templates() {
			return type.contains("template");
		}

		Xml xml() {
			Xml list = Xml.x("scenarios");
			links.forEach((id, l) -> list.k(Xml.x("scenario").a("id", id).a("flag", l[0]).a("comment", l[1])));
			return Xml.x("scenario_group").a("id", id).a("name", name).a("type", type).a("flag", flag).a("comment", comment).a("signature", signature).k(list);
		}
	}

	private final String csUser, csPassword;
	private final Set<Long> sessions = new HashSet<Long>();
	private final Map<Long, Scen> scens = new LinkedHashMap<Long, Scen>();
	private final Map<Long, Group> groups = new LinkedHashMap<Long, Group>();
	private final Feed feed = new Feed();
	private final Installs installs = new Installs(VERSION);
	private long nextSession = 1000, nextScen = 1, nextGroup = 1, nextSig = 1;

	public ControlServiceStandIn(String user, String password) {
		csUser = user;
		csPassword = password;
		group("Scenarios", "default_scenarios");
		group("Templates", "default_templates");
	}

	public static Endpoint publish(int port) {
		return publish(port, System.getProperty("cs.standin.user", "admin"), System.getProperty("cs.standin.password", "admin"));
	}

	public static Endpoint publish(int port, String user, String password) {
		Endpoint ep = Endpoint.create(new ControlServiceStandIn(user, password));
		ep.setExecutor(Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "control-service-stand-in");
			t.setDaemon(true);
			return t;
		}));
		ep.publish("http://localhost:" + port + "/ws_man/xosoapapi.asmx");
		return ep;
	}

	private Group group(String name, String type) {
		Group g = new Group(nextGroup++, name, type);
		g.signature = nextSig++;
		groups.put(g.id, g);
		return g;
	}

	private Scen sc(long sid, long id) {
		return sessions.contains(sid) ? scens.get(id) : null;
	}

	private static void done(Holder<Boolean> r, Holder<String> m, String err) {
		r.value = err == null;
		m.value = err == null ? "" : err;
	}

	private static void ok(Holder<Boolean> r, Holder<String> d, Object data) {
		r.value = true;
		d.value = String.valueOf(data);
	}

	private static <E extends Enum<E>> E of(Class<E> c, long i) {
		E[] v = c.getEnumConstants();
		return i >= 0 && i < v.length ? v[(int) i] : v[0];
	}

	private static String texts(Enum<?>[] values) {
		return Arrays.stream(values).map(Enum::name).filter(n -> !n.contains("MAX")).map(n -> n.replaceAll("_[TE]$", "")).collect(Collectors.joining(","));
	}

	private void touch(Scen s) {
		s.signature = nextSig++;
		feed.change(s, false);
	}

	private String state(Scen s, ScenarioState st, String severity, long hostIndex, String msg) {
		s.state = st;
		s.event(severity, hostIndex, msg);
		if (!s.template) {
			feed.hostLogs(s, true);
		}
		return null;
	}

	private void link(Scen s, long groupId) {
		Group g = groups.get(groupId);
		if (g == null || g.templates() != s.template) {
			g = groups.get(s.template ? 2L : 1L);
		}
		for (Group o : groups.values()) {
			o.links.remove(s.id);
		}
		g.links.put(s.id, new String[] { "", "" });
		g.signature = nextSig++;
		s.group = g.id;
	}

	private Scen create(String name, boolean template, long groupId, ProductType p, ApplicationType a, String master, String replica, Scen from) {
		Scen s = new Scen(nextScen++, name, p, a);
		s.template = template;
		if (name == null || name.isEmpty()) {
			s.name = (template ? "Template " : "Scenario ") + s.id;
		}
		if (from != null) {
			from.root.kids.forEach(h -> s.root.kids.add(h.copy()));
			s.props.putAll(from.props);
			s.ar = from.ar;
			s.cdp = from.cdp;
			s.siOpt = from.siOpt;
			s.syncType = from.syncType;
			s.excludeSame = from.excludeSame;
		} else {
			Host m = new Host(1, master == null || master.isEmpty() ? "master" : master);
			Host r = new Host(2, replica == null || replica.isEmpty() ? "replica" : replica);
			r.failover = true;
			m.kids.add(r);
			s.root.kids.add(m);
		}
		scens.put(s.id, s);
		link(s, groupId);
		s.event("Info", 0, (template ? "Template" : "Scenario") + " created");
		return s;
	}

	private void created(Scen s, Holder<Boolean> r, Holder<String> data, Holder<String> group) {
		if (s != null) {
			touch(s);
		}
		r.value = s != null;
		data.value = s == null ? "" : s.props().toString();
		group.value = s == null ? "" : groups.get(s.group).xml().toString();
	}

	private int auth(Scen s, long hostIndex) {
		return (s == null || s.host(hostIndex) == null ? AuthenticateResult.COMMUNICATION_ERROR_T
				: s.creds.containsKey(hostIndex) ? AuthenticateResult.OK_T : AuthenticateResult.NOT_AUTHENTICATED_T).ordinal();
	}

	private String engineVersion(String name) {
		Installs.Engine e = installs.engines.get(Installs.key(name));
		if (e != null) {
			return e.version;
		}
		for (Scen s : scens.values()) {
			for (Host h : s.root.all()) {
				if (h.index > 0 && (h.name.equalsIgnoreCase(name) || h.ip.equals(name))) {
					return VERSION;
				}
			}
		}
		return null;
	}

	private static void setFailover(Scen s, Host f) {
		s.root.all().forEach(h -> h.failover = h == f);
	}

	private static void swapCreds(Scen s, long i, long j) {
		String[] a = s.creds.remove(i), b = s.creds.remove(j);
		if (a != null) {
			s.creds.put(j, a);
		}
		if (b != null) {
			s.creds.put(i, b);
		}
	}

	private static void sync(Scen s, String kind) {
		Host m = s.master();
		for (Host h : m.all()) {
			if (h != m) {
				h.syncFiles += m.rootDirs.size();
				h.syncBytes += 4096L * m.rootDirs.size();
			}
		}
		s.event("Info", 1, kind + " synchronization finished");
	}

	private static String validate(Scen s) {
		Host m = s.master();
		return m == null ? "The scenario has no master host." : m.kids.isEmpty() ? "The scenario has no replica host." : null;
	}

	private String start(Scen s, ScenarioState st, int syncMethod) {
		String err = s == null ? NONE : s.template ? "A template cannot run." : s.running() ? "The scenario is already running." : validate(s);
		if (err == null) {
			state(s, st, "Info", 1, "Scenario started");
			sync(s, of(SynchronizationKind.class, syncMethod).name());
		}
		return err;
	}

	private static String cache(Scen s) {
		return "cache-" + s.id;
	}

	private static boolean sigChanged(Scen s, Element x) {
		String sig = Xml.at(x, "Signature");
		return sig != null && !sig.isEmpty() && !sig.equals(String.valueOf(s.signature));
	}

	private static ScenarioDataType type(int code) {
		return code >= 0 && code < ScenarioDataType.values().length ? ScenarioDataType.values()[code] : null;
	}

	@Override
	public void createSession(String user, String password, Holder<Long> sessionId, Holder<Long> errorCode) {
		boolean ok = csUser.equals(user) && csPassword.equals(password);
		if (ok) {
			sessions.add(nextSession);
		}
		sessionId.value = ok ? nextSession++ : -1L;
		errorCode.value = ok ? 0L : 1326L;
	}

	@Override
	public void closeSession(long sid, Holder<Boolean> result, Holder<String> whyNot) {
		done(result, whyNot, sessions.remove(sid) ? null : "No such session.");
	}

	@Override
	public boolean validateSession(long sid) {
		return sessions.contains(sid);
	}

	@Override
	public void getScenarioListEx(long sid, boolean skipStats, Holder<Boolean> result, Holder<String> scenarioList) {
		Xml x = Xml.x("scenarios");
		result.value = sessions.contains(sid);
		if (result.value) {
			scens.values().forEach(s -> x.k(s.listEntry()));
		}
		scenarioList.value = x.toString();
	}

	@Override
	public String getScenarioGroups(long sid) {
		Xml x = Xml.x("groups");
		if (sessions.contains(sid)) {
			groups.values().forEach(g -> x.k(g.xml()));
		}
		return x.toString();
	}

	@Override
	public void getScenarioStatistics(long sid, long scenId, Holder<Boolean> result, Holder<String> data) {
		Scen s = sc(sid, scenId);
		result.value = s != null;
		data.value = s == null ? "" : s.stats(HostState.CONNECTED_T.getText()).toString();
	}

	@Override
	public String getPresentationLayer() {
		return Xml.x("presentation").k(Host.object("Scenario", Scen.PROPS, l -> null)).k(Host.object("Host", Host.PROPS, l -> null)).toString();
	}

	@Override
	public String getCommonDefs() {
		return Xml.x("xo_config").k(Xml.x("enum").a("label", "ProductType").a("val", texts(ProductType.values())))
				.k(Xml.x("enum").a("label", "ApplicationType").a("val", texts(ApplicationType.values()))).toString();
	}

	@Override
	public void getScenarioDataByType(long sid, long scenId, long hostIndex, int type, String parameters, Holder<Boolean> result, Holder<String> data) {
		ScenarioDataType t = type(type);
		Element p = Xml.parse(parameters);
		Scen s = sc(sid, scenId);
		String out = null;
		if (t == ScenarioDataType.SCENARIO_STATISTICS_E && scenId == 0 && sessions.contains(sid)) {
			Element c = Xml.first(p, "CollectCSData");
			out = feed.collect(c != null && c.getTextContent().trim().equals("InitialData"), scens.values());
		} else if (t != null && s != null) {
			Host h = s.host(hostIndex);
			Xml x = switch (t) {
			case SCENARIO_PROPERTIES_E, SCENARIO_FILL_SW_PROP_E -> s.props();
			case SCENARIO_TOPOLOGY_E -> s.topology();
			case SCENARIO_STATISTICS_E -> s.stats(HostState.CONNECTED_T.getText());
			case SCENARIO_CRITICAL_EVENTS_E -> s.events(0, 0, true);
			case SCENARIO_IS_HOST_AUTHENTICATED_BYINDEX -> Xml.x("result").a("status", auth(s, hostIndex));
			case SCENARIO_MAX_E -> Xml.x("data");
			default -> h == null ? null : switch (t) {
				case HOST_PROPERTIES_E -> h.props();
				case SCENARIO_ROOT_DIRECTORIES_E -> h.rootDirsXml();
				case SCENARIO_FILE_LIST_E -> h.fileList(Xml.num(Xml.at(Xml.first(Xml.extra(p), "request"), "flag"), -1) == FileContentsRequest.VOLUME_T.getValue(),
						OSType.WINDOWS_T.getText());
				case SCENARIO_REGISTRYKEY_E -> h.registry();
				case SCENARIO_SERVICE_LIST_E -> h.services(s.app.getText());
				case SCENARIO_BASIC_MACHINE_INFO_E -> h.basicInfo();
				default -> null;
				};
			};
			out = x == null ? null : x.toString();
		}
		result.value = out != null;
		data.value = out == null ? "" : out;
	}

	@Override
	public void setScenarioDataByType(long sid, long scenId, long hostIndex, int type, String parameters, Holder<Boolean> r, Holder<String> d) {
		ScenarioDataType t = type(type);
		Element p = Xml.parse(parameters);
		r.value = false;
		d.value = "";
		if (t == ScenarioDataType.SCENARIO_STATISTICS_E && scenId == 0 && sessions.contains(sid)) {
			if (p != null) {
				feed.ack(p);
				r.value = true;
			}
			return;
		}
		Scen s = sc(sid, scenId);
		if (t == null || s == null) {
			return;
		}
		Element x = Xml.extra(p);
		Host h = s.host(hostIndex);
		switch (t) {
		case SCENARIO_SAVE_COMMIT_E -> {
			for (Element prop : Xml.all(p, "prop")) {
				Host target = s.host(Xml.num(prop.getAttribute("host_index"), 0));
				for (Element e : Xml.all(prop, "data")) {
					if (e.hasAttribute("label") && e.hasAttribute("val")) {
						if (target == null) {
							s.set(e.getAttribute("label"), e.getAttribute("val"));
						} else {
							target.set(e.getAttribute("label"), e.getAttribute("val"));
						}
					}
				}
			}
			Host f = s.host(Xml.num(Xml.at(x, "failover_host_index"), -1));
			if (f != null && f.index > 1) {
				setFailover(s, f);
			}
			touch(s);
			s.event("Info", 0, "Configuration saved");
			ok(r, d, s.signature);
		}
		case SCENARIO_CREATE_DATABASE_DIRECOTRY_E -> {
			s.event("Info", 0, (x == null ? 0 : Xml.kids(x, null).size()) + " auto-discovery entries applied");
			touch(s);
			ok(r, d, "");
		}
		case SCENARIO_ADD_HOST_AUTHENTICATION -> {
			String u = Xml.at(x, "user_name");
			if (h != null && u != null && !u.isEmpty()) {
				s.creds.put(hostIndex, new String[] { u, Xml.at(x, "password"), Xml.at(x, "domain") });
			}
			ok(r, d, Xml.x("result").a("status", auth(s, hostIndex)));
		}
		case SCENARIO_ADD_HOST_E -> {
			Host parent = hostIndex <= 0 ? (s.master() == null ? s.root : s.master()) : h;
			if (sigChanged(s, x)) {
				d.value = "signature_changed";
			} else if (parent != null) {
				long idx = s.root.all().stream().mapToLong(o -> o.index).max().orElse(0) + 1;
				Host n = new Host(idx, "host" + idx);
				parent.kids.add(n);
				s.event("Info", idx, "Host " + n.name + " added");
				touch(s);
				ok(r, d, n.props().a("cache_id", cache(s)).a("return_host_index", idx).a("status", 0).a("message", "").a("P2V_cpu_number", n.cpu).a("P2V_memory_size", n.memory));
			}
		}
		case SCENARIO_REMOVE_HOST_E -> {
			if (sigChanged(s, x)) {
				d.value = "signature_changed";
			} else if (h != null && hostIndex > 1) {
				s.root.parentOf(hostIndex).kids.remove(h);
				h.all().forEach(o -> s.creds.remove(o.index));
				s.event("Info", 0, "Host " + h.name + " removed");
				touch(s);
				ok(r, d, Xml.x("result").a("cache_id", cache(s)).a("return_host_index", hostIndex).a("status", 0).a("message", ""));
			}
		}
		case SCENARIO_RENAME_HOST_E -> {
			String name = Xml.at(x, "new_host_name");
			if (h != null && name != null && !name.isEmpty()) {
				s.event("Info", hostIndex, "Host " + h.name + " renamed to " + name);
				h.name = name;
				touch(s);
				ok(r, d, h.props().a("cache_id", cache(s)).a("return_host_index", hostIndex).a("status", 0).a("message", ""));
			} else if (h != null) {
				d.value = h.props().a("cache_id", cache(s)).a("return_host_index", hostIndex).a("status", 1).a("message", "A new host name is required.").toString();
			}
		}
		case SCENARIO_CREATE_RESTORE_SCENARIO_E -> {
			Host m = s.master();
			if (h == null || m == null || hostIndex <= 1) {
				d.value = Xml.x("result").a("return", false).a("cause", "No such replica host.").toString();
			} else {
				Scen b = create(Xml.at(x, "new_scenario_name"), false, s.group, s.product, s.app, h.name, m.name, null);
				b.master().take(h);
				b.master().kids.get(0).take(m);
				b.syncType = s.syncType;
				b.excludeSame = s.excludeSame;
				touch(b);
				s.event("Info", hostIndex, "Restore scenario " + b.name + " created");
				ok(r, d, Xml.x("result").a("return", true).a("cause", "").a("backward_scenario_id", b.id).a("master_host_name", h.name).a("master_port", h.props.get("Port"))
						.a("replica_host_index", 2).a("sync_method", b.syncType).a("ignore_same_files", b.excludeSame).a("scenario_name", b.name));
			}
		}
		case SCENARIO_P2V_VERIFY_DEST_E -> {
			String dest = Xml.at(x, "dest_name"), v = engineVersion(dest);
			Installs.Engine e = installs.engines.get(Installs.key(dest));
			ok(r, d, Xml.x("result").a("return", v != null).a("cause", v == null ? "No engine answers on " + dest + "." : "").a("engine_version", v == null ? "" : v)
					.a("start_upuser", e == null ? "" : e.account).a("winpe_version", "").a("sys_start_t", "").a("sys_rest_t", "")
					.a("host_os_type", OSType.WINDOWS_T.getText()).a("is_winpe", false));
		}
		case SCENARIO_P2V_CLEAR_ENV_E -> {
			if (h != null) {
				h.vmRunning = false;
				s.event("Info", hostIndex, "Virtual machine environment on " + h.name + " cleared");
				ok(r, d, "");
			}
		}
		case SCENARIO_UPDATE_P2V_RECOVERY_GUID_E -> {
			s.p2vGuid = String.valueOf(Xml.at(x, "snapshot_guid"));
			ok(r, d, "");
		}
		case SCENARIO_UPDATE_P2V_ROOT_DIR_FOR_DISKMAPPING_E -> {
			s.volumes.clear();
			Xml.all(x, "checked_volume").forEach(e -> s.volumes.add(e.getAttribute("volume_path")));
			touch(s);
			ok(r, d, "");
		}
		case SCENARIO_UPDATE_PROP_E -> {
			long idx = Xml.num(Xml.at(x, "index"), hostIndex);
			String id = String.valueOf(Xml.at(x, "prop_id")), val = Xml.at(x, "value");
			id = id.substring(id.lastIndexOf('.') + 1);
			Host target = s.host(idx);
			boolean set = val != null && (idx == 0 ? s.set(id, val) : target != null && target.set(id, val));
			if (set) {
				touch(s);
			}
			ok(r, d, Xml.x("result").a("status", set ? 0 : 1).a("has_updated_tree", false).a("message", set ? "" : "No such property: " + id).a("cache_id", cache(s)));
		}
		default -> {
		}
		}
	}

	@Override
	public void getScenarioMessages(long sid, long scenId, BigInteger offset, BigInteger limit, Holder<Boolean> result, Holder<String> data) {
		Scen s = sc(sid, scenId);
		result.value = s != null;
		data.value = s == null ? "" : s.events(offset == null ? 0 : offset.longValue(), limit == null ? 0 : limit.longValue(), false).toString();
	}

	@Override
	public void checkScenarioMessages(long sid, long scenId, BigInteger dataStamp, Holder<Boolean> result, Holder<String> data) {
		Scen s = sc(sid, scenId);
		result.value = s != null;
		data.value = Xml.x("manager_data_events").a("input_datastamp", dataStamp == null ? 0 : dataStamp).a("output_datastamp", s == null ? 0 : s.stamp).toString();
	}

	@Override
	public String getScenarioData(long sid, long scenId) {
		Scen s = sc(sid, scenId);
		return s == null ? "" : s.props().toString();
	}

	@Override
	public String getScenarioGroupData(long sid, long groupId) {
		Group g = sessions.contains(sid) ? groups.get(groupId) : null;
		return g == null ? "" : g.xml().toString();
	}

	@Override
	public void run(long sid, long scenId, int syncMethod, boolean ignoreSameFiles, boolean arcUpd, int verificationAndRun, Holder<Boolean> result, Holder<String> errMessages) {
		done(result, errMessages, start(sc(sid, scenId), ScenarioState.RUN_T, syncMethod));
	}

	@Override
	public void runAssessmentMode(long sid, long scenId, int syncMethod, boolean ignoreSameFiles, boolean arcUpd, Holder<Boolean> result, Holder<String> errMessages) {
		done(result, errMessages, start(sc(sid, scenId), ScenarioState.RUN_ASSESSMENT_T, syncMethod));
	}

	@Override
	public void stop(long sid, long scenId, boolean executeSync, Holder<Boolean> result, Holder<String> whyNot) {
		Scen s = sc(sid, scenId);
		done(result, whyNot, s == null ? NONE : !s.running() ? NOT_RUNNING : state(s, ScenarioState.STOP_T, "Info", 1, "Scenario stopped"));
	}

	@Override
	public BigInteger addCredentialsEx2(long sid, long scenId, long hostIndex, String user, String password, String domain) {
		Scen s = sc(sid, scenId);
		if (s != null && s.host(hostIndex) != null && user != null && !user.isEmpty()) {
			s.creds.put(hostIndex, new String[] { user, password, domain });
		}
		return BigInteger.valueOf(auth(s, hostIndex));
	}

	@Override
	public BigInteger isHostAuthenticatedByIndex(long sid, long scenId, int hostIndex) {
		return BigInteger.valueOf(auth(sc(sid, scenId), hostIndex));
	}

	@Override
	public BigInteger isHostAlreadyAuthenticatedEx(long sid, long scenId, String hostName, long port) {
		Scen s = sc(sid, scenId);
		Host h = s == null ? null : s.root.all().stream().filter(o -> o.index > 0 && o.name.equalsIgnoreCase(hostName)).findFirst().orElse(null);
		return BigInteger.valueOf(auth(s, h == null ? -1 : h.index));
	}

	@Override
	public void verifyScenarioState(long sid, long scenId, long replicaHostIndex, long checkPurpose, boolean flag, Holder<Boolean> result, Holder<BigInteger> asyncResId,
			Holder<String> errMessages) {
		Scen s = sc(sid, scenId);
		boolean integrity = (checkPurpose & CheckPurposeType.CHECK_FOR_INTEGRITY_TEST_RUN_T.getCheckValue()) != 0;
		done(result, errMessages, s == null || s.host(replicaHostIndex) == null ? NONE : integrity && s.state != ScenarioState.RUN_T ? NOT_RUNNING : null);
		asyncResId.value = BigInteger.ZERO;
	}

	@Override
	public void validateScenario(long sid, long scenId, boolean isAssessmentMode, Holder<Boolean> result, Holder<String> validationResult) {
		Scen s = sc(sid, scenId);
		done(result, validationResult, s == null ? NONE : validate(s));
	}

	@Override
	public void createScenarioGroup(long sid, String groupName, long groupType, Holder<Boolean> result, Holder<String> groupData) {
		boolean ok = sessions.contains(sid) && groupName != null && !groupName.isEmpty() && groups.values().stream().noneMatch(g -> g.name.equalsIgnoreCase(groupName));
		result.value = ok;
		groupData.value = ok ? group(groupName, groupType == 1 ? "templates" : "scenarios").xml().toString() : "";
	}

	@Override
	public void removeScenarioGroup(long sid, long groupId, String groupData, Holder<Boolean> result, Holder<String> whyNot) {
		Group g = sessions.contains(sid) ? groups.get(groupId) : null;
		String err = g == null ? "No such group." : groupId <= 2 ? "A default group cannot be removed." : !g.links.isEmpty() ? "The group is not empty." : null;
		if (err == null) {
			groups.remove(groupId);
		}
		done(result, whyNot, err);
	}

	@Override
	public void saveScenarioGroup(long sid, long groupId, Holder<String> groupData, Holder<Boolean> result, Holder<String> whyNot) {
		Group g = sessions.contains(sid) ? groups.get(groupId) : null;
		Element e = Xml.parse(groupData.value);
		if (g == null || e == null) {
			done(result, whyNot, g == null ? "No such group." : "The group data cannot be read.");
			groupData.value = g == null ? "" : g.xml().toString();
			return;
		}
		g.name = e.getAttribute("name").isEmpty() ? g.name : e.getAttribute("name");
		g.flag = e.getAttribute("flag");
		g.comment = e.getAttribute("comment");
		Map<Long, String[]> links = new LinkedHashMap<Long, String[]>();
		for (Element l : Xml.all(e, "scenario")) {
			Scen s = scens.get(Xml.num(l.getAttribute("id"), -1));
			if (s != null && s.template == g.templates()) {
				links.put(s.id, new String[] { l.getAttribute("flag"), l.getAttribute("comment") });
			}
		}
		for (Long old : new ArrayList<Long>(g.links.keySet())) {
			if (!links.containsKey(old)) {
				link(scens.get(old), 0);
			}
		}
		links.forEach((id, flags) -> {
			link(scens.get(id), groupId);
			g.links.put(id, flags);
		});
		g.signature = nextSig++;
		groupData.value = g.xml().toString();
		done(result, whyNot, null);
	}

	@Override
	public void removeScenario(long sid, long scenId, boolean updateASBU, Holder<Boolean> result, Holder<String> whyNot) {
		Scen s = sc(sid, scenId);
		String err = s == null ? NONE : s.running() ? "The scenario is running." : null;
		if (err == null) {
			scens.remove(scenId);
			groups.values().forEach(g -> g.links.remove(scenId));
			feed.change(s, true);
		}
		done(result, whyNot, err);
	}

	@Override
	public void canScenarioBeRemoved(long sid, long scenId, Holder<Boolean> result, Holder<String> whyNot) {
		Scen s = sc(sid, scenId);
		done(result, whyNot, s == null ? NONE : s.running() ? "The scenario is running." : null);
	}

	@Override
	public void createCentralIntrScenario(long sid, String serverName, String userName, String password, String domainName, String scenarioName, String masterHostName,
			String replicaHostName, int product, String extraDataList, Holder<Boolean> result, Holder<Long> scenarioId, Holder<String> errMessages) {
		integrated(sid, userName, password, domainName, scenarioName, masterHostName, replicaHostName, of(ProductType.class, product), result, scenarioId, errMessages);
	}

	@Override
	public void createD2DIntgrScenario(long sid, String serverName, String userName, String password, String domainName, String scenarioName, String replicaHostName,
			Holder<Boolean> result, Holder<Long> scenarioId, Holder<String> errMessages) {
		integrated(sid, userName, password, domainName, scenarioName, serverName, replicaHostName, ProductType.values()[0], result, scenarioId, errMessages);
	}

	private void integrated(long sid, String user, String password, String domain, String name, String master, String replica, ProductType p, Holder<Boolean> result,
			Holder<Long> scenarioId, Holder<String> errMessages) {
		Scen s = sessions.contains(sid) ? create(name, false, 0, p, ApplicationType.values()[0], master, replica, null) : null;
		if (s != null) {
			s.root.all().stream().filter(h -> h.index > 0).forEach(h -> s.creds.put(h.index, new String[] { user, password, domain }));
			touch(s);
		}
		done(result, errMessages, s == null ? NONE : null);
		scenarioId.value = s == null ? -1L : s.id;
	}

	@Override
	public void createScenarioFromTemplate(long sid, long templateId, long groupId, Holder<Boolean> result, Holder<String> scenarioData, Holder<String> groupData) {
		Scen t = sc(sid, templateId);
		created(t == null || !t.template ? null : create(null, false, groupId, t.product, t.app, null, null, t), result, scenarioData, groupData);
	}

	@Override
	public void createTemplate(long sid, int product, int app, boolean isAssRec, boolean isCdp, long siOpt, Holder<Boolean> result, Holder<String> scenarioData,
			Holder<String> groupData) {
		created(newScenario(sid, true, product, app, isAssRec, isCdp, siOpt, 0), result, scenarioData, groupData);
	}

	@Override
	public void createScenario(long sid, int product, int app, boolean isAssRec, boolean isCdp, long siOpt, long groupId, Holder<Boolean> result, Holder<String> scenarioData,
			Holder<String> groupData) {
		created(newScenario(sid, false, product, app, isAssRec, isCdp, siOpt, groupId), result, scenarioData, groupData);
	}

	private Scen newScenario(long sid, boolean template, long product, long app, boolean isAssRec, boolean isCdp, long siOpt, long groupId) {
		if (!sessions.contains(sid)) {
			return null;
		}
		Scen s = create(null, template, groupId, of(ProductType.class, product), of(ApplicationType.class, app), null, null, null);
		s.ar = isAssRec;
		s.cdp = isCdp;
		s.siOpt = siOpt;
		return s;
	}

	@Override
	public void checkSnapshotBootable(long sid, long scenId, long hostIndex, Holder<Short> result, Holder<String> snapshotList, Holder<String> whyNot) {
		Scen s = sc(sid, scenId);
		Host h = s == null ? null : s.host(hostIndex);
		Xml list = Xml.x("snapshots");
		if (h != null) {
			h.snapshots.forEach(n -> list.k(Xml.x("snapshot").a("guid", n[0]).a("name", n[1]).a("create_time", n[2]).a("last_reverted", false).a("last_synced", 0)));
		}
		boolean any = h != null && !h.snapshots.isEmpty();
		result.value = (short) (any ? 1 : 0);
		snapshotList.value = list.toString();
		whyNot.value = any ? "" : h == null ? NONE : "There is no snapshot on " + h.name + ".";
	}

	@Override
	public void cleanupVmResource(long sid, long scenId, String hostIndexes, boolean toRemoveScenario, Holder<Boolean> result, Holder<String> whyNot) {
		Scen s = sc(sid, scenId);
		if (s != null && hostIndexes != null) {
			for (String i : hostIndexes.split("\\D+")) {
				Host h = s.host(Xml.num(i, -1));
				if (h != null) {
					h.vmRunning = false;
					s.event("Info", h.index, "Virtual machine resources on " + h.name + " cleaned up");
				}
			}
		}
		done(result, whyNot, s == null ? NONE : null);
	}

	@Override
	public void checkP2VScenarioState(long sid, long scenId, long hostIndex, Holder<Boolean> result, Holder<Boolean> isRunReverse, Holder<Short> vmStartingReason,
			Holder<BigInteger> asyncResId, Holder<String> errMessages) {
		Scen s = sc(sid, scenId);
		Host h = s == null ? null : s.host(hostIndex);
		done(result, errMessages, h == null ? NONE : null);
		isRunReverse.value = h != null && h.vmRunning;
		vmStartingReason.value = (short) 0;
		asyncResId.value = BigInteger.ZERO;
	}

	@Override
	public void startVmWithSnapshort(long sid, long scenId, long hostIndex, short netMappingId, String snapshotId, Holder<Short> result, Holder<String> whyNot) {
		Scen s = sc(sid, scenId);
		Host h = s == null ? null : s.host(hostIndex);
		String err = h == null ? NONE
				: snapshotId != null && !snapshotId.isEmpty() && h.snapshots.stream().noneMatch(n -> n[0].equals(snapshotId)) ? "No such snapshot: " + snapshotId : null;
		if (err == null) {
			h.vmRunning = true;
			s.event("Info", hostIndex, "Virtual machine on " + h.name + " started");
		}
		result.value = (short) (err == null ? 0 : 1);
		whyNot.value = err == null ? "" : err;
	}

	@Override
	public void stopVmOnSnapshot(long sid, long scenId, long hostIndex, String snapshotId, Holder<Short> result, Holder<String> whyNot) {
		Scen s = sc(sid, scenId);
		Host h = s == null ? null : s.host(hostIndex);
		if (h != null && h.vmRunning) {
			h.vmRunning = false;
			s.event("Info", hostIndex, "Virtual machine on " + h.name + " stopped");
		}
		result.value = (short) (h == null ? 1 : 0);
		whyNot.value = h == null ? NONE : "";
	}

	@Override
	public void getSysSnapList(long sid, long scenId, long hostIndex, int snapshotType, Holder<Boolean> result, Holder<String> snapshotInfoXml, Holder<String> errMessages) {
		Scen s = sc(sid, scenId);
		Host h = s == null ? null : s.host(hostIndex);
		Xml list = Xml.x("app_snapshot_list");
		if (h != null) {
			h.snapshots.forEach(n -> list.k(Xml.x("entry").a("guid", n[0]).a("name", n[1]).a("timestamp", n[2])));
		}
		done(result, errMessages, h == null ? NONE : null);
		snapshotInfoXml.value = Xml.x("snapshots").k(list).toString();
	}

	@Override
	public void getHostEngineInfo(long sid, String name, String ip, int port, Holder<Boolean> result, Holder<Boolean> hostOS64Bit, Holder<String> engineVer,
			Holder<Long> hostOSType) {
		String v = !sessions.contains(sid) ? null : engineVersion(name) != null ? engineVersion(name) : engineVersion(ip);
		result.value = v != null;
		hostOS64Bit.value = v != null;
		engineVer.value = v == null ? "" : v;
		hostOSType.value = (long) OSType.WINDOWS_T.ordinal();
	}

	@Override
	public void getDiskLayoutMapping(long sid, long scenId, long hostIndex, String p2vRecoverSnapshot, Holder<Boolean> result, Holder<String> mappingResult,
			Holder<String> errMessages) {
		Scen s = sc(sid, scenId);
		Host h = s == null ? null : s.host(hostIndex);
		boolean given = p2vRecoverSnapshot != null && !p2vRecoverSnapshot.isEmpty();
		Xml x = Xml.x("disk_layout").a("host_index", hostIndex).a("snapshot", given || s == null ? p2vRecoverSnapshot : s.p2vGuid);
		if (h != null && h.diskLayout == null) {
			List<String> vols = new ArrayList<String>(s.master().volumes());
			s.volumes.stream().filter(v -> !vols.contains(v)).forEach(vols::add);
			vols.forEach(v -> x.k(Xml.x("volume").a("source", v).a("target", v)));
		}
		done(result, errMessages, h == null ? NONE : null);
		mappingResult.value = h == null ? "" : h.diskLayout != null ? h.diskLayout : x.toString();
	}

	@Override
	public void setHostDiskLayout(long sid, long scenId, String diskLayoutXml, long hostIndex, Holder<Boolean> result, Holder<String> setResult, Holder<BigInteger> asyncId,
			Holder<String> errMessages) {
		Scen s = sc(sid, scenId);
		Host h = s == null ? null : s.host(hostIndex);
		String err = h == null ? NONE : Xml.parse(diskLayoutXml) == null ? "The disk layout cannot be read." : null;
		if (err == null) {
			h.diskLayout = diskLayoutXml;
		}
		done(result, errMessages, err);
		setResult.value = Xml.x("result").a("status", err == null ? 0 : 1).toString();
		asyncId.value = BigInteger.ZERO;
	}

	@Override
	public void startAr(long sid, long scenId, long replicaIndex, boolean autoDbProc, boolean executeSync, Holder<Boolean> result, Holder<String> errMessages) {
		Scen s = sc(sid, scenId);
		Host h = s == null ? null : s.host(replicaIndex);
		String err = h == null || replicaIndex <= 1 ? NONE : s.state != ScenarioState.RUN_T ? NOT_RUNNING : null;
		if (err == null) {
			h.snapshots.add(new String[] { UUID.randomUUID().toString(), "Assured recovery on " + h.name, String.valueOf(Scen.now()) });
			state(s, ScenarioState.AR_T, "Info", replicaIndex, "Assured recovery started on " + h.name);
		}
		done(result, errMessages, err);
	}

	@Override
	public void resumeReplication(long sid, long scenId, long replicaIndex, boolean executeSync, Holder<Boolean> result, Holder<String> errMessages) {
		Scen s = sc(sid, scenId);
		Host h = s == null ? null : s.host(replicaIndex);
		String err = h == null ? NONE : s.state != ScenarioState.AR_T && !h.suspended ? "Replication to " + h.name + " is not suspended." : null;
		if (err == null) {
			h.suspended = false;
			if (s.state == ScenarioState.AR_T) {
				state(s, ScenarioState.RUN_T, "Info", replicaIndex, "Assured recovery on " + h.name + " finished");
			}
			s.event("Info", replicaIndex, "Replication to " + h.name + " resumed");
		}
		done(result, errMessages, err);
	}

	@Override
	public void suspendReplication(long sid, long scenId, long replicaIndex, boolean executeSync, Holder<Boolean> result, Holder<String> errMessages) {
		Scen s = sc(sid, scenId);
		Host h = s == null ? null : s.host(replicaIndex);
		String err = h == null || replicaIndex <= 1 ? NONE : s.state != ScenarioState.RUN_T ? NOT_RUNNING : h.suspended ? "Replication to " + h.name + " is already suspended." : null;
		if (err == null) {
			h.suspended = true;
			s.event("Info", replicaIndex, "Replication to " + h.name + " suspended");
		}
		done(result, errMessages, err);
	}

	@Override
	public void executeAction(String actionData, boolean executeSync, Holder<Boolean> result, Holder<String> resultData, Holder<String> errorMessage) {
		Element root = Xml.parse(actionData), c = Xml.first(root, "commons"), cmd = Xml.first(root, "xo_cmd");
		Scen s = c == null ? null : sc(Xml.num(c.getAttribute("session_id"), -1), Xml.num(c.getAttribute("scenario_id"), -1));
		String err = s == null || cmd == null ? NONE : null;
		if (err == null) {
			String name = cmd.getAttribute("action_cmd_name"), data = cmd.getAttribute("action_cmd_data"), value = cmd.getAttribute("action_cmd_value");
			if (name.equals("switchover") && data.equals("switchover_index")) {
				Host h = s.host(Xml.num(value, -1));
				err = h == null ? NONE : null;
				if (h != null && h.index > 1) {
					setFailover(s, h);
				}
			}
			if (err == null) {
				s.xcmd.put(name + "/" + data, value);
			}
		}
		done(result, errorMessage, err);
		resultData.value = "";
	}

	@Override
	public void switchover(long sid, long scenId, boolean executeSync, boolean runReverseScenario, Holder<Boolean> result, Holder<String> errMessages) {
		Scen s = sc(sid, scenId);
		String err = s == null ? NONE : !s.running() ? NOT_RUNNING : s.failover() == null ? "The scenario has no replica host." : null;
		if (err == null) {
			Host m = s.master(), f = s.failover();
			String from = m.name;
			m.swap(f);
			swapCreds(s, m.index, f.index);
			touch(s);
			state(s, runReverseScenario ? ScenarioState.RUN_T : ScenarioState.STOP_T, "Critical", 1, "Switchover from " + from + " to " + m.name + " completed");
		}
		done(result, errMessages, err);
	}

	@Override
	public void synchronize(long sid, long scenId, int syncKind, boolean ignoreSameFiles, boolean executeSync, Holder<Boolean> result, Holder<String> errMessages) {
		Scen s = sc(sid, scenId);
		String err = s == null ? NONE : !s.running() ? NOT_RUNNING : null;
		if (err == null) {
			sync(s, of(SynchronizationKind.class, syncKind).name());
		}
		done(result, errMessages, err);
	}

	@Override
	public void differenceReport(long sid, long scenId, int syncKind, boolean ignoreSameFiles, boolean executeSync, Holder<Boolean> result, Holder<String> errMessages) {
		Scen s = sc(sid, scenId);
		String err = s == null ? NONE : !s.running() ? NOT_RUNNING : null;
		if (err == null) {
			s.master().kids.forEach(h -> s.event("Info", h.index, "Difference report for " + h.name + ": " + (h.syncFiles == 0 ? s.master().rootDirs.size() : 0) + " differing root directories"));
		}
		done(result, errMessages, err);
	}

	@Override
	public void setRewindBookmark(long sid, String scenId, long hostIndex, String bookmarkMessage, Holder<Boolean> result, Holder<String> errMessages) {
		Scen s = sc(sid, Xml.num(String.valueOf(scenId), -1));
		Host h = s == null ? null : s.host(hostIndex);
		String err = h == null ? NONE : !s.running() ? NOT_RUNNING : null;
		if (err == null) {
			h.snapshots.add(new String[] { UUID.randomUUID().toString(), String.valueOf(bookmarkMessage), String.valueOf(Scen.now()) });
			s.event("Info", hostIndex, "Rewind bookmark set: " + bookmarkMessage);
		}
		done(result, errMessages, err);
	}

	@Override
	public void recoverActiveServer(long sid, long scenId, long recoveryType, boolean executeSync, Holder<Boolean> result, Holder<String> errMessages) {
		Scen s = sc(sid, scenId);
		String err = s == null ? NONE : s.running() ? "The scenario is running." : validate(s);
		if (err == null) {
			Host m = s.master(), a = s.host(Xml.num(s.xcmd.getOrDefault("switchover/switchover_index", "1"), 1));
			if (a != null && a != m) {
				m.swap(a);
				swapCreds(s, m.index, a.index);
				touch(s);
			}
			state(s, ScenarioState.STOP_T, "Critical", 1, "Active server recovered on " + m.name + " (option " + recoveryType + ")");
		}
		done(result, errMessages, err);
	}

	@Override
	public void startIsAlive(long sid, long scenId, boolean executeSync, Holder<Boolean> result, Holder<String> errMessages) {
		done(result, errMessages, isAlive(sc(sid, scenId), true));
	}

	@Override
	public void stopIsAlive(long sid, long scenId, boolean executeSync, Holder<Boolean> result, Holder<String> errMessages) {
		done(result, errMessages, isAlive(sc(sid, scenId), false));
	}

	private static String isAlive(Scen s, boolean on) {
		if (s != null) {
			s.isAlive = on;
			s.event("Info", 1, "Is-alive check " + (on ? "started" : "stopped"));
		}
		return s == null ? NONE : null;
	}

	@Override
	public void createDbDirectories(long sid, Holder<String> scenarioData, long dbType, String dbAutodiscovery, Holder<Boolean> result, Holder<ArrayOfUnsignedInt> newDbDirIds) {
		result.value = false;
		newDbDirIds.value = new ArrayOfUnsignedInt();
		scenarioData.value = scenarioData.value == null ? "" : scenarioData.value;
	}

	@Override
	public String getCSVersion() {
		return VERSION;
	}

	@Override
	public long createInstaller(long sid, ArrayOfString hosts) {
		return sessions.contains(sid) && hosts != null ? installs.create(hosts.getString()) : -1;
	}

	@Override
	public boolean removeInstaller(long installSid) {
		return installs.sessions.remove(installSid) != null;
	}

	@Override
	public void setHostEnginePort(long installSid, String hostName, String port) {
		Installs.Session s = installs.sessions.get(installSid);
		if (s != null) {
			s.ports.put(hostName, (int) Xml.num(port, 25000));
		}
	}

	@Override
	public boolean setHostCredentials(long installSid, String hostName, String username, String password) {
		Installs.Session s = installs.sessions.get(installSid);
		boolean ok = s != null && username != null && !username.isEmpty();
		if (ok) {
			s.creds.put(hostName, new String[] { username, password });
		}
		return ok;
	}

	@Override
	public boolean markHosts(long installSid, ArrayOfString hosts) {
		Installs.Session s = installs.sessions.get(installSid);
		if (s != null && hosts != null) {
			s.marked.clear();
			s.marked.addAll(hosts.getString());
		}
		return s != null;
	}

	@Override
	public boolean setInstallParams(long installSid, String installDir, String username, String password) {
		Installs.Session s = installs.sessions.get(installSid);
		if (s != null) {
			s.svcUser = username;
		}
		return s != null;
	}

	@Override
	public void setKeepCurrentUserCreds(long installSid, boolean keep) {
		Installs.Session s = installs.sessions.get(installSid);
		if (s != null) {
			s.keep = keep;
		}
	}

	@Override
	public boolean startVerify(long installSid) {
		return installs.start(installSid, "Verify");
	}

	@Override
	public boolean startInstall(long installSid) {
		return installs.start(installSid, "Install");
	}

	@Override
	public boolean startUninstall(long installSid) {
		return installs.start(installSid, "Uninstall");
	}

	@Override
	public String getGlobalStatus(long sid) {
		return sessions.contains(sid) ? "sessions=" + installs.sessions.size() + "\nengines=" + installs.engines.size() : "";
	}

	@Override
	public ArrayOfString getDetailedStatus(long installSid) {
		ArrayOfString a = new ArrayOfString();
		a.getString().addAll(installs.status(installSid));
		return a;
	}

	@Override
	public ArrayOfString getCurrentRILog(long sid) {
		ArrayOfString a = new ArrayOfString();
		if (sessions.contains(sid)) {
			a.getString().addAll(installs.log);
		}
		return a;
	}

	@Override
	public String getCSUserCredentials(long installSid, long sid) {
		return sessions.contains(sid) && installs.sessions.containsKey(installSid) ? csUser : "";
	}

	@Override
	public String getCSUserCredentialsEx(long installSid, long sid) {
		return getCSUserCredentials(installSid, sid);
	}

	@Override
	public void licRegKey(long sid, String key, String company, Holder<Boolean> result, Holder<String> failReason) {
		done(result, failReason, "This control service accepts no licence key.");
	}

	@Override
	public boolean licUnReg(long sid) {
		return false;
	}

	@Override
	public boolean licIsReg(long sid) {
		return false;
	}

	@Override
	public void licGetKey(long sid, Holder<Boolean> result, Holder<String> key) {
		result.value = false;
		key.value = "";
	}

	@Override
	public void licGetDesc(long sid, String key, Holder<Boolean> result, Holder<String> desc) {
		result.value = false;
		desc.value = "";
	}

	@Override
	public void licCompany(long sid, Holder<Boolean> result, Holder<String> company) {
		result.value = false;
		company.value = "";
	}

	@Override
	public void licGetTime(long sid, Holder<Boolean> result, Holder<BigInteger> expTime, Holder<BigInteger> mntTime) {
		result.value = false;
		expTime.value = BigInteger.ZERO;
		mntTime.value = BigInteger.ZERO;
	}

	@Override
	public void licDaysToExpiration(long sid, Holder<Boolean> result, Holder<Integer> days) {
		result.value = false;
		days.value = 0;
	}

	@Override
	public void licProductTyp(long sid, Holder<Boolean> result, Holder<Boolean> isFS, Holder<Boolean> isDB) {
		result.value = false;
		isFS.value = false;
		isDB.value = false;
	}

	@Override
	public void licProductOpt(long sid, Holder<Boolean> result, Holder<Boolean> isHA, Holder<Boolean> isDR, Holder<Boolean> isCD) {
		result.value = false;
		isHA.value = false;
		isDR.value = false;
		isCD.value = false;
	}

	@Override
	public void licNodeCounts(long sid, Holder<Boolean> result, Holder<Integer> arNum, Holder<Integer> cdpNum) {
		result.value = false;
		arNum.value = 0;
		cdpNum.value = 0;
	}

	@Override
	public void licAcl(long sid, Holder<Boolean> result, Holder<Boolean> optAcl) {
		result.value = false;
		optAcl.value = false;
	}
}
