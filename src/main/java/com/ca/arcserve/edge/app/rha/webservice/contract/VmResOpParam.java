/*
 * Extends ScenarioOpParams with an index string and a flag for whether to remove the scenario. The
 * string is null until set.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class VmResOpParam extends ScenarioOpParams {

	private String indexString;
	private boolean toRemoveScenario;

	public String getIndexString() { return indexString; }
	public void setIndexString(String indexString) { this.indexString = indexString; }
	public boolean isToRemoveScenario() { return toRemoveScenario; }
	public void setToRemoveScenario(boolean toRemoveScenario) { this.toRemoveScenario = toRemoveScenario; }
}
