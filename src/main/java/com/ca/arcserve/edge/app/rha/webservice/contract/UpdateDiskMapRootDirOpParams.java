/*
 * Names a scenario and carries two string lists, checked volumes and advanced directories. The
 * setters swap in the caller's list instead of copying into the existing one.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

public class UpdateDiskMapRootDirOpParams {

	private ScenarioId scenarioId;
	/**
	 * Both lists start empty, so a request built without calling the setters sends empty lists,
	 * not null.
	 */
	private List<String> checkedVolumeList = new ArrayList<String>();
	private List<String> advancedDirectoryList = new ArrayList<String>();

	public ScenarioId getScenarioId() { return scenarioId; }
	public void setScenarioId(ScenarioId scenarioId) { this.scenarioId = scenarioId; }
	public List<String> getCheckedVolumeList() { return checkedVolumeList; }
	public void setCheckedVolumeList(List<String> checkedVolumeList) { this.checkedVolumeList = checkedVolumeList; }
	public List<String> getAdvancedDirectoryList() { return advancedDirectoryList; }
	public void setAdvancedDirectoryList(List<String> advancedDirectoryList) { this.advancedDirectoryList = advancedDirectoryList; }
}
