/*
 * IP-address property whose setValue keeps only text that passes isValidIPString and otherwise
 * leaves the stored text unchanged. IPToStr turns a packed numeric address into the same dotted
 * form.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property.simple;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

/**
 * A dotted IPv4 address such as "192.168.0.1".
 */
public class PropIP extends AbstractProp {
	private static final long serialVersionUID = 1L;

	public PropIP() {
		type = PropConstants.PropType.TYPE_IP_T;
	}

	public String getValue() {
		return valueStr;
	}

	/**
	 * Only a valid dotted address is taken.
	 */
	@Override
	public boolean setValue(String value) {
		if (!isValidIPString(value)) {
			return false;
		}
		valueStr = value;
		return true;
	}

	public static boolean isValidIPString(String ip) {
		if (ip == null) {
			return false;
		}
		// The -1 limit keeps trailing empty parts, so "1.2.3." yields four parts and fails on the
		// empty one.
		String[] parts = ip.split("\\.", -1);
		if (parts.length != 4) {
			return false;
		}
		for (String part : parts) {
			// Each part must be one to three digits and at most 255: "256" fails, while "010"
			// passes as 10.
			if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The high byte comes first: 0xC0A80001 gives "192.168.0.1". Null gives "".
	 */
	public static String IPToStr(Long ip) {
		if (ip == null) {
			return "";
		}
		return ((ip >> 24) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + (ip & 0xFF);
	}
}
