/*
 * Integer property keeping a BigInteger and its decimal text together. Both setters go through
 * setValue(BigInteger), so the text follows the number.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property.simple;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

import java.math.BigInteger;

public class PropInt extends AbstractProp {
	private static final long serialVersionUID = 1L;
	private BigInteger value = BigInteger.ZERO;

	public PropInt() {
		type = PropConstants.PropType.TYPE_INTEGER_T;
		valueStr = "0";
	}

	public BigInteger getValue() {
		return value;
	}

	public void setValue(BigInteger value) {
		this.value = value;
		valueStr = String.valueOf(value);
	}

	/**
	 * Decimal text; anything else is rejected and changes nothing.
	 */
	@Override
	public boolean setValue(String text) {
		try {
			setValue(new BigInteger(text.trim()));
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	@Override
	public String getValueStr() {
		// Falls back to the stored text only when the number was set to null, in which case that
		// text is "null".
		return value == null ? valueStr : value.toString();
	}
}
