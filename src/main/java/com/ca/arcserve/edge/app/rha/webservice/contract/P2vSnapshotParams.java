/*
 * Asks for the snapshots of one host of a scenario: a scenario id and host index locate the host,
 * and snapshotType, which is null until set, selects the AppSnapshotType.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class P2vSnapshotParams {

	private long scenarioId;
	private long hostIndex;
	private ScenarioConstants.AppSnapshotType snapshotType;

	public long getScenarioId() { return scenarioId; }
	public void setScenarioId(long scenarioId) { this.scenarioId = scenarioId; }
	public long getHostIndex() { return hostIndex; }
	public void setHostIndex(long hostIndex) { this.hostIndex = hostIndex; }
	public ScenarioConstants.AppSnapshotType getSnapshotType() { return snapshotType; }
	public void setSnapshotType(ScenarioConstants.AppSnapshotType snapshotType) { this.snapshotType = snapshotType; }
}
