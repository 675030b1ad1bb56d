/*
 * Each instance creates and keeps its own connection cache, so cached control service connections
 * are shared only through the same instance.
 */
package com.ca.arcserve.edge.app.rha.webservice;

public class EdgeRHAWebServiceSessionData {
	private ControlServiceConnectionCache controlServiceConnectionCache;

	public EdgeRHAWebServiceSessionData() {
		controlServiceConnectionCache = new ControlServiceConnectionCache();
	}

	public ControlServiceConnectionCache getControlServiceConnectionCache() {
		return controlServiceConnectionCache;
	}
}
