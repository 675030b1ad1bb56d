package com.ca.arcserve.edge.app.rha.webservice.contract.report.data;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One report row: raw values and display texts, both keyed by data field name (the
 * TableColumn.dataFieldName that shows them). Bound by field, so both maps cross SOAP.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DataRecord {
	private HashMap<String, Object> data = new HashMap<String, Object>();
	private HashMap<String, String> formattedData = new HashMap<String, String>();

	public Object getData(String fieldName) {
		return data.get(fieldName);
	}

	public void setData(String fieldName, Object value) {
		data.put(fieldName, value);
	}

	/**
	 * Null when no formatter has run for that field.
	 */
	public String getFormattedData(String fieldName) {
		return formattedData.get(fieldName);
	}

	public void setFormattedData(String fieldName, String text) {
		formattedData.put(fieldName, text);
	}
}
