package com.ca.arcserve.edge.app.rha.webservice.contract.property.simple;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

public class PropPath extends AbstractProp {
	private static final long serialVersionUID = 1L;

	public PropPath() {
		type = PropConstants.PropType.TYPE_PATH_T;
	}

	public String getValue() {
		return valueStr;
	}

	@Override
	public boolean setValue(String value) {
		valueStr = standardDirPath(value);
		return true;
	}

	/**
	 * Trims, uses backslash separators and drops one trailing separator, except after a drive
	 * root: " C:/data/ " gives "C:\data", "C:\" stays.
	 */
	public static String standardDirPath(String path) {
		if (path == null) {
			return null;
		}
		String result = path.trim().replace('/', '\\');
		if (result.length() > 1 && result.endsWith("\\") && !result.matches("[A-Za-z]:\\\\")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}
}
