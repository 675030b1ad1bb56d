package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

import java.util.ArrayList;
import java.util.List;

/**
 * Which remote-install hosts to list: names containing the pattern (null or blank: any), and, when
 * the include list is not empty, only the names in it.
 */
public class QueryRemoteInstallHostsFilter {
	private String hostNamePattern;
	private List<String> includeHosts = new ArrayList<String>();

	public String getHostNamePattern() {
		return hostNamePattern;
	}

	public void setHostNamePattern(String hostNamePattern) {
		this.hostNamePattern = hostNamePattern;
	}

	public List<String> getIncludeHosts() {
		return includeHosts;
	}

	public void setIncludeHosts(List<String> includeHosts) {
		this.includeHosts = includeHosts;
	}
}
