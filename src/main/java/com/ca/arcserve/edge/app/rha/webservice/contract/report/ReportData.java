package com.ca.arcserve.edge.app.rha.webservice.contract.report;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataSet;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.TableColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * One report table: the query it answers, its rows and its columns. Rows and columns start empty
 * and the report classes append to them.
 */
public class ReportData {
	private ReportDataQueryInfo queryInfo;
	private DataSet data = new DataSet();
	private List<TableColumn> tableColumns = new ArrayList<TableColumn>();

	public ReportDataQueryInfo getQueryInfo() {
		return queryInfo;
	}

	public void setQueryInfo(ReportDataQueryInfo queryInfo) {
		this.queryInfo = queryInfo;
	}

	public DataSet getData() {
		return data;
	}

	public void setData(DataSet data) {
		this.data = data;
	}

	public List<TableColumn> getTableColumns() {
		return tableColumns;
	}

	public void setTableColumns(List<TableColumn> tableColumns) {
		this.tableColumns = tableColumns;
	}
}
