/*
 * Converts one raw field value into display text for a locale.
 */
package com.ca.arcserve.edge.app.rha.report.impl.dataformatters;

import java.util.Locale;

public interface IDataFormatter {
	String format(Locale locale, Object data);
}
