package com.ca.arcserve.edge.app.rha.webservice.contract.property.simple;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

import java.util.Locale;

/**
 * The text form is "True" or "False", always taken from the value.
 */
public class PropBool extends AbstractProp {
	private static final long serialVersionUID = 1L;
	private boolean value;

	public PropBool() {
		type = PropConstants.PropType.TYPE_BOOLEAN_T;
		valueStr = "False";
	}

	public boolean getValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
		valueStr = value ? "True" : "False";
	}

	/**
	 * Accepts true/on and false/off in any case; other text is rejected and changes nothing.
	 */
	@Override
	public boolean setValue(String text) {
		String lower = text == null ? "" : text.toLowerCase(Locale.ENGLISH);
		if (lower.equals("true") || lower.equals("on")) {
			setValue(true);
		} else if (lower.equals("false") || lower.equals("off")) {
			setValue(false);
		} else {
			return false;
		}
		return true;
	}

	@Override
	public String getValueStr() {
		return value ? "True" : "False";
	}
}
