/*
 * Builds bandwidth report data at two levels: a summary per scenario and host, and hourly drill-in
 * rows for one scenario and host. Each entry point reads its parameters and sort order from the
 * query info and asks the RHA DAO for rows. It copies the rows into DataRecords keyed by field
 * names and adds localized table columns that refer to the same field names. It then runs the
 * shared formatters so each record carries display text next to its raw values. The field names
 * used in records, columns and formatters must match exactly, or a column shows nothing or a value
 * stays unformatted.
 */
package com.ca.arcserve.edge.app.rha.report.impl.reports;

import com.ca.arcserve.edge.app.rha.appdaos.daodata.report.BandwidthReportDrillInData;
import com.ca.arcserve.edge.app.rha.appdaos.daodata.report.BandwidthReportSummaryData;
import com.ca.arcserve.edge.app.rha.report.impl.DataFormatterCollection;
import com.ca.arcserve.edge.app.rha.report.impl.ReportCommonUtilities;
import com.ca.arcserve.edge.app.rha.report.impl.dataformatters.DateTimeFormatter;
import com.ca.arcserve.edge.app.rha.report.impl.dataformatters.TransferSpeedFormatter;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportData;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataQueryInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.SortInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataSet;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.bandwidthreport.DetailsParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.bandwidthreport.SummaryParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.HorizAlignment;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.TableColumn;

import java.util.ArrayList;
import java.util.List;

public class BandwidthReport extends IndividualReport {
	/**
	 * Shared across all calls; both formatters keep no per-call state, so one instance each is
	 * enough.
	 */
	private static TransferSpeedFormatter transferSpeedFormatter = new TransferSpeedFormatter();
	private static DateTimeFormatter dateTimeFormatter = new DateTimeFormatter();

