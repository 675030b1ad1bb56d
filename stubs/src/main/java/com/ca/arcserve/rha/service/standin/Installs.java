// Stand-in for the control service, a server that commands other machines: remote install sessions and the engine state of each machine.
package com.ca.arcserve.rha.service.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Installs {
	static final int POLLS = 3;

	static final class Engine {
		String version, account;
		int port;
	}

	static final class Session {
		final List<String> hosts = new ArrayList<String>();
		final List<String> marked = new ArrayList<String>();
		final Map<String, String[]> creds = new HashMap<String, String[]>();
		final Map<String, String[]> results = new HashMap<String, String[]>();
		final Map<String, Integer> ports = new HashMap<String, Integer>();
		String svcUser, action;
		boolean keep, done;
		int polls;

		List<String> targets() {
			return marked.isEmpty() ? hosts : marked;
		}
	}

	final Map<String, Engine> engines = new HashMap<String, Engine>();
	final Map<Long, Session> sessions = new HashMap<Long, Session>();
	final List<String> log = new ArrayList<String>();
	private final String version;
	private long next = 1;

	Installs(String version) {
		this.version = version;
	}

	static String key(String host) {
		return host == null ? "" : host.toLowerCase(Locale.ENGLISH);
	}

	long create(List<String> hosts) {
		Session s = new Session();
		s.hosts.addAll(hosts);
		sessions.put(next, s);
		return next++;
	}

	boolean start(long id, String action) {
		Session s = sessions.get(id);
		if (s == null || s.targets().isEmpty()) {
			return false;
		}
		s.action = action;
		s.done = false;
		s.polls = 0;
		s.results.clear();
		log.add(action + " started for " + String.join(", ", s.targets()));
		return true;
	}

	List<String> status(long id) {
		List<String> out = new ArrayList<String>();
		Session s = sessions.get(id);
		if (s == null) {
			return out;
		}
		if (s.action != null && !s.done && ++s.polls >= POLLS) {
			finish(s);
		}
		for (String h : s.targets()) {
			String[] r = s.results.getOrDefault(h, new String[] { "NA", "", "" });
			Engine e = engines.get(key(h));
			out.add("state=" + (s.action == null ? "NotStarted" : s.done ? "Complete" : "Running") + "\nhost=" + h + "\nresult=" + r[0] + "\nmessage=" + r[1]
					+ "\nconnStatus=" + r[2] + "\nengineVersion=" + (e == null ? "" : e.version) + "\naccount=" + (e == null ? "" : e.account)
					+ "\nengineStarted=" + (e != null) + "\nis64bit=true\nenginePort=" + (e == null ? s.ports.getOrDefault(h, 0) : e.port));
		}
		return out;
	}

	private void finish(Session s) {
		s.done = true;
		for (String h : s.targets()) {
			String[] c = s.creds.get(h);
			String[] r = { "OK", "", "" };
			if (c == null && !s.keep) {
				r = new String[] { "Error", "No credentials were given for " + h + ".", "eAuthenticateFailure" };
			} else if (s.action.equals("Install")) {
				Engine e = new Engine();
				e.version = version;
				e.account = s.svcUser != null && !s.svcUser.isEmpty() ? s.svcUser : c == null ? "LocalSystem" : c[0];
				e.port = s.ports.getOrDefault(h, 25000);
				engines.put(key(h), e);
			} else if (s.action.equals("Uninstall") && engines.remove(key(h)) == null) {
				r = new String[] { "Warning", "No engine is installed on " + h + ".", "" };
			}
			s.results.put(h, r);
			log.add(s.action + " on " + h + ": " + r[0] + (r[1].isEmpty() ? "" : " - " + r[1]));
		}
	}
}
