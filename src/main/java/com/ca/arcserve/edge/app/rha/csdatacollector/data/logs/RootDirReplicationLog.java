/*
 * Adds replication counters to the root directory id inherited from RootDirLog: changed data size
 * and the counts of changed, renamed and removed files and created folders. Each counter is a
 * plain long that starts at zero. These five values match, in order, the arguments after rootDirId
 * in IDataManager.addHostReplicationLog. ScenarioHostLog holds a list of these.
 */
package com.ca.arcserve.edge.app.rha.csdatacollector.data.logs;

/**
 * The class implements the basic functionality of Root Dir replication log.
 *
 */
public class RootDirReplicationLog extends RootDirLog
{
	private long changedDataSize;
	
	private long changedFiles;
	
	private long renamedFiles;
	
	private long removedFiles;
	
	private long createdFolders;
	
	public RootDirReplicationLog() {}

	public long getChangedDataSize()
	{
		return changedDataSize;
	}

	public void setChangedDataSize(long changedDataSize)
	{
		this.changedDataSize = changedDataSize;
	}

	public long getChangedFiles()
	{
		return changedFiles;
	}

	public void setChangedFiles(long changedFiles)
	{
		this.changedFiles = changedFiles;
	}

	public long getRenamedFiles()
	{
		return renamedFiles;
	}

	public void setRenamedFiles(long renamedFiles)
	{
		this.renamedFiles = renamedFiles;
	}

	public long getRemovedFiles()
	{
		return removedFiles;
	}

	public void setRemovedFiles(long removedFiles)
	{
		this.removedFiles = removedFiles;
	}

	public long getCreatedFolders()
	{
		return createdFolders;
	}

	public void setCreatedFolders(long createdFolders)
	{
		this.createdFolders = createdFolders;
	}
	
}
