/*
 * Carries the changed properties of a scenario together with the scenario's id and name, a cache
 * id and extra parameters as XML text, for requests such as GetServiceOpParams.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.List;

public class ParameterWithDirtyProperties {

	private long scenarioId;
	private String scenarioName;
	/**
	 * Starts as an empty string rather than null, so a caller that never sets it still sends a
	 * value; setCacheID(null) removes that guarantee.
	 */
	private String cacheID = "";
	private String extraParameterXMLString;
	/**
	 * There is no default list, so it is null until set.
	 */
	private List<ScenarioSaveProperty> dirtyProperties;

	public long getScenarioId() { return scenarioId; }
	public void setScenarioId(long scenarioId) { this.scenarioId = scenarioId; }
	public String getScenarioName() { return scenarioName; }
	public void setScenarioName(String scenarioName) { this.scenarioName = scenarioName; }
	public String getCacheID() { return cacheID; }
	public void setCacheID(String cacheID) { this.cacheID = cacheID; }
	public String getExtraParameterXMLString() { return extraParameterXMLString; }
	public void setExtraParameterXMLString(String extraParameterXMLString) { this.extraParameterXMLString = extraParameterXMLString; }
	public List<ScenarioSaveProperty> getDirtyProperties() { return dirtyProperties; }
	public void setDirtyProperties(List<ScenarioSaveProperty> dirtyProperties) { this.dirtyProperties = dirtyProperties; }
}
