/*
 * Describes one change to a scenario: the kind of change, a signature, brief scenario info and the
 * hosts involved. Only the signature and the change type have setters. The info object and the
 * host list are created with the log and filled in place through their getters.
 */
package com.ca.arcserve.edge.app.rha.csdatacollector.data.logs;

import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * ScenarioChangeLog for control service.
 * It includes scenario creation, update, delete.
 *
 */
public class ScenarioChangeLog extends BaseLog
{
	public static enum ChangeType
	{
		/**
		 * Default for changeType until setChangeType is called.
		 */
		Unknown,
		
		Create,
		
		Update,
		
		Remove
	}
	
	/**
	 * Starts as null, while ScenarioHostLog's signature starts at -1, so code that reads both must
	 * handle both starting values.
	 */
	private BigInteger scenarioSignature = null;
	
	private ScenarioBriefInfo scenarioInfo = new ScenarioBriefInfo();
	
	private List<HostInfo> hosts = new ArrayList<HostInfo>();
	
	private ChangeType changeType = ChangeType.Unknown;
	
	public ScenarioChangeLog() {}

	public BigInteger getScenarioSignature()
	{
		return scenarioSignature;
	}

	public void setScenarioSignature(BigInteger scenarioSignature)
	{
		this.scenarioSignature = scenarioSignature;
	}

	public ScenarioBriefInfo getScenarioInfo()
	{
		return scenarioInfo;
	}

	/**
	 * Returns the live host list, which is the only way to add hosts.
	 */
	public List<HostInfo> getHosts()
	{
		return hosts;
	}

	public ChangeType getChangeType()
	{
		return changeType;
	}

	public void setChangeType(ChangeType changeType)
	{
		this.changeType = changeType;
	}
	
	
	
}
