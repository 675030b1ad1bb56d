/*
 * Declares the single entry point that builds a report's data from a report data type and its
 * query information.
 */
package com.ca.arcserve.edge.app.rha.report;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportData;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataQueryInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataType;

public interface IReportModule {
	public ReportData getReportData(ReportDataType reportDataType, ReportDataQueryInfo queryInfo) throws Exception;
}
