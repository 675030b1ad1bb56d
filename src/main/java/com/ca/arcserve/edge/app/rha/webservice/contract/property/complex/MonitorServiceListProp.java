/*
 * An AbstractObject whose constructor sets the id to MONITOR_SERVICE_LIST_T. It adds no fields, so
 * its entries live in the inherited lists.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

public class MonitorServiceListProp extends AbstractObject {
	private static final long serialVersionUID = 1L;

	public MonitorServiceListProp() {
		super(PropConstants.XmcObjectIds.MONITOR_SERVICE_LIST_T);
	}
}
