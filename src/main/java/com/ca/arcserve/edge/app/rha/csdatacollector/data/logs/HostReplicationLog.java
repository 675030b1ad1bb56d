package com.ca.arcserve.edge.app.rha.csdatacollector.data.logs;

/**
 * The class implements the basic functionality of control service replication log.
 *
 */
public class HostReplicationLog
{
	/**
	 * This starts at 0. The class extends neither BaseLog nor RootDirLog.
	 */
	private long changedDataSize;		
	
	public HostReplicationLog() {}

	public long getChangedDataSize()
	{
		return changedDataSize;
	}

	public void setChangedDataSize(long changedDataSize)
	{
		this.changedDataSize = changedDataSize;
	}
	
}
