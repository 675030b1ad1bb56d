/*
 * Fills a ReportData with the rows and table layout for a two-level report: a summary table per
 * scenario with average RPO and RTO, and a drill-in table of start time, end time and the same
 * averages. Each public method reads the query info carried inside the ReportData and copies each
 * record into a DataRecord under fixed field names. It then appends localized TableColumn
 * definitions whose data field names must match those keys. Private helpers translate the
 * requested sort field into an OrderByColumns value.
 */
package com.ca.arcserve.edge.app.rha.report.impl.reports;

import com.ca.arcserve.edge.app.rha.appdaos.daodata.report.RPORTOReportDrillInData;
import com.ca.arcserve.edge.app.rha.appdaos.daodata.report.RPORTOReportSummaryData;
import com.ca.arcserve.edge.app.rha.report.impl.ReportCommonUtilities;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportData;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataQueryInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.SortInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataSet;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.rportoreport.DetailsParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.rportoreport.SummaryParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.HorizAlignment;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.TableColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so the class is used without an instance; the ReportData argument
 * carries both the input (query info) and the output (data set and column list).
 */
public class RPORTOReport extends IndividualReport
{
    /**
     * Changes reportData instead of returning a result: rows go into its data set and columns into
     * its column list, so calling it twice on the same object appends a second set of columns.
     */
    public static void getSummaryData(ReportData reportData) throws Exception
    {
        try
        {
            ReportDataQueryInfo queryInfo = reportData.getQueryInfo();
            SummaryParameters queryParams = queryInfo.getQueryParameters();
            final List<RPORTOReportSummaryData> recordList = new ArrayList<RPORTOReportSummaryData>();

            // Convert user wildcards to SQL LIKE wildcards.
            String scenarioNamePattern = queryParams.getScenarioNamePattern();
            // For example a user pattern of web*-0? becomes web%-0_; a null pattern throws
            // NullPointerException at the first replace.
            scenarioNamePattern = scenarioNamePattern.replace('*', '%');
            scenarioNamePattern = scenarioNamePattern.replace('?', '_');
            OrderByColumns orderByColumn = getSummaryDataOrderByColumn(queryInfo.getSortInfo());

            DataSet reportDataset = reportData.getData();
            for (RPORTOReportSummaryData record : recordList)
            {
                DataRecord dataRecord = new DataRecord();
                // These keys are the names the TableColumn data field names below refer to;
                // ScenarioId has no column, so it travels with the row without being displayed.
                dataRecord.setData("ScenarioId", record.getScenarioId());
                dataRecord.setData("ScenarioName", record.getScenarioName());
                dataRecord.setData("AverageRPO", record.getAverageRPO());
                dataRecord.setData("AverageRTO", record.getAverageRTO());

                reportDataset.getRecordList().add(dataRecord);
            }

            // Header text is looked up by resource key for the query's locale, so headings follow
            // the caller's language while the data field names stay fixed.
            ReportCommonUtilities.I18NStringReader stringReader = new ReportCommonUtilities.I18NStringReader(queryInfo.getLocale());
            TableColumn colScenario = new TableColumn();
            colScenario.setHeader(stringReader.getString("rha_Report_RPORTOReport_Summary_Scenario"));
            colScenario.setDataFieldName("ScenarioName");
            // The scenario name column is 180 wide and left aligned as text, while the two average
            // columns below are 150 wide and right aligned as numbers.
            colScenario.setWidth(180);
            colScenario.setHorizAlignment(HorizAlignment.LEFT);
            reportData.getTableColumns().add(colScenario);
            
            TableColumn colAverageRPO = new TableColumn();
            colAverageRPO.setHeader(stringReader.getString("rha_Report_RPORTOReport_Summary_AverageRPO"));
            colAverageRPO.setDataFieldName("AverageRPO");
            colAverageRPO.setWidth(150);
            colAverageRPO.setHorizAlignment(HorizAlignment.RIGHT);
            reportData.getTableColumns().add(colAverageRPO);
            
            TableColumn colAverageRTO = new TableColumn();
            colAverageRTO.setHeader(stringReader.getString("rha_Report_RPORTOReport_Summary_AverageRTO"));
            colAverageRTO.setDataFieldName("AverageRTO");
            colAverageRTO.setWidth(150);
            colAverageRTO.setHorizAlignment(HorizAlignment.RIGHT);
            reportData.getTableColumns().add(colAverageRTO);
        }
        catch (Exception e)
        {
            // Rethrowing the same exception object keeps its type and stack trace for the caller;
            // the catch adds no handling of its own.
            throw e;
        }
    }

