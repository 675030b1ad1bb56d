// Stand-in for the control service, a server that commands other machines: the statistics feed (change logs and host logs) until acknowledged.
package com.ca.arcserve.rha.service.standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

final class Feed {
	private long next = 1;
	private final Map<Long, Xml> changes = new LinkedHashMap<Long, Xml>();
	private final Map<Long, Xml> hostLogs = new LinkedHashMap<Long, Xml>();
	private final Map<Long, String> pending = new HashMap<Long, String>();

	void change(Scen s, boolean removed) {
		if (s.template) {
			return;
		}
		long uid = next++;
		Xml x = Xml.x("Scenario").a("unique_id", uid).a("Timestamp", Scen.now()).a("remove_time", removed ? Scen.now() : 0).a("Signature", s.signature)
				.a("ScenarioID", s.id).a("name", s.name).a("Product", s.product.ordinal()).a("application_type", s.app.getIndex())
				.a("config_mode", s.mode.ordinal()).a("is_ar", s.ar);
		for (Host h : s.root.kids) {
			x.k(h.topo());
		}
		changes.put(uid, x);
		pending.put(uid, "s" + s.id);
	}

	void hostLogs(Scen s, boolean always) {
		for (Host h : s.root.all()) {
			String key = s.id + "/" + h.index;
			if (h.index == 0 || (!always && pending.containsValue(key))) {
				continue;
			}
			long uid = next++;
			Xml dirs = Xml.x("RootDirs");
			for (int i = 0; i < h.rootDirs.size(); i++) {
				dirs.k(Xml.x("Dir").a("DirN", i + 1).a("Bytes", 0).a("UpdFileN", 0).a("RenFileN", 0).a("RemFileN", 0).a("NewFileN", 0));
			}
			Xml sync = Xml.x("SynchData");
			for (Host k : h.kids) {
				sync.k(Xml.x("Replica").a("ID", k.index).k(Xml.x("RootDir").a("ID", 1).a("synch_byte", k.syncBytes).a("synch_file", k.syncFiles)));
			}
			hostLogs.put(uid, Xml.x("Stats").a("ScId", s.id).a("Sign", s.signature).a("Ind", h.index).a("LastTm", Scen.now()).a("unique_id", uid)
					.a("CacheFlag", s.state.ordinal()).k(Xml.x("JrnlStats").k(dirs)).k(Xml.x("SyncSt").k(sync))
					.k(Xml.x("Spool").a("SpoolMaxSize", 0).a("SpoolAverageSize", 0))
					.k(Xml.x("Kids").k(Xml.x("Snd").k(Xml.x("XonetStats").k(Xml.x("Total").a("SentMaxSpeed", 0).a("SentAverageSpeed", 0))))));
			pending.put(uid, key);
		}
	}

	String collect(boolean initial, Collection<Scen> all) {
		for (Scen s : all) {
			if (initial && !pending.containsValue("s" + s.id)) {
				change(s, false);
			}
			if (s.running() && !s.template) {
				hostLogs(s, false);
			}
		}
		return Xml.x("Stats").k(Xml.x("StatCache").k(new ArrayList<Xml>(hostLogs.values()))).k(Xml.x("scenarios").k(new ArrayList<Xml>(changes.values()))).toString();
	}

	void ack(Element received) {
		for (Element item : Xml.all(received, "item")) {
			long uid = Xml.num(item.getAttribute("unique_id"), -1);
			changes.remove(uid);
			hostLogs.remove(uid);
			pending.remove(uid);
		}
	}
}
