/*
 * Extends BaseLog with a host index and a list of RootDirSyncLog entries. ScenarioHostLog keeps a
 * list of these.
 */
package com.ca.arcserve.edge.app.rha.csdatacollector.data.logs;

import java.util.ArrayList;
import java.util.List;

/**
 * HostSyncLog for control service scenario host log item.
 *
 */
public class HostSyncLog extends BaseLog
{
	/**
	 * Starts at -1 rather than zero until setHostIndex is called.
	 */
	private int hostIndex = -1;
	
	private List<RootDirSyncLog> rootDirSyncLogs = new ArrayList<RootDirSyncLog>();
	
	
	public HostSyncLog() {}

	public int getHostIndex()
	{
		return hostIndex;
	}

	public void setHostIndex(int hostIndex)
	{
		this.hostIndex = hostIndex;
	}

	/**
	 * Returns the live list; entries are added to it directly because there is no setter.
	 */
	public  List<RootDirSyncLog> getRootDirSyncLogs()
	{
		return rootDirSyncLogs;
	}
	
}