    /**
     * Maps the requested sort field to an ordering column of the same name, setting only the first
     * column. A field outside the three cases sets no column here, and a null sort field throws
     * NullPointerException because a switch on a String dereferences it.
     */
    private static OrderByColumns getSummaryDataOrderByColumn(SortInfo sortInfo)
    {
        OrderByColumns orderByColumns = new OrderByColumns();
        switch (sortInfo.getSortField())
        {
            case "ScenarioName":
                orderByColumns.setColumn1("ScenarioName");
                break;
            case "AverageRPO":
                orderByColumns.setColumn1("AverageRPO");
                break;
            case "AverageRTO":
                orderByColumns.setColumn1("AverageRTO");
                break;
        }
        return orderByColumns;
    }

    /**
     * Same flow as getSummaryData but for the drill-in table of one scenario chosen through
     * DetailsParameters; a scenario id of -1 is treated as no selection and skips the sort lookup.
     */
    public static void getDrillInData(ReportData reportData) throws Exception
    {
        try
        {
            ReportDataQueryInfo queryInfo = reportData.getQueryInfo();
            DetailsParameters queryParams = queryInfo.getQueryParameters();
            final List<RPORTOReportDrillInData> recordList = new ArrayList<RPORTOReportDrillInData>();

            if (queryParams.getScenarioId() != -1L)
            {
                 OrderByColumns orderByColumn = getDrillInDataOrderByColumn(queryInfo.getSortInfo());
            }

            DataSet reportDataset = reportData.getData();
            for (RPORTOReportDrillInData record : recordList)
            {
                DataRecord dataRecord = new DataRecord();
                // Keys match the data field names of the four drill-in columns built below; the
                // values are stored as the record returns them, with no formatter applied in this
                // method.
                dataRecord.setData("StartTime", record.getStartTime());
                dataRecord.setData("EndTime", record.getEndTime());
                dataRecord.setData("AverageRPO", record.getAverageRPO());
                dataRecord.setData("AverageRTO", record.getAverageRTO());
                reportDataset.getRecordList().add(dataRecord);
            }

            ReportCommonUtilities.I18NStringReader stringReader = new ReportCommonUtilities.I18NStringReader(queryInfo.getLocale());
            TableColumn colStartTime = new TableColumn();
            colStartTime.setHeader(stringReader.getString("rha_Report_RPORTOReport_Details_StartTime"));
            colStartTime.setDataFieldName("StartTime");
            colStartTime.setWidth(120);
            colStartTime.setHorizAlignment(HorizAlignment.LEFT);
            reportData.getTableColumns().add(colStartTime);
            
            TableColumn colEndTime = new TableColumn();
            colEndTime.setHeader(stringReader.getString("rha_Report_RPORTOReport_Details_EndTime"));
            colEndTime.setDataFieldName("EndTime");
            colEndTime.setWidth(120);
            colEndTime.setHorizAlignment(HorizAlignment.RIGHT);
            reportData.getTableColumns().add(colEndTime);
            
            TableColumn colAverageRPO = new TableColumn();
            // The average columns reuse the summary header keys, so both tables show the same
            // headings for RPO and RTO.
            colAverageRPO.setHeader(stringReader.getString("rha_Report_RPORTOReport_Summary_AverageRPO"));
            colAverageRPO.setDataFieldName("AverageRPO");
            colAverageRPO.setWidth(150);
            colAverageRPO.setHorizAlignment(HorizAlignment.RIGHT);
            reportData.getTableColumns().add(colAverageRPO);
            
            TableColumn colAverageRTO = new TableColumn();
            colAverageRTO.setHeader(stringReader.getString("rha_Report_RPORTOReport_Summary_AverageRTO"));
            colAverageRTO.setDataFieldName("AverageRTO");
            colAverageRTO.setWidth(150);
            colAverageRTO.setHorizAlignment(HorizAlignment.RIGHT);
            reportData.getTableColumns().add(colAverageRTO);
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    /**
     * Four sort fields map to ordering columns of the same name, setting only the first column;
     * any other field sets nothing here, and a null field throws NullPointerException.
     */
    private static OrderByColumns getDrillInDataOrderByColumn(SortInfo sortInfo)
    {
        OrderByColumns orderByColumns = new OrderByColumns();
        switch (sortInfo.getSortField())
        {
            case "StartTime":
                orderByColumns.setColumn1("StartTime");
                break;
            case "EndTime":
                orderByColumns.setColumn1("EndTime");
                break;
            case "AverageRPO":
                orderByColumns.setColumn1("AverageRPO");
                break;
            case "AverageRTO":
                orderByColumns.setColumn1("AverageRTO");
                break;
        }
        return orderByColumns;
    }
}
