/*
 * Adds one signature string to the fields inherited from ScenarioOpResult, and otherwise only
 * carries data.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class ScenarioSaveResult extends ScenarioOpResult {

	private String signature;

	public String getSignature() { return signature; }
	public void setSignature(String signature) { this.signature = signature; }
}
