package com.ca.arcserve.edge.app.base.webservice.contract.common;

import java.text.MessageFormat;

public class Utils {

	/**
	 * Formats pattern with MessageFormat, e.g. "{0, number,#}".
	 */
	public static String getMessage(String pattern, Object... args) {
		return MessageFormat.format(pattern, args);
	}
}
