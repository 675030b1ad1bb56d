package com.ca.arcserve.edge.app.base.webservice.contract.common;

import java.text.MessageFormat;
import java.util.Arrays;

public class Utils {

	/**
	 * Formats pattern with MessageFormat, e.g. "{0, number,#}". An argument that does not fit its
	 * format (the callers log ids of several types) gives the pattern followed by the arguments.
	 */
	public static String getMessage(String pattern, Object... args) {
		try {
			return MessageFormat.format(pattern, args);
		} catch (IllegalArgumentException e) {
			return pattern + " " + Arrays.toString(args);
		}
	}
}
