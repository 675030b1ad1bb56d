package com.ca.arcserve.edge.app.rha.webservice.contract.property.simple;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

/**
 * The enum name is the XML "type" text; the value is one of the names the XO config declares.
 */
public class PropEnum extends AbstractProp {
	private static final long serialVersionUID = 1L;
	private String enumName = "";

	public PropEnum() {
		type = PropConstants.PropType.TYPE_ENUM_T;
	}

	public String getValue() {
		return valueStr;
	}

	public String getEnumName() {
		return enumName;
	}

	public void setEnumName(String enumName) {
		this.enumName = enumName;
	}
}
