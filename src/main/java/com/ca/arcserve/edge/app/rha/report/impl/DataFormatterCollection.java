/*
 * Applies per-field formatters to every record of a data set. Each record keeps its raw value and
 * gets a formatted string stored under the same field name.
 */
package com.ca.arcserve.edge.app.rha.report.impl;

import com.ca.arcserve.edge.app.rha.report.impl.dataformatters.IDataFormatter;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataSet;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DataFormatterCollection {
	/**
	 * Keyed by data field name; adding a second formatter for the same name replaces the first.
	 */
	private Map<String, IDataFormatter> formatterMap = new HashMap<String, IDataFormatter>();

	public void addFormatter(String fieldName, IDataFormatter formatter) {
		formatterMap.put(fieldName, formatter);
	}

	/**
	 * A null data set is ignored. Otherwise every registered field is formatted in every record,
	 * even when the record holds no value for it, so each formatter must accept null.
	 */
	public void formatDataSet(Locale locale, DataSet dataSet) {
		if (null == dataSet) {
			return;
		}

		for (DataRecord record : dataSet.getRecordList()) {
			for (String fieldName : formatterMap.keySet()) {
				IDataFormatter formatter = formatterMap.get(fieldName);
				Object data = record.getData(fieldName);
				String formattedData = formatter.format(locale, data);
				record.setFormattedData(fieldName, formattedData);
			}
		}
	}
}
