package com.ca.arcserve.edge.app.rha.csdatacollector.data.logs;

/**
 * HostSpoolSizeLog for control service.
 *
 */
public class HostSpoolSizeLog
{
	/**
	 * Both sizes start at 0, like the speeds of HostBandwidthLog.
	 */
	private long maxSize = 0;
	
	private long averageSize = 0;
	
	public HostSpoolSizeLog() {}
	
	public long getMaxSize()
	{
		return maxSize;
	}
	
	public void setMaxSize(long maxSize)
	{
		this.maxSize = maxSize;
	}
	
	public long getAverageSize()
	{
		return averageSize;
	}
	
	public void setAverageSize(long averageSize)
	{
		this.averageSize = averageSize;
	}
}
