/*
 * Scenario object with no fields of its own; its only work is passing the SCENARIO_T id to
 * AbstractObject.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

public class ScenarioProp extends AbstractObject {
	private static final long serialVersionUID = 1L;

	public ScenarioProp() {
		super(PropConstants.XmcObjectIds.SCENARIO_T);
	}
}
