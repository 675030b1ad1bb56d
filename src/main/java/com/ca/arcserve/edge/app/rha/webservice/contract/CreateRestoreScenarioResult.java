/*
 * Result of creating a restore scenario: on top of what ScenarioOpResult carries, it holds the
 * source scenario id, the new scenario's name, its master host and port, the replica host index, a
 * same-file skip flag, the synchronization kind and brief scenario info. Values are stored and
 * returned unchanged; object fields stay null and numbers 0 until set.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class CreateRestoreScenarioResult extends ScenarioOpResult {

	private long scenarioId;
	private String newScenarioName;
	private String masterHostName;
	/**
	 * Held as long, not int; the value is stored unchanged.
	 */
	private long masterPort;
	private long replicaHostIndex;
	private boolean ignoreSameFiles;
	/**
	 * An enum reference, so it is null when the producer never sets a kind.
	 */
	private ScenarioConstants.SynchronizationKind syncKind;
	/**
	 * Null until set; readers should check before use.
	 */
	private ScenarioBriefInfo scenarioInfo;

	public long getScenarioId() { return scenarioId; }
	public void setScenarioId(long scenarioId) { this.scenarioId = scenarioId; }
	public String getNewScenarioName() { return newScenarioName; }
	public void setNewScenarioName(String newScenarioName) { this.newScenarioName = newScenarioName; }
	public String getMasterHostName() { return masterHostName; }
	public void setMasterHostName(String masterHostName) { this.masterHostName = masterHostName; }
	public long getMasterPort() { return masterPort; }
	public void setMasterPort(long masterPort) { this.masterPort = masterPort; }
	public long getReplicaHostIndex() { return replicaHostIndex; }
	public void setReplicaHostIndex(long replicaHostIndex) { this.replicaHostIndex = replicaHostIndex; }
	public boolean isIgnoreSameFiles() { return ignoreSameFiles; }
	public void setIgnoreSameFiles(boolean ignoreSameFiles) { this.ignoreSameFiles = ignoreSameFiles; }
	public ScenarioConstants.SynchronizationKind getSyncKind() { return syncKind; }
	public void setSyncKind(ScenarioConstants.SynchronizationKind syncKind) { this.syncKind = syncKind; }
	public ScenarioBriefInfo getScenarioInfo() { return scenarioInfo; }
	public void setScenarioInfo(ScenarioBriefInfo scenarioInfo) { this.scenarioInfo = scenarioInfo; }
}
