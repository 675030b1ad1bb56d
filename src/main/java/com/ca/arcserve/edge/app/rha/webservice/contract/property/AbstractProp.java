/*
 * Base class for a single property value held as text. The subclasses listed in @XmlSeeAlso add
 * typed handling and are made known to JAXB, so a property of any listed type can be bound through
 * this base type.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropBandwidth;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropMultientryEx;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropScheduler;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropBool;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropEnum;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropIP;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropInt;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropPath;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropString;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * One property: its dotted id, its type and the XML "val" text.
 */
@XmlSeeAlso({ PropBool.class, PropEnum.class, PropInt.class, PropIP.class, PropPath.class, PropString.class,
		PropScheduler.class, PropBandwidth.class, PropMultientryEx.class })
public abstract class AbstractProp implements Serializable {
	private static final long serialVersionUID = 1L;
	protected String id;
	protected PropConstants.PropType type;
	// Starts as an empty string rather than null, so getValueStr gives "" for a property that was
	// never given a value.
	protected String valueStr = "";

	public AbstractProp() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public PropConstants.PropType getType() {
		return type;
	}

	public void setType(PropConstants.PropType type) {
		this.type = type;
	}

	public String getValueStr() {
		return valueStr;
	}

	public void setValueStr(String valueStr) {
		this.valueStr = valueStr;
	}

	// Unlike setValueStr, this returns a boolean. Here it stores the text unchanged and returns
	// true, and because it is not final a subclass can override it to return false.
	public boolean setValue(String value) {
		this.valueStr = value;
		return true;
	}
}
