/*
 * Groups the statistics row beans as static nested classes, so each one is created without an
 * enclosing HostStatsData instance. Every nested class is a plain bean whose accessors only read
 * or write a field; long counters start at zero and strings at null. The rows split the same kinds
 * of figures in different ways: per scenario and host, per named host, and per root directory
 * path.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * Host statistics kept in the database: the row beans of the statistics and report queries (sizes in bytes).
 */
public class HostStatsData {

	/**
	 * Declares no fields or methods, so an instance carries no data.
	 */
	public static class QueryStatisticsParameter {
	}

	/**
	 * One replication statistics row for a host within a scenario: changedSize is a size, and the
	 * other long fields count files, renames, removals and folders.
	 */
	public static class HostReplicationStats {
		private long scenarioID;
		private String scenarioName;
		/**
		 * An int here, while HostSummaryStatistics keeps hostIndex as a long.
		 */
		private int hostIndex;
		private String hostName;
		/**
		 * A long, so sizes above 2,147,483,647 bytes still fit.
		 */
		private long changedSize;
		private long filesNum;
		private long renamedNum;
		private long removedNum;
		private long folderNum;

		public long getScenarioID() {
			return scenarioID;
		}

		public void setScenarioID(long scenarioID) {
			this.scenarioID = scenarioID;
		}

		public String getScenarioName() {
			return scenarioName;
		}

		public void setScenarioName(String scenarioName) {
			this.scenarioName = scenarioName;
		}

		public int getHostIndex() {
			return hostIndex;
		}

		public void setHostIndex(int hostIndex) {
			this.hostIndex = hostIndex;
		}

		public String getHostName() {
			return hostName;
		}

		public void setHostName(String hostName) {
			this.hostName = hostName;
		}

		public long getChangedSize() {
			return changedSize;
		}

		public void setChangedSize(long changedSize) {
			this.changedSize = changedSize;
		}

		public long getFilesNum() {
			return filesNum;
		}

		public void setFilesNum(long filesNum) {
			this.filesNum = filesNum;
		}

		public long getRenamedNum() {
			return renamedNum;
		}

		public void setRenamedNum(long renamedNum) {
			this.renamedNum = renamedNum;
		}

		public long getRemovedNum() {
			return removedNum;
		}

		public void setRemovedNum(long removedNum) {
			this.removedNum = removedNum;
		}

		public long getFolderNum() {
			return folderNum;
		}

		public void setFolderNum(long folderNum) {
			this.folderNum = folderNum;
		}
	}

	/**
	 * Data and file counts received by one named host during synchronization; the host is
	 * identified by its name alone, with no index or scenario id.
	 */
	public static class HostSyncReceivedData {
		private String hostName;
		private long receivedData;
		private long receivedFiles;

		public String getHostName() {
			return hostName;
		}

		public void setHostName(String hostName) {
			this.hostName = hostName;
		}

		public long getReceivedData() {
			return receivedData;
		}

		public void setReceivedData(long receivedData) {
			this.receivedData = receivedData;
		}

		public long getReceivedFiles() {
			return receivedFiles;
		}

		public void setReceivedFiles(long receivedFiles) {
			this.receivedFiles = receivedFiles;
		}
	}

	/**
	 * Sending-side counterpart of HostSyncReceivedData, with the same shape: a host name, a data
	 * size and a file count.
	 */
	public static class HostSyncSentData {
		private String hostName;
		private long sentData;
		private long sentFiles;

		public String getHostName() {
			return hostName;
		}

		public void setHostName(String hostName) {
			this.hostName = hostName;
		}

		public long getSentData() {
			return sentData;
		}

		public void setSentData(long sentData) {
			this.sentData = sentData;
		}

		public long getSentFiles() {
			return sentFiles;
		}

		public void setSentFiles(long sentFiles) {
			this.sentFiles = sentFiles;
		}
	}

	/**
	 * Identifies a scenario in query results; deleted starts false, and a row with it set still
	 * carries the scenario's id and name.
	 */
	public static class QueryScenarioInfo {
		private long scenarioId;
		private String scenarioName;
		private boolean deleted;

		public long getScenarioId() {
			return scenarioId;
		}

		public void setScenarioId(long scenarioId) {
			this.scenarioId = scenarioId;
		}

		public String getScenarioName() {
			return scenarioName;
		}

		public void setScenarioName(String scenarioName) {
			this.scenarioName = scenarioName;
		}

		public boolean isDeleted() {
			return deleted;
		}