	/**
	 * Fills reportData with summary records and columns. It expects the query parameters to be
	 * SummaryParameters and a sort info to be present.
	 */
	public static void getSummaryData(ReportData reportData) throws Exception {
		try {
			ReportDataQueryInfo queryInfo = reportData.getQueryInfo();
			SummaryParameters parameters = queryInfo.getQueryParameters();

			List<BandwidthReportSummaryData> orgRecordList = new ArrayList<BandwidthReportSummaryData>();
			String scenarioNamePattern = parameters.getScenarioNamePattern();
			// User wildcards become SQL LIKE wildcards, so "web*?" becomes "web%_". A null pattern
			// throws NullPointerException here.
			scenarioNamePattern = scenarioNamePattern.replace("*", "%");
			scenarioNamePattern = scenarioNamePattern.replace("?", "_");
			
			String hostNamePattern = parameters.getHostNamePattern();
			hostNamePattern = hostNamePattern.replace("*", "%");
			hostNamePattern = hostNamePattern.replace("?", "_");

			// The sort field picks the DAO's order-by columns, and the sort direction is sent as 1
			// for ascending and 0 otherwise.
			OrderByColumns orderByColumns = getSummaryDataOrderByColumn(queryInfo.getSortInfo());
			// Both time bounds pass through offsetDateByMinutes with 30 minutes before the query.
			// The DAO fills orgRecordList rather than returning rows.
			getEdgeRhaDao().getBandwidthReportSummaryData(parameters.getControlServiceId().getId(), scenarioNamePattern, hostNamePattern,
			        ReportCommonUtilities.offsetDateByMinutes(parameters.getStartTime(), 30),
			        ReportCommonUtilities.offsetDateByMinutes(parameters.getEndTime(), 30),
			        orderByColumns.getColumn1(), orderByColumns.getColumn2(), queryInfo.getSortInfo().getSortDir() == SortInfo.SortDir.ASC ? 1 : 0, orgRecordList);

			DataSet dataSet = reportData.getData();
			// An empty result still adds all columns below, so the caller gets a table with
			// headers and no rows.
			for (BandwidthReportSummaryData orgRecord : orgRecordList) {
				DataRecord rec = new DataRecord();
				// ScenarioId is stored in each record though no column below displays it.
				rec.setData("ScenarioId", orgRecord.getScenarioId());
				rec.setData("ScenarioName", orgRecord.getScenarioName());
				rec.setData("HostName", orgRecord.getHostName());
				// Average and Max are stored raw; the formatter step later adds their speed text
				// under the same names.
				rec.setData("Average", orgRecord.getAverage());
				rec.setData("Max", orgRecord.getMax());
				dataSet.getRecordList().add(rec);
			}

			// Headers are read in the query's locale, the same locale later used for formatting
			// values.
			ReportCommonUtilities.I18NStringReader i18nStringReader = new ReportCommonUtilities.I18NStringReader(queryInfo.getLocale());
			TableColumn col = new TableColumn();
			col.setHeader(i18nStringReader.getString("rha_Report_BandwidthReport_Summary_Scenario"));
			col.setDataFieldName("ScenarioName");
			col.setWidth(180);
			col.setHorizAlignment(HorizAlignment.LEFT);
			reportData.getTableColumns().add(col);

			col = new TableColumn();
			col.setHeader(i18nStringReader.getString("rha_Report_BandwidthReport_Summary_Host"));
			col.setDataFieldName("HostName");
			col.setWidth(180);
			col.setHorizAlignment(HorizAlignment.LEFT);
			reportData.getTableColumns().add(col);

			col = new TableColumn();
			col.setHeader(i18nStringReader.getString("rha_Report_BandwidthReport_Summary_Average"));
			col.setDataFieldName("Average");
			col.setWidth(150);
			col.setHorizAlignment(HorizAlignment.RIGHT);
			reportData.getTableColumns().add(col);

			col = new TableColumn();
			col.setHeader(i18nStringReader.getString("rha_Report_BandwidthReport_Summary_Max"));
			col.setDataFieldName("Max");
			col.setWidth(150);
			col.setHorizAlignment(HorizAlignment.RIGHT);
			reportData.getTableColumns().add(col);

			// Only the speed fields need formatters; the name fields are shown as stored.
			DataFormatterCollection dataFormatterCollection = new DataFormatterCollection();
			dataFormatterCollection.addFormatter("Average", transferSpeedFormatter);
			dataFormatterCollection.addFormatter("Max", transferSpeedFormatter);

			dataFormatterCollection.formatDataSet(queryInfo.getLocale(), reportData.getData());
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Maps a sort field name to order-by columns. Sorting by scenario also orders by host as a
	 * second column, so hosts within one scenario come out in order. An unknown field leaves the
	 * columns unset, and a null field makes the string switch throw NullPointerException.
	 */
	private static OrderByColumns getSummaryDataOrderByColumn(SortInfo sortInfo) {
		OrderByColumns orderByColumns = new OrderByColumns();

		switch (sortInfo.getSortField()) {
		case "ScenarioName":
			orderByColumns.setColumn1("ScenarioName");
			orderByColumns.setColumn2("HostName");
			break;
		case "HostName":
			orderByColumns.setColumn1("HostName");
			break;
		case "Average":
			orderByColumns.setColumn1("Average");
			break;
		case "Max":
			orderByColumns.setColumn1("Max");
			break;
		}

		return orderByColumns;
	}

	/**
	 * Fills reportData with drill-in rows for one scenario and host. It expects DetailsParameters
	 * in the query info.
	 */
	public static void getDrillInData(ReportData reportData) throws Exception {
		try {
			ReportDataQueryInfo queryInfo = reportData.getQueryInfo();
			DetailsParameters parameters = queryInfo.getQueryParameters();

			List<BandwidthReportDrillInData> orgRecordList = new ArrayList<BandwidthReportDrillInData>();
			// A scenario id of -1 skips the DAO call, so the report holds only column definitions
			// and no rows.
			if (parameters.getScenarioId() != -1) {
				OrderByColumns orderByColumns = getDrillInDataOrderByColumn(queryInfo.getSortInfo());
				getEdgeRhaDao().getBandwidthReportDrillInData(parameters.getControlServiceId().getId(), parameters.getScenarioId(), parameters.getHostName(),
				        ReportCommonUtilities.offsetDateByMinutes(parameters.getStartTime(), 30),
				        ReportCommonUtilities.offsetDateByMinutes(parameters.getEndTime(), 30),
				        orderByColumns.getColumn1(), orderByColumns.getColumn2(), queryInfo.getSortInfo().getSortDir() == SortInfo.SortDir.ASC ? 1 : 0, orgRecordList);
			}

			DataSet dataSet = reportData.getData();
			for (BandwidthReportDrillInData orgRecord : orgRecordList) {
				DataRecord rec = new DataRecord();
				// Times go through roundDateToHour before storing, so the date formatter later
				// shows the rounded values.
				rec.setData("StartTime", ReportCommonUtilities.roundDateToHour(orgRecord.getStartTime()));
				rec.setData("EndTime", ReportCommonUtilities.roundDateToHour(orgRecord.getEndTime()));
				rec.setData("Average", orgRecord.getAverage());
				rec.setData("Max", orgRecord.getMax());
				dataSet.getRecordList().add(rec);
			}

			ReportCommonUtilities.I18NStringReader i18nStringReader = new ReportCommonUtilities.I18NStringReader(queryInfo.getLocale());
			TableColumn col = new TableColumn();
			col.setHeader(i18nStringReader.getString("rha_Report_BandwidthReport_Details_StartTime"));
			col.setDataFieldName("StartTime");
			col.setWidth(180);
			col.setHorizAlignment(HorizAlignment.LEFT);
			reportData.getTableColumns().add(col);

			col = new TableColumn();
			col.setHeader(i18nStringReader.getString("rha_Report_BandwidthReport_Details_EndTime"));
			col.setDataFieldName("EndTime");
			col.setWidth(180);
			col.setHorizAlignment(HorizAlignment.LEFT);
			reportData.getTableColumns().add(col);

			col = new TableColumn();
			// The Average and Max headers reuse the summary's string keys, so both levels show the
			// same labels.
			col.setHeader(i18nStringReader.getString("rha_Report_BandwidthReport_Summary_Average"));
			col.setDataFieldName("Average");
			col.setWidth(150);
			col.setHorizAlignment(HorizAlignment.RIGHT);
			reportData.getTableColumns().add(col);

			col = new TableColumn();
			col.setHeader(i18nStringReader.getString("rha_Report_BandwidthReport_Summary_Max"));
			col.setDataFieldName("Max");
			col.setWidth(150);
			col.setHorizAlignment(HorizAlignment.RIGHT);
			reportData.getTableColumns().add(col);

			DataFormatterCollection dataFormatterCollection = new DataFormatterCollection();
			// Times and speeds are the only formatted fields here; every added field is formatted
			// on every record.
			dataFormatterCollection.addFormatter("StartTime", dateTimeFormatter);
			dataFormatterCollection.addFormatter("EndTime", dateTimeFormatter);
			dataFormatterCollection.addFormatter("Average", transferSpeedFormatter);
			dataFormatterCollection.addFormatter("Max", transferSpeedFormatter);

			dataFormatterCollection.formatDataSet(queryInfo.getLocale(), reportData.getData());
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Maps the drill-in sort field to a single order-by column. The second column is never set,
	 * and unmatched fields leave both unset.
	 */
	private static OrderByColumns getDrillInDataOrderByColumn(SortInfo sortInfo) {
		OrderByColumns orderByColumns = new OrderByColumns();

		switch (sortInfo.getSortField()) {
		case "StartTime":
			orderByColumns.setColumn1("StartTime");
			break;
		case "EndTime":
			orderByColumns.setColumn1("EndTime");
			break;
		case "Average":
			orderByColumns.setColumn1("Average");
			break;
		case "Max":
			orderByColumns.setColumn1("Max");
			break;
		}

		return orderByColumns;
	}
}
