/*
 * Mutable holder for a maximum and an average send speed, both starting at zero. ScenarioHostLog
 * creates one and exposes it through getBandwidthLog.
 */
package com.ca.arcserve.edge.app.rha.csdatacollector.data.logs;

/**
 * HostBandwidthLog for control service.
 *
 */
public class HostBandwidthLog
{
	private long maxSendSpeed = 0;
	
	private long averageSendSpeed = 0;
	
	public HostBandwidthLog() {}
	
	public long getMaxSendSpeed()
	{
		return maxSendSpeed;
	}
	
	public void setMaxSendSpeed(long maxSendSpeed)
	{
		this.maxSendSpeed = maxSendSpeed;
	}
	
	public long getAverageSendSpeed()
	{
		return averageSendSpeed;
	}
	
	public void setAverageSendSpeed(long averageSendSpeed)
	{
		this.averageSendSpeed = averageSendSpeed;
	}
}
