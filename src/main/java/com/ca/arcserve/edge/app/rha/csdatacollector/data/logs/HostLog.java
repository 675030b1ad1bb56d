/*
 * Extends BaseLog with a host index, which starts at zero because the field has no initializer.
 */
package com.ca.arcserve.edge.app.rha.csdatacollector.data.logs;

/**
 * HostLog for control service.
 * 
 *
 */
public class HostLog extends BaseLog
{
	private int hostIndex;
	
	public HostLog() {}
	
	public int getHostIndex()
	{
		return hostIndex;
	}
	
	public void setHostIndex(int hostIndex)
	{
		this.hostIndex = hostIndex;
	}
	
}
