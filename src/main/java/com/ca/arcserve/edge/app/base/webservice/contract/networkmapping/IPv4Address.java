package com.ca.arcserve.edge.app.base.webservice.contract.networkmapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * An IPv4 address held as normalised dotted text ("10.0.0.1").
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class IPv4Address {

	private String address;

	public IPv4Address() {}

	/**
	 * Parses dotted text of four decimal parts 0-255; anything else throws
	 * IllegalArgumentException.
	 */
	public IPv4Address(String text) {
		setAddress(text);
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String text) {
		// The -1 limit keeps trailing empty parts, so "1.2.3." splits into four parts with an
		// empty last one and is rejected. Null text becomes zero parts and is rejected as well.
		String[] parts = text == null ? new String[0] : text.trim().split("\\.", -1);
		if (parts.length != 4) {
			throw new IllegalArgumentException("Not an IPv4 address: " + text);
		}
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			// Capping each part at three digits before parseInt keeps values small, so anything
			// above 255, such as "256", is caught here.
			if (part.isEmpty() || part.length() > 3 || !part.chars().allMatch(Character::isDigit)
					|| Integer.parseInt(part) > 255) {
				throw new IllegalArgumentException("Not an IPv4 address: " + text);
			}
			sb.append(sb.length() == 0 ? "" : ".").append(Integer.parseInt(part));
		}
		address = sb.toString();
	}

	@Override
	public boolean equals(Object o) {
		// String.valueOf turns a null address into "null", so two instances built with the
		// no-argument constructor are equal and never throw here.
		return o instanceof IPv4Address && String.valueOf(address).equals(String.valueOf(((IPv4Address) o).address));
	}

	@Override
	public int hashCode() {
		return String.valueOf(address).hashCode();
	}

	@Override
	public String toString() {
		// Returns null for an instance whose address was never set.
		return address;
	}
}
