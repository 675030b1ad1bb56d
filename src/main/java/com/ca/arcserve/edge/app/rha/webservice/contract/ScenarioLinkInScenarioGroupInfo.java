/*
 * A plain link from a group to one scenario by boxed id, with public fields that
 * ScenarioGroupInfo.addScenario fills directly.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class ScenarioLinkInScenarioGroupInfo {

	public Long scenarioId;
	public String flag;
	public String comment;

	public ScenarioLinkInScenarioGroupInfo() {
	}

	public ScenarioLinkInScenarioGroupInfo(Long scenarioId) {
		this.scenarioId = scenarioId;
	}
}
