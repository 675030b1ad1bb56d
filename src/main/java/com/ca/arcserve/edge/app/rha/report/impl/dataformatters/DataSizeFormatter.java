/*
 * Turns a byte count into a localized string using binary units from bytes up to petabytes, with
 * the unit label read from the report's localized strings.
 */
package com.ca.arcserve.edge.app.rha.report.impl.dataformatters;

import com.ca.arcserve.edge.app.rha.report.impl.ReportCommonUtilities;

import java.util.Locale;

public class DataSizeFormatter implements IDataFormatter {
	/**
	 * Each unit is 1024 times the one below it, so PB is 1024^5 and still fits in a long.
	 */
	private static final long KB = 1024;
	private static final long MB = KB * KB;
	private static final long GB = KB * MB;
	private static final long TB = KB * GB;
	private static final long PB = KB * TB;

	@Override
    public String format(Locale locale, Object data) {
		ReportCommonUtilities.I18NStringReader i18nStringReader = new ReportCommonUtilities.I18NStringReader(locale);
		// A null value is shown as 0 bytes. Any non-null value must be a Long, or the cast throws
		// ClassCastException.
		Long value = null == data ? 0 : (Long) data;
		String formattedString;

		// Values below 1024 print as whole bytes. Larger values are divided by the largest unit
		// they reach and printed with two decimals, so 1536 becomes 1.50 with the KB label.
		if (value < KB) {
			formattedString = String.format(locale, "%d %s", value, i18nStringReader.getString("rha_Report_DataSize_Bytes"));
		} else if (value < MB) {
			formattedString = String.format(locale, "%.2f %s", value / (KB * 1.0), i18nStringReader.getString("rha_Report_DataSize_KB"));
		} else if (value < GB) {
			formattedString = String.format(locale, "%.2f %s", value / (MB * 1.0), i18nStringReader.getString("rha_Report_DataSize_MB"));
		} else if (value < TB) {
			formattedString = String.format(locale, "%.2f %s", value / (GB * 1.0), i18nStringReader.getString("rha_Report_DataSize_GB"));
		} else if (value < PB) {
			formattedString = String.format(locale, "%.2f %s", value / (TB * 1.0), i18nStringReader.getString("rha_Report_DataSize_TB"));
		} else {
			// Values of 1024 TB and above all stay in PB, whatever their size.
			formattedString = String.format(locale, "%.2f %s", value / (PB * 1.0), i18nStringReader.getString("rha_Report_DataSize_PB"));
		}

		return formattedString;
	}

}
