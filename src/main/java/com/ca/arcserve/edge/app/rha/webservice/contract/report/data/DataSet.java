package com.ca.arcserve.edge.app.rha.webservice.contract.report.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one report table, in display order.
 */
public class DataSet {
	private List<DataRecord> recordList = new ArrayList<DataRecord>();

	public List<DataRecord> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<DataRecord> recordList) {
		this.recordList = recordList;
	}
}
