// Stand-in for the control service, a server that commands other machines: one machine in a scenario's topology.
package com.ca.arcserve.rha.service.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Host {
	static final String[][] PROPS = { { "HostName", "String" }, { "HostIP", "IPAddr" }, { "Port", "Number" }, { "SpoolDir", "FullPath" }, { "IsVirtual", "Bool" } };
	long index;
	String name;
	String ip = "127.0.0.1";
	String diskLayout;
	boolean failover, suspended, vmRunning;
	long syncBytes, syncFiles, memory = 4096;
	int cpu = 2;
	final List<String> rootDirs = new ArrayList<String>();
	final List<String> regKeys = new ArrayList<String>();
	final List<String> services = new ArrayList<String>();
	final List<String[]> snapshots = new ArrayList<String[]>();
	final Map<String, String> props = new LinkedHashMap<String, String>();
	final List<Host> kids = new ArrayList<Host>();

	Host(long index, String name) {
		this.index = index;
		this.name = name;
		rootDirs.add("C:\\Data");
		regKeys.add("HKEY_LOCAL_MACHINE\\SOFTWARE");
		services.add("ReplicationEngine");
		props.put("Port", "25000");
		props.put("SpoolDir", "C:\\Spool");
		props.put("IsVirtual", "False");
	}

	Host find(long i) {
		if (index == i) {
			return this;
		}
		for (Host k : kids) {
			Host h = k.find(i);
			if (h != null) {
				return h;
			}
		}
		return null;
	}

	Host parentOf(long i) {
		for (Host k : kids) {
			Host p = k.index == i ? this : k.parentOf(i);
			if (p != null) {
				return p;
			}
		}
		return null;
	}

	List<Host> all() {
		List<Host> l = new ArrayList<Host>();
		l.add(this);
		for (Host k : kids) {
			l.addAll(k.all());
		}
		return l;
	}

	void take(Host o) {
		name = o.name;
		ip = o.ip;
		cpu = o.cpu;
		memory = o.memory;
		rootDirs.clear();
		rootDirs.addAll(o.rootDirs);
		regKeys.clear();
		regKeys.addAll(o.regKeys);
		services.clear();
		services.addAll(o.services);
		props.clear();
		props.putAll(o.props);
	}

	Host copy() {
		Host h = new Host(index, name);
		h.take(this);
		h.failover = failover;
		for (Host k : kids) {
			h.kids.add(k.copy());
		}
		return h;
	}

	void swap(Host o) {
		Host t = new Host(0, name);
		t.take(this);
		take(o);
		o.take(t);
	}

	String get(String label) {
		return label.equals("HostName") ? name : label.equals("HostIP") ? ip : props.get(label);
	}

	boolean set(String label, String val) {
		if (label.equals("HostName")) {
			name = val;
		} else if (label.equals("HostIP")) {
			ip = val;
		} else if (props.containsKey(label)) {
			props.put(label, val);
		} else {
			return false;
		}
		return true;
	}

	static Xml data(String label, String type, Object val) {
		return Xml.x("data").a("label", label).a("type", type).a("val", val);
	}

	static Xml object(String label, String[][] defs, Function<String, String> values) {
		Xml x = Xml.x("object").a("label", label);
		for (String[] d : defs) {
			x.k(data(d[0], d[1], values.apply(d[0])));
		}
		return x;
	}

	Xml props() {
		return object("Host", PROPS, this::get);
	}

	Xml topo() {
		Xml dirs = Xml.x("Directory");
		for (int i = 0; i < rootDirs.size(); i++) {
			dirs.k(Xml.x("RootDirPath").a("RootDirPath", rootDirs.get(i)).a("RootDirID", i + 1));
		}
		Xml x = Xml.x("host").a("host", name).a("IP", ip).a("HostIndex", index).a("failover_host", failover).a("SuspendMode", suspended).k(dirs);
		for (Host k : kids) {
			x.k(k.topo());
		}
		return x;
	}

	List<String> volumes() {
		List<String> l = new ArrayList<String>();
		for (String d : rootDirs) {
			int i = d.indexOf('\\');
			String v = (i < 0 ? d : d.substring(0, i)) + "\\";
			if (!l.contains(v)) {
				l.add(v);
			}
		}
		return l;
	}

	Xml rootDirsXml() {
		Xml list = Xml.x("data").a("label", "ListRootDirs");
		for (int i = 0; i < rootDirs.size(); i++) {
			list.k(Xml.x("object").a("label", "RootDir").k(data("Path", "FullPath", rootDirs.get(i))).k(data("ID", "Number", i + 1))
					.k(data("MatchAllKidsVolume", "Bool", "False")).k(data("DBdir", "Bool", "False")));
		}
		return Xml.x("object").a("label", "Host").k(list);
	}

	Xml fileList(boolean volumes, String os) {
		if (!volumes) {
			Xml x = Xml.x("file_list");
			for (String d : rootDirs) {
				x.k(Xml.x("entry").a("name", d).a("type", "dir"));
			}
			return x;
		}
		Xml x = Xml.x("volume_list");
		for (String v : volumes()) {
			x.k(Xml.x("volume").a("name", v).a("type", "fixed").a("mount_to", v).a("guid", "\\\\?\\Volume{" + index + "-" + v.charAt(0) + "}\\")
					.a("is_system", v.startsWith("C")).a("is_boot", v.startsWith("C")).a("is_dynamic", false).a("label", "")
					.a("total_size", 64L << 30).a("free_size", 32L << 30).a("fs_type", 0).a("supported", true).a("os", os).k(Xml.x("mount_points").a("mount_point", v)));
		}
		return x;
	}

	Xml registry() {
		Map<String, Xml> roots = new LinkedHashMap<String, Xml>();
		for (String k : regKeys) {
			int i = k.indexOf('\\');
			Xml key = roots.computeIfAbsent(i < 0 ? k : k.substring(0, i), n -> Xml.x("key").a("name", n));
			if (i >= 0) {
				key.k(Xml.x("subkey").a("name", k.substring(i + 1)));
			}
		}
		return Xml.x("registry").k(new ArrayList<Xml>(roots.values()));
	}

	Xml services(String app) {
		Xml x = Xml.x("services");
		Xml managed = Xml.x("Application").a("type", app);
		for (String s : services) {
			x.k(Xml.x("Service").a("name", s).a("display_name", s).a("desc", s + " on " + name).a("status", "Running").a("start_type", "Automatic").a("logon", "LocalSystem").a("can_access", true).a("is_managed", true));
			managed.k(Xml.x("service").a("name", s).a("is_managed", true));
		}
		return x.k(managed);
	}

	Xml basicInfo() {
		Xml adapter = Xml.x("P2V_adapter").a("P2V_adapter_id", "{" + index + "}").a("P2V_adapter_name", "Ethernet " + index).a("P2V_adapter_use_dhcp", false)
				.a("P2V_adapter_dns_use_dhcp", false).a("P2V_adapter_mac_address", String.format("00-00-00-00-00-%02X", index & 0xff))
				.k(Xml.x("P2V_adapter_ip_nodes").k(Xml.x("P2V_adapter_ip").a("P2V_adapter_ip_value", ip)))
				.k(Xml.x("P2V_adapter_subnet_nodes").k(Xml.x("P2V_adapter_subnet").a("P2V_adapter_subnet_value", "255.255.255.0")));
		return Xml.x("p2v_basic_info").k(Xml.x("P2V_root").a("P2V_cpu_number", cpu).a("P2V_memory_size", memory).a("P2V_total_memory_size", memory).a("os", "Windows")
				.k(Xml.x("P2V_adapter_nodes").k(adapter)).k(Xml.x("error_code").a("value", 0)));
	}

	void stats(List<Xml> out, String state) {
		Xml st = Xml.x("statistics").a("host_index", index).a("host_state", state).a("host_state_ex", state).k(Xml.x("spool_space").a("spool_size", 0));
		if (!kids.isEmpty()) {
			Xml from = Xml.x("from_host").a("host_index", index);
			for (Host k : kids) {
				from.k(Xml.x("to_host").a("host_index", k.index).k(Xml.x("root_dir").k(Xml.x("overalldata").a("synch_byte", k.syncBytes).a("synch_file", k.syncFiles))));
			}
			st.k(Xml.x("sync_stats").k(from));
		}
		out.add(st);
		for (Host k : kids) {
			k.stats(out, state);
		}
	}
}
