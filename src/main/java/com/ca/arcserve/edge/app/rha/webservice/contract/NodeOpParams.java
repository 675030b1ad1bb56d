/*
 * Input for an operation on one host node of a scenario, adding to ScenarioOpParams the host names
 * involved, the scenario's name, signature and cache id, an application type and a checkPrompt
 * flag. Every field is null or false until set, and no accessor checks its value.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class NodeOpParams extends ScenarioOpParams {

	/**
	 * Null until set, so code that reads it must handle the case of no application type.
	 */
	private ScenarioConstants.ApplicationType appType;
	/**
	 * Serves the same cache id purpose as ParameterWithDirtyProperties.cacheID, but starts as null
	 * there rather than as an empty string.
	 */
	private String cacheID;
	private String hostName;
	private String masterHostName;
	private String newHostName;
	private String scenarioName;
	private String scenarioSig;
	private boolean checkPrompt;

	public ScenarioConstants.ApplicationType getAppType() { return appType; }
	public void setAppType(ScenarioConstants.ApplicationType appType) { this.appType = appType; }
	public String getCacheID() { return cacheID; }
	public void setCacheID(String cacheID) { this.cacheID = cacheID; }
	public String getHostName() { return hostName; }
	public void setHostName(String hostName) { this.hostName = hostName; }
	public String getMasterHostName() { return masterHostName; }
	public void setMasterHostName(String masterHostName) { this.masterHostName = masterHostName; }
	public String getNewHostName() { return newHostName; }
	public void setNewHostName(String newHostName) { this.newHostName = newHostName; }
	public String getScenarioName() { return scenarioName; }
	public void setScenarioName(String scenarioName) { this.scenarioName = scenarioName; }
	public String getScenarioSig() { return scenarioSig; }
	public void setScenarioSig(String scenarioSig) { this.scenarioSig = scenarioSig; }
	public boolean isCheckPrompt() { return checkPrompt; }
	public void setCheckPrompt(boolean checkPrompt) { this.checkPrompt = checkPrompt; }
}
