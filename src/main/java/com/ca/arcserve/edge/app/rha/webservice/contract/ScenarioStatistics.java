/*
 * Holds two lists that together describe a scenario's statistics: topology entries and per-host
 * statistics. The setters replace each list with the caller's own list.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

public class ScenarioStatistics {

	/**
	 * Both lists start empty rather than null, so callers can add to them without a check, though
	 * a setter given null makes the getter return null.
	 */
	private List<ScenarioTopology> sceTopology = new ArrayList<ScenarioTopology>();
	private List<ScenarioHostStatistics> sceHostStatistics = new ArrayList<ScenarioHostStatistics>();

	public List<ScenarioTopology> getSceTopology() { return sceTopology; }
	public void setSceTopology(List<ScenarioTopology> sceTopology) { this.sceTopology = sceTopology; }
	public List<ScenarioHostStatistics> getSceHostStatistics() { return sceHostStatistics; }
	public void setSceHostStatistics(List<ScenarioHostStatistics> sceHostStatistics) { this.sceHostStatistics = sceHostStatistics; }
}
