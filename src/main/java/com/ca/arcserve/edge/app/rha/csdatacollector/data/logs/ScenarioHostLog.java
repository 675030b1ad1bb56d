/*
 * Gathers the per-host data for one scenario. The scenario id, signature and host index start at
 * -1 and have setters. Lists of root directory replication logs, host sync logs and scenario
 * operation logs, plus one spool size log and one bandwidth log, are created with the object.
 * These are exposed only through getters, so callers fill them in place. CSSyncData carries a list
 * of these logs.
 */
package com.ca.arcserve.edge.app.rha.csdatacollector.data.logs;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * ScenarioHostLog for control service operation.
 *
 */
public class ScenarioHostLog extends BaseLog
{
	/**
	 * Shared by every instance as its starting signature, so a fresh log's signature equals new
	 * BigInteger("-1") until setSignature is called.
	 */
	private static final BigInteger DEFAULT_SIGNATURE = new BigInteger("-1");
	
	private long scenarioId = -1;
	
	private BigInteger signature = DEFAULT_SIGNATURE;
	
	/**
	 * Starts at -1, like HostSyncLog's index, rather than HostLog's zero.
	 */
	private int hostIndex = -1;
	
	private List<RootDirReplicationLog> rootDirRepLogs = new ArrayList<RootDirReplicationLog>();
	
	private List<HostSyncLog> hostSyncLogs = new ArrayList<HostSyncLog>();

	private List<ScenarioOperationLog> scenarioOperationLogs = new ArrayList<ScenarioOperationLog>();
	
	private HostSpoolSizeLog spoolSizeLog = new HostSpoolSizeLog();

	private HostBandwidthLog bandwidthLog = new HostBandwidthLog();
	
	public ScenarioHostLog() {}
	
	public long getScenarioId()
	{
		return scenarioId;
	}
	
	public void setScenarioId(long scenarioId)
	{
		this.scenarioId = scenarioId;
	}
	
	public BigInteger getSignature()
	{
		return signature;
	}
	
	public void setSignature(BigInteger signature)
	{
		this.signature = signature;
	}
	
	public int getHostIndex()
	{
		return hostIndex;
	}
	
	public void setHostIndex(int hostIndex)
	{
		this.hostIndex = hostIndex;
	}
	
	/**
	 * Each list getter returns the live list, not a copy, so additions through it change this log.
	 */
	public List<RootDirReplicationLog> getRootDirRepLogs()
	{
		return rootDirRepLogs;
	}
	
	public List<HostSyncLog> getHostSyncLogs()
	{
		return hostSyncLogs;
	}
	
	public List<ScenarioOperationLog> getScenarioOperationLogs()
	{
		return scenarioOperationLogs;
	}
	
	public HostSpoolSizeLog getSpoolSizeLog()
	{
		return spoolSizeLog;
	}
	
	public HostBandwidthLog getBandwidthLog()
	{
		return bandwidthLog;
	}
}
