/*
 * One item to save: its ScenarioDataType, the host index and numeric scenario id it applies to,
 * and the property object itself, all as public fields.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;

public class ScenarioSaveProperty {

	public ScenarioConstants.ScenarioDataType dataType;
	public long hostIndex;
	public long scenarioId;
	public AbstractObject object;
}
