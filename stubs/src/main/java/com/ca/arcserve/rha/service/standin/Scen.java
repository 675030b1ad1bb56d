// Stand-in for the control service, a server that commands other machines: one scenario with its hosts, state and events.
package com.ca.arcserve.rha.service.standin;

import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ConfigMode;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.IsAliveState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.OSType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Scen {
	static final String[][] PROPS = { { "ScenarioID", "String" }, { "ScenarioName", "String" }, { "ProductType", "ProductType" }, { "ApplicationType", "ApplicationType" },
			{ "Comment", "Text" }, { "ExcludeSameSizeFiles", "Bool" }, { "IsAliveTimeout", "Number" } };

	record Ev(long seq, String severity, String host, long time, String msg, long hostIndex) {
	}

	final long id;
	String name;
	boolean template, ar, cdp, excludeSame, isAlive;
	long group, siOpt, signature, stamp;
	int syncType;
	ProductType product;
	ApplicationType app;
	ConfigMode mode = ConfigMode.values()[0];
	ScenarioState state = ScenarioState.STOP_T;
	String p2vGuid = "";
	final Host root = new Host(0, "");
	final Map<String, String> props = new HashMap<String, String>();
	final Map<Long, String[]> creds = new HashMap<Long, String[]>();
	final Map<String, String> xcmd = new HashMap<String, String>();
	final List<String> volumes = new ArrayList<String>();
	final List<Ev> events = new ArrayList<Ev>();

	Scen(long id, String name, ProductType product, ApplicationType app) {
		this.id = id;
		this.name = name;
		this.product = product;
		this.app = app;
		props.put("Comment", "");
		props.put("IsAliveTimeout", "300");
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	Host master() {
		return root.kids.isEmpty() ? null : root.kids.get(0);
	}

	Host host(long i) {
		return i <= 0 ? null : root.find(i);
	}

	Host failover() {
		for (Host h : root.all()) {
			if (h.failover) {
				return h;
			}
		}
		Host m = master();
		return m == null || m.kids.isEmpty() ? null : m.kids.get(0);
	}

	boolean running() {
		return state == ScenarioState.RUN_T || state == ScenarioState.RUN_ASSESSMENT_T || state == ScenarioState.AR_T;
	}

	void event(String severity, long hostIndex, String msg) {
		Host h = host(hostIndex);
		events.add(new Ev(events.size() + 1, severity, h == null ? "" : h.name, now(), msg, hostIndex));
		stamp++;
	}

	String get(String label) {
		return switch (label) {
		case "ScenarioID" -> String.valueOf(id);
		case "ScenarioName" -> name;
		case "ProductType" -> product.getText();
		case "ApplicationType" -> app.getText();
		case "ExcludeSameSizeFiles" -> excludeSame ? "True" : "False";
		default -> props.get(label);
		};
	}

	boolean set(String label, String val) {
		if (label.equals("ScenarioName")) {
			name = val;
		} else if (label.equals("ExcludeSameSizeFiles")) {
			excludeSame = "true".equalsIgnoreCase(val);
		} else if (props.containsKey(label)) {
			props.put(label, val);
		} else {
			return false;
		}
		return true;
	}

	Xml props() {
		return Host.object("Scenario", PROPS, this::get);
	}

	Xml topology() {
		Xml x = Xml.x("Scenario").a("ScenarioID", id);
		for (Host h : root.kids) {
			x.k(h.topo());
		}
		return x;
	}

	Xml listEntry() {
		Host f = failover();
		return Xml.x("scenario").a("id", id).a("name", name).a("product", product.getText()).a("application", app.getText()).a("config_mode", mode.getText())
				.a("is_template", template).a("is_ass_rec", ar).a("is_cdp", cdp).a("is_bmr", false).a("is_arcserve_integrated", false).a("signature", signature)
				.a("out_of_band_sync", false)
				.k(Xml.x("state").a("val", state.getText()).a("rpo", 0).a("rto", 0).a("spool_size", 0).a("synchronization", false))
				.k(Xml.x("ha_stats").a("is_alive_state", (isAlive ? IsAliveState.ACTIVE_T : IsAliveState.SUSPEND_T).getText()))
				.k(Xml.x("ha_extra_info").a("si_option", siOpt).a("sync_type", syncType).a("exclude_same_size_files", excludeSame)
						.a("failover_host_index", f == null ? 0 : f.index).a("os", OSType.WINDOWS_T.getText()));
	}

	Xml stats(String hostState) {
		List<Xml> l = new ArrayList<Xml>();
		for (Host h : root.kids) {
			h.stats(l, hostState);
		}
		return Xml.x("Scenario").a("ScenarioID", id).k(l);
	}

	Xml events(long offset, long limit, boolean critical) {
		List<Xml> l = new ArrayList<Xml>();
		for (Ev e : events) {
			if (!critical || e.severity().equals("Critical")) {
				l.add(Xml.x("Gen").a("ID", "SE" + e.seq()).a("SequentialId", e.seq()).a("Severity", e.severity()).a("HostName", e.host()).a("Timestamp", e.time())
						.a("Message", e.msg()).a("HostIndex", e.hostIndex()));
			}
		}
		int from = (int) Math.min(Math.max(offset, 0), l.size());
		int to = limit > 0 && limit < l.size() - from ? from + (int) limit : l.size();
		return Xml.x("manager_data_events").a("total", l.size()).a("datastamp", stamp).k(l.subList(from, to));
	}
}
