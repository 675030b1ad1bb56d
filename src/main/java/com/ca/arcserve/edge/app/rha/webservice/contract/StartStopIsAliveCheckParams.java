/*
 * Names a scenario by ScenarioId and holds one flag that chooses start (true) or stop (false). The
 * flag reads false until set.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class StartStopIsAliveCheckParams {

	private ScenarioId scenarioId;
	private boolean toStart;

	public ScenarioId getScenarioId() { return scenarioId; }
	public void setScenarioId(ScenarioId scenarioId) { this.scenarioId = scenarioId; }
	public boolean isToStart() { return toStart; }
	public void setToStart(boolean toStart) { this.toStart = toStart; }
}
