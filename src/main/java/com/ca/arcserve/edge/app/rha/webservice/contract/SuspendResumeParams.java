/*
 * Names a scenario and one replica host index, with a flag that chooses suspend (true) or resume
 * (false). The index is a primitive long and reads 0 until set.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class SuspendResumeParams {

	private ScenarioId scenarioId;
	private long replicaHostIndex;
	private boolean toSuspend;

	public ScenarioId getScenarioId() { return scenarioId; }
	public void setScenarioId(ScenarioId scenarioId) { this.scenarioId = scenarioId; }
	public long getReplicaHostIndex() { return replicaHostIndex; }
	public void setReplicaHostIndex(long replicaHostIndex) { this.replicaHostIndex = replicaHostIndex; }
	public boolean isToSuspend() { return toSuspend; }
	public void setToSuspend(boolean toSuspend) { this.toSuspend = toSuspend; }
}
