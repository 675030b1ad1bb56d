/*
 * Parameters for saving a scenario: its id, name, cache id and failover host index.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class ScenarioSaveParams {

	private ScenarioId scenarioId;
	private String scenarioName;
	private String cacheID;
	/**
	 * A boxed Long, so it can be null, unlike the primitive failoverHostIndex in
	 * ScenarioBriefInfo, which reads 0 when unset.
	 */
	private Long failoverHostIndex;

	public ScenarioId getScenarioId() { return scenarioId; }
	public void setScenarioId(ScenarioId scenarioId) { this.scenarioId = scenarioId; }
	public String getScenarioName() { return scenarioName; }
	public void setScenarioName(String scenarioName) { this.scenarioName = scenarioName; }
	public String getCacheID() { return cacheID; }
	public void setCacheID(String cacheID) { this.cacheID = cacheID; }
	public Long getFailoverHostIndex() { return failoverHostIndex; }
	public void setFailoverHostIndex(Long failoverHostIndex) { this.failoverHostIndex = failoverHostIndex; }
}
