/*
 * Extends RootDirLog with two long counters, received files and received data, both zero until
 * set. HostSyncLog keeps a list of these.
 */
package com.ca.arcserve.edge.app.rha.csdatacollector.data.logs;

/**
 * RootDirSyncLog for control service root dir sync log item.
 *
 */
public class RootDirSyncLog extends RootDirLog
{
	private long recievedFiles;
	
	private long recievedData;
	
	public RootDirSyncLog() {}

	public long getRecievedFiles()
	{
		return recievedFiles;
	}

	public void setRecievedFiles(long recievedFiles)
	{
		this.recievedFiles = recievedFiles;
	}

	public long getRecievedData()
	{
		return recievedData;
	}

	public void setRecievedData(long recievedData)
	{
		this.recievedData = recievedData;
	}
}
