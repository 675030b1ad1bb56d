/*
 * Wraps the scenario-group calls of an IXosoapManager. The list comes back as raw data that
 * ScenarioGroupDataResolver parses into ScenarioGroupInfo objects, and a save serializes a
 * ScenarioGroupInfo to XML and sends it under the group's numeric id.
 */
package com.ca.arcserve.edge.app.rha.xomngapi;

import com.ca.arcserve.edge.app.rha.common.ScenarioGroupDataResolver;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupInfo;

import java.util.List;

public class ScenarioGroup<T extends ScenarioGroupId> {

	/**
	 * Private, so instances come only from newInstance.
	 */
	private ScenarioGroup() {
	}

	public static <T extends ScenarioGroupId> ScenarioGroup<T> newInstance() {
		return new ScenarioGroup<T>();
	}

	public List<ScenarioGroupInfo> getScenarioGroupList(IXosoapManager xosoapMngr) throws Exception {
		String rawData = xosoapMngr.getScenarioGroupList();
		return ScenarioGroupDataResolver.parseScenarioGroupList(rawData);
	}
	
	public boolean saveScenarioGroup(IXosoapManager xosoapMngr, ScenarioGroupInfo scenarioGroupInfo) throws Exception {
	   	return xosoapMngr.saveScenarioGroup(scenarioGroupInfo.getId().getId(),
	   			ScenarioGroupDataResolver.serializeAsXML(scenarioGroupInfo));
	}
}
