package com.ca.arcserve.edge.app.rha.report.impl;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Date helpers and localised texts shared by the reports and their formatters.
 */
public class ReportCommonUtilities {
	private static final String BUNDLE_NAME = "com.ca.arcserve.edge.app.rha.report.impl.ReportResources";

	/**
	 * The date moved by the given number of minutes: later for a positive count, earlier for a
	 * negative one (10:00 with 30 gives 10:30). Null stays null.
	 */
	public static Date offsetDateByMinutes(Date date, int minutes) {
		if (date == null) {
			return null;
		}
		return new Date(date.getTime() + minutes * 60000L);
	}

	/**
	 * The date rounded to the nearest whole hour of the server's time zone, half an hour rounding
	 * up (10:29:59 gives 10:00, 10:30 gives 11:00). Null stays null.
	 */
	public static Date roundDateToHour(Date date) {
		if (date == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.MINUTE, 30);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * Reads report texts from ReportResources*.properties beside this class for one locale (null
	 * means the server's default), falling back to the English base file.
	 */
	public static class I18NStringReader {
		private ResourceBundle bundle;

		public I18NStringReader(Locale locale) {
			bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale == null ? Locale.getDefault() : locale);
		}

		/**
		 * The text for the key, or the key itself when the bundle lacks it.
		 */
		public String getString(String key) {
			try {
				return bundle.getString(key);
			} catch (MissingResourceException e) {
				return key;
			}
		}
	}
}
