/*
 * Wraps one ScenarioConstants.ScenarioState value named operation, which stays null until
 * setOperation is called. ScenarioHostLog keeps a list of these.
 */
package com.ca.arcserve.edge.app.rha.csdatacollector.data.logs;

import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;

/**
 * ScenarioOperationLog for control service operation.
 *
 */
public class ScenarioOperationLog
{
	private ScenarioConstants.ScenarioState operation;
	
	public ScenarioOperationLog() {}

	public ScenarioConstants.ScenarioState getOperation()
	{
		return operation;
	}

	public void setOperation(ScenarioConstants.ScenarioState operation)
	{
		this.operation = operation;
	}
}
