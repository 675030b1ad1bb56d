/*
 * Carries scenario change logs and scenario host logs together in one Serializable object. Both
 * lists are created empty with the object and have no setters, so callers add entries through the
 * returned live lists.
 */
package com.ca.arcserve.edge.app.rha.csdatacollector.data;

import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.ScenarioChangeLog;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.ScenarioHostLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * CSSyncData includes all kinds of logs that need replicate from CS to EDGE.
 * </pre>
 *
 */
public class CSSyncData implements Serializable
{
	/**
	 * Fixed serialization version; if it changes, instances serialized under the old value can no
	 * longer be read back.
	 */
	private static final long serialVersionUID = 1L;
	
	private List<ScenarioChangeLog> scenarioChangeLogs = new ArrayList<ScenarioChangeLog>();
	
	private List<ScenarioHostLog> scenarioHostLogs = new ArrayList<ScenarioHostLog>();
	
	public List<ScenarioChangeLog> getScenarioChangeLogs()
	{
		return scenarioChangeLogs;
	}
	
	public List<ScenarioHostLog> getScenarioHostLogs()
	{
		return scenarioHostLogs;
	}
}
