/*
 * Plain string property: the constructor sets its type, and getValue returns the valueStr text
 * held by AbstractProp unchanged.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property.simple;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

public class PropString extends AbstractProp {
	private static final long serialVersionUID = 1L;

	public PropString() {
		type = PropConstants.PropType.TYPE_STRING_T;
	}

	public String getValue() {
		return valueStr;
	}
}