		public void setDeleted(boolean deleted) {
			this.deleted = deleted;
		}
	}

	/**
	 * One host of a scenario's tree as a flat row: parentHostIndex holds the hostIndex of another
	 * row, so the tree can be rebuilt by matching the two.
	 */
	public static class QueryHostInfo {
		private int hostIndex;
		private int parentHostIndex;
		private String hostName;

		public int getHostIndex() {
			return hostIndex;
		}

		public void setHostIndex(int hostIndex) {
			this.hostIndex = hostIndex;
		}

		public int getParentHostIndex() {
			return parentHostIndex;
		}

		public void setParentHostIndex(int parentHostIndex) {
			this.parentHostIndex = parentHostIndex;
		}

		public String getHostName() {
			return hostName;
		}

		public void setHostName(String hostName) {
			this.hostName = hostName;
		}
	}

	/**
	 * Sent and received totals for one root directory, keyed by dirPath exactly as given, with no
	 * path normalization.
	 */
	public static class HostRootDirsStats {
		private String dirPath;
		private long sentData;
		private long sentFiles;
		private long receivedData;
		private long receivedFiles;

		public String getDirPath() {
			return dirPath;
		}

		public void setDirPath(String dirPath) {
			this.dirPath = dirPath;
		}

		public long getSentData() {
			return sentData;
		}

		public void setSentData(long sentData) {
			this.sentData = sentData;
		}

		public long getSentFiles() {
			return sentFiles;
		}

		public void setSentFiles(long sentFiles) {
			this.sentFiles = sentFiles;
		}

		public long getReceivedData() {
			return receivedData;
		}

		public void setReceivedData(long receivedData) {
			this.receivedData = receivedData;
		}

		public long getReceivedFiles() {
			return receivedFiles;
		}

		public void setReceivedFiles(long receivedFiles) {
			this.receivedFiles = receivedFiles;
		}
	}

	/**
	 * Sent totals per named host; it has the same fields as HostSyncSentData but is a separate
	 * type, so the two cannot be used in place of each other.
	 */
	public static class HostSentHostsStats {
		private String hostName;
		private long sentData;
		private long sentFiles;

		public String getHostName() {
			return hostName;
		}

		public void setHostName(String hostName) {
			this.hostName = hostName;
		}

		public long getSentData() {
			return sentData;
		}

		public void setSentData(long sentData) {
			this.sentData = sentData;
		}

		public long getSentFiles() {
			return sentFiles;
		}

		public void setSentFiles(long sentFiles) {
			this.sentFiles = sentFiles;
		}
	}

	/**
	 * Receiving-side counterpart of HostSentHostsStats, with the same three fields.
	 */
	public static class HostReceivedHostsStats {
		private String hostName;
		private long receivedData;
		private long receivedFiles;

		public String getHostName() {
			return hostName;
		}

		public void setHostName(String hostName) {
			this.hostName = hostName;
		}

		public long getReceivedData() {
			return receivedData;
		}

		public void setReceivedData(long receivedData) {
			this.receivedData = receivedData;
		}

		public long getReceivedFiles() {
			return receivedFiles;
		}

		public void setReceivedFiles(long receivedFiles) {
			this.receivedFiles = receivedFiles;
		}
	}

	/**
	 * Replication totals for one root directory path; its fields match HostReplicationStats
	 * without the scenario and host columns, with changedNum where that class has filesNum.
	 */
	public static class HostRootDirsRepStats {
		private String dirPath;
		private long changedSize;
		private long changedNum;
		private long renamedNum;
		private long removedNum;
		private long folderNum;

		public String getDirPath() {
			return dirPath;
		}

		public void setDirPath(String dirPath) {
			this.dirPath = dirPath;
		}

		public long getChangedSize() {
			return changedSize;
		}

		public void setChangedSize(long changedSize) {
			this.changedSize = changedSize;
		}

		public long getChangedNum() {
			return changedNum;
		}

		public void setChangedNum(long changedNum) {
			this.changedNum = changedNum;
		}

		public long getRenamedNum() {
			return renamedNum;
		}

		public void setRenamedNum(long renamedNum) {
			this.renamedNum = renamedNum;
		}

		public long getRemovedNum() {
			return removedNum;
		}

		public void setRemovedNum(long removedNum) {
			this.removedNum = removedNum;
		}

		public long getFolderNum() {
			return folderNum;
		}

		public void setFolderNum(long folderNum) {
			this.folderNum = folderNum;
		}
	}
}
