/*
 * Keeps one opaque session payload: the setter takes only EdgeRHAWebServiceSessionData, but the
 * getter returns it as Object, so readers cast back.
 */
package com.ca.arcserve.edge.app.rha.webservice;

public class EdgeRHASession {
	private Object webServiceSessionData;

	public EdgeRHASession() {
	}

	public Object getWebServiceSessionData() {
		return webServiceSessionData;
	}

	public void setWebServiceSessionData(EdgeRHAWebServiceSessionData webServiceSessionData) {
		this.webServiceSessionData = webServiceSessionData;
	}
}
