package com.ca.arcserve.edge.app.base.resources.messages;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads date format patterns from the bundle Messages in this package, per locale.
 */
public class MessageReader {

	private static final String BUNDLE = "com.ca.arcserve.edge.app.base.resources.messages.Messages";
	private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Returns the SimpleDateFormat pattern stored under key for locale (null = default locale).
	 */
	public static String getDateFormat(String key, Locale locale) {
		try {
			return ResourceBundle.getBundle(BUNDLE, locale == null ? Locale.getDefault() : locale).getString(key);
		} catch (MissingResourceException e) {
			return DEFAULT_FORMAT;
		}
	}
}
