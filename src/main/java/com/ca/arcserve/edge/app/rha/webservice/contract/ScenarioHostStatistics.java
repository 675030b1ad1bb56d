/*
 * Carries per-host replication statistics for one scenario: totals of received sync data, sync
 * files and changed data, plus one nested entry per root directory. Entries link to a root
 * directory only by rootDirIndex. The host links to its scenario only by scenarioID and hostIndex.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

public class ScenarioHostStatistics {

	/**
	 * Static nested, so it can be built without an outer instance. Each entry counts folder
	 * creations and file changes, renames and removals for one root directory, all as long
	 * counters that start at 0.
	 */
	public static class ScenarioRootDirStatistics {

		private long rootDirIndex;
		private long dataChangedSize;
		private long folderCreatedNumber;
		private long fileChangedNumber;
		private long fileRenamedNumber;
		private long fileRemovedNumber;

		public long getRootDirIndex() { return rootDirIndex; }
		public void setRootDirIndex(long rootDirIndex) { this.rootDirIndex = rootDirIndex; }
		public long getDataChangedSize() { return dataChangedSize; }
		public void setDataChangedSize(long dataChangedSize) { this.dataChangedSize = dataChangedSize; }
		public long getFolderCreatedNumber() { return folderCreatedNumber; }
		public void setFolderCreatedNumber(long folderCreatedNumber) { this.folderCreatedNumber = folderCreatedNumber; }
		public long getFileChangedNumber() { return fileChangedNumber; }
		public void setFileChangedNumber(long fileChangedNumber) { this.fileChangedNumber = fileChangedNumber; }
		public long getFileRenamedNumber() { return fileRenamedNumber; }
		public void setFileRenamedNumber(long fileRenamedNumber) { this.fileRenamedNumber = fileRenamedNumber; }
		public long getFileRemovedNumber() { return fileRemovedNumber; }
		public void setFileRemovedNumber(long fileRemovedNumber) { this.fileRemovedNumber = fileRemovedNumber; }
	}

	private ScenarioId scenarioID;
	private long hostIndex;
	/**
	 * Both indexes are primitive longs that default to 0, so an unset parent index reads the same
	 * as index 0.
	 */
	private long parentHostIndex;
	private long lastTime;
	private long receivedSyncData;
	private long receivedSyncFiles;
	private long receivedChangedData;
	/**
	 * Starts empty and is returned as the stored list. setDirStatistics swaps in a new list, so
	 * anyone holding the old reference stops seeing later additions.
	 */
	private List<ScenarioRootDirStatistics> dirStatistics = new ArrayList<ScenarioRootDirStatistics>();

	public ScenarioId getScenarioID() { return scenarioID; }
	/**
	 * Matched through ScenarioId.equals, which compares only the numeric id.
	 */
	public void setScenarioID(ScenarioId scenarioID) { this.scenarioID = scenarioID; }
	public long getHostIndex() { return hostIndex; }
	public void setHostIndex(long hostIndex) { this.hostIndex = hostIndex; }
	public long getParentHostIndex() { return parentHostIndex; }
	public void setParentHostIndex(long parentHostIndex) { this.parentHostIndex = parentHostIndex; }
	public long getLastTime() { return lastTime; }
	public void setLastTime(long lastTime) { this.lastTime = lastTime; }
	public long getReceivedSyncData() { return receivedSyncData; }
	public void setReceivedSyncData(long receivedSyncData) { this.receivedSyncData = receivedSyncData; }
	public long getReceivedSyncFiles() { return receivedSyncFiles; }
	public void setReceivedSyncFiles(long receivedSyncFiles) { this.receivedSyncFiles = receivedSyncFiles; }
	public long getReceivedChangedData() { return receivedChangedData; }
	public void setReceivedChangedData(long receivedChangedData) { this.receivedChangedData = receivedChangedData; }
	public List<ScenarioRootDirStatistics> getDirStatistics() { return dirStatistics; }
	public void setDirStatistics(List<ScenarioRootDirStatistics> dirStatistics) { this.dirStatistics = dirStatistics; }
}
