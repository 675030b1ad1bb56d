/*
 * Turns a bytes-per-second value into a localized speed string. It uses the same 1024-based unit
 * steps as the data size formatter, with per-second unit labels.
 */
package com.ca.arcserve.edge.app.rha.report.impl.dataformatters;

import com.ca.arcserve.edge.app.rha.report.impl.ReportCommonUtilities;

import java.util.Locale;

public class TransferSpeedFormatter implements IDataFormatter {
	/**
	 * The thresholds are binary multiples, 1024 per step, up to 1024^5 for PB.
	 */
	private static final long KB = 1024;
	private static final long MB = KB * KB;
	private static final long GB = KB * MB;
	private static final long TB = KB * GB;
	private static final long PB = KB * TB;

	@Override
    public String format(Locale locale, Object data) {
		ReportCommonUtilities.I18NStringReader i18nStringReader = new ReportCommonUtilities.I18NStringReader(locale);
		// Null is treated as 0 bytes per second. Non-Long data causes a ClassCastException.
		Long value = null == data ? 0 : (Long) data;
		String formattedString;

		// Speeds under 1024 print as whole numbers. Otherwise the value is divided by the unit it
		// reaches, so 3145728 prints as 3.00 with the MB-per-second label.
		if (value < KB) {
			formattedString = String.format(locale, "%d %s", value, i18nStringReader.getString("rha_Report_TransSpeed_BytesPerSec"));
		} else if (value < MB) {
			formattedString = String.format(locale, "%.2f %s", value / (KB * 1.0), i18nStringReader.getString("rha_Report_TransSpeed_KBPerSec"));
		} else if (value < GB) {
			formattedString = String.format(locale, "%.2f %s", value / (MB * 1.0), i18nStringReader.getString("rha_Report_TransSpeed_MBPerSec"));
		} else if (value < TB) {
			formattedString = String.format(locale, "%.2f %s", value / (GB * 1.0), i18nStringReader.getString("rha_Report_TransSpeed_GBPerSec"));
		} else if (value < PB) {
			formattedString = String.format(locale, "%.2f %s", value / (TB * 1.0), i18nStringReader.getString("rha_Report_TransSpeed_TBPerSec"));
		} else {
			// Anything from 1024 TB per second up is expressed in PB per second.
			formattedString = String.format(locale, "%.2f %s", value / (PB * 1.0), i18nStringReader.getString("rha_Report_TransSpeed_PBPerSec"));
		}

		return formattedString;
	}
}
