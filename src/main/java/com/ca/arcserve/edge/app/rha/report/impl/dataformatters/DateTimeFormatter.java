/*
 * Formats a Date value with the "timeDateFormat" pattern that MessageReader supplies for the given
 * locale.
 */
package com.ca.arcserve.edge.app.rha.report.impl.dataformatters;

import com.ca.arcserve.edge.app.base.resources.messages.MessageReader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeFormatter implements IDataFormatter {

	@Override
	public String format(Locale locale, Object data) {
		// Null values print as the literal text "(null)" rather than failing.
		if (data == null) {
			return "(null)";
		}
		Date date = (Date) data;
		String format = MessageReader.getDateFormat("timeDateFormat", locale);
		// A new SimpleDateFormat is built on every call, using the pattern only and no locale
		// argument.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		return simpleDateFormat.format(date);
	}
}
