/*
 * Pairs one scenario group's info with the brief info of its scenarios. The list has no
 * initializer and is null until set, so readers must check it before iterating.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.List;

public class ScenarioOpListResult {

	private ScenarioGroupInfo groupInfo;
	private List<ScenarioBriefInfo> listScenarioBriefInfo;

	public ScenarioGroupInfo getGroupInfo() { return groupInfo; }
	public void setGroupInfo(ScenarioGroupInfo groupInfo) { this.groupInfo = groupInfo; }
	public List<ScenarioBriefInfo> getListScenarioBriefInfo() { return listScenarioBriefInfo; }
	public void setListScenarioBriefInfo(List<ScenarioBriefInfo> listScenarioBriefInfo) { this.listScenarioBriefInfo = listScenarioBriefInfo; }
}
