/*
 * Builds a replication statistics report in two levels: changed data per scenario and host, and a
 * breakdown by root directory for one scenario host. Each public method turns the sort request
 * into ordering columns and queries getEdgeRhaDao() with wildcard patterns or ids and a time
 * window shifted by 30 minutes. It copies each returned stats object into a DataRecord and appends
 * localized table columns whose field names match the record keys. Last, it formats the
 * ChangedSize values for the locale, a step that needs the data set already filled.
 */
package com.ca.arcserve.edge.app.rha.report.impl.reports;

import com.ca.arcserve.edge.app.rha.report.impl.DataFormatterCollection;
import com.ca.arcserve.edge.app.rha.report.impl.ReportCommonUtilities;
import com.ca.arcserve.edge.app.rha.report.impl.dataformatters.DataSizeFormatter;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostStatsData;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportData;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataQueryInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.SortInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataSet;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenarioreplicationreport.DetailsParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenarioreplicationreport.SummaryParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.HorizAlignment;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.TableColumn;

import java.util.ArrayList;
import java.util.List;

public class ScenarioReplicationReport extends IndividualReport
{
    /**
     * Results go into reportData: rows into its data set, columns into its column list, then
     * formatDataSet runs over that same data set.
     */
    public static void getSummaryData(ReportData reportData) throws Exception
    {
        try
        {
            ReportDataQueryInfo queryInfo = reportData.getQueryInfo();
            SummaryParameters queryParams = queryInfo.getQueryParameters();
            final List<HostStatsData.HostReplicationStats> recordList = new ArrayList<HostStatsData.HostReplicationStats>();

            // Convert user wildcards to SQL LIKE wildcards.
            String scenarioNamePattern = queryParams.getScenarioNamePattern();
            // For example scen* becomes scen% and db?? becomes db__; a null pattern throws
            // NullPointerException here.
            scenarioNamePattern = scenarioNamePattern.replace('*', '%');
            scenarioNamePattern = scenarioNamePattern.replace('?', '_');

            // The host name pattern gets the same conversion, so both filters reach the DAO in
            // LIKE syntax.
            String hostNamePattern = queryParams.getHostNamePattern();
            hostNamePattern = hostNamePattern.replace('*', '%');
            hostNamePattern = hostNamePattern.replace('?', '_');

            OrderByColumns orderByColumn = getSummaryDataOrderByColumn(queryInfo.getSortInfo());

            // The DAO fills recordList through its last argument. Start and end times are each
            // passed through offsetDateByMinutes with 30, and the sort direction is encoded as 1
            // for ascending and 0 for any other direction.
            getEdgeRhaDao().getHostReplicationSummaries(queryParams.getControlServiceId().getId(),
                    scenarioNamePattern, 
                    hostNamePattern,
					ReportCommonUtilities.offsetDateByMinutes(queryParams.getStartTime(), 30),
					ReportCommonUtilities.offsetDateByMinutes(queryParams.getEndTime(), 30),
                    orderByColumn.getColumn1(),
                    orderByColumn.getColumn2(),
                    queryInfo.getSortInfo().getSortDir() == SortInfo.SortDir.ASC ? 1 : 0,
                    recordList);

            DataSet reportDataset = reportData.getData();
            for (HostStatsData.HostReplicationStats record : recordList)
            {
                DataRecord dataRecord = new DataRecord();
                // ScenarioId and HostIndex have no column below but travel with each row; note
                // ChangedFiles is filled from getFilesNum, so the display key and the stats
                // property differ in name.
                dataRecord.setData("ScenarioId", record.getScenarioID());
                dataRecord.setData("ScenarioName", record.getScenarioName());
                dataRecord.setData("HostIndex", record.getHostIndex());
                dataRecord.setData("HostName", record.getHostName());
                dataRecord.setData("ChangedSize", record.getChangedSize());
                dataRecord.setData("ChangedFiles", record.getFilesNum());
                dataRecord.setData("RenamedFiles", record.getRenamedNum());
                dataRecord.setData("RemovedFiles", record.getRemovedNum());
                dataRecord.setData("CreatedFolders", record.getFolderNum());
				
                reportDataset.getRecordList().add(dataRecord);
            }

            // Headers are looked up by resource key for the query's locale, while the data field
            // names stay fixed so they keep matching the record keys.
            ReportCommonUtilities.I18NStringReader stringReader = new ReportCommonUtilities.I18NStringReader(queryInfo.getLocale());
            // One variable is reused, but each assignment creates a new TableColumn before it is
            // added, so columns already in the list are not altered.
            TableColumn column = new TableColumn();
            column.setHeader(stringReader.getString("rha_Report_ScenarioReplReport_Summary_Scenario"));
            column.setDataFieldName("ScenarioName");
            column.setWidth(180);
            column.setHorizAlignment(HorizAlignment.LEFT);
            reportData.getTableColumns().add(column);

            column = new TableColumn();
            column.setHeader(stringReader.getString("rha_Report_ScenarioReplReport_Summary_Host"));
            column.setDataFieldName("HostName");
            column.setWidth(180);
            column.setHorizAlignment(HorizAlignment.LEFT);
            reportData.getTableColumns().add(column);
			
            // Numeric columns are 150 wide and right aligned; the scenario and host name columns
            // above are 180 wide and left aligned.
            column = new TableColumn();
            column.setHeader(stringReader.getString("rha_Report_ScenarioReplReport_Summary_ChangedSize"));
            column.setDataFieldName("ChangedSize");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            reportData.getTableColumns().add(column);
            
            column = new TableColumn();
            column.setHeader(stringReader.getString("rha_Report_ScenarioReplReport_Summary_ChangedFiles"));
            column.setDataFieldName("ChangedFiles");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            reportData.getTableColumns().add(column);
            
            column = new TableColumn();
            column.setHeader(stringReader.getString("rha_Report_ScenarioReplReport_Summary_RenamedFiles"));
            column.setDataFieldName("RenamedFiles");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            reportData.getTableColumns().add(column);
            
            column = new TableColumn();
            column.setHeader(stringReader.getString("rha_Report_ScenarioReplReport_Summary_RemovedFiles"));
            column.setDataFieldName("RemovedFiles");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            reportData.getTableColumns().add(column);
            
            column = new TableColumn();
            column.setHeader(stringReader.getString("rha_Report_ScenarioReplReport_Summary_CreatedFolders"));
            column.setDataFieldName("CreatedFolders");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            reportData.getTableColumns().add(column);

            // Only ChangedSize gets a formatter, a DataSizeFormatter; the file and folder counts
            // are left as the DAO returned them. This must come after the loop, since it works on
            // the rows already in reportData.getData().
            DataFormatterCollection formatters = new DataFormatterCollection();
            formatters.addFormatter("ChangedSize", new DataSizeFormatter());

            formatters.formatDataSet(queryInfo.getLocale(), reportData.getData());
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    /**
     * Maps display fields to the ordering column names passed to the DAO, which differ from the
     * record keys, for example ChangedFiles sorts by filesNum. ScenarioName adds HostName as a
     * second key so hosts within a scenario are ordered too; other fields set only the first
     * column. Unknown fields set no column here, and a null field throws NullPointerException.
     */
    private static OrderByColumns getSummaryDataOrderByColumn(SortInfo sortInfo)
    {
        OrderByColumns orderByColumns = new OrderByColumns();
        switch (sortInfo.getSortField())
        {
            case "ScenarioName":
                orderByColumns.setColumn1("ScenarioName");
                orderByColumns.setColumn2("HostName");
                break;
            case "HostName":
                orderByColumns.setColumn1("HostName");
                break;
            case "ChangedSize":
                orderByColumns.setColumn1("changedSize");
                break;
            case "ChangedFiles":
                orderByColumns.setColumn1("filesNum");
                break;
            case "RenamedFiles":
                orderByColumns.setColumn1("renamedNum");
                break;
            case "RemovedFiles":
                orderByColumns.setColumn1("removedNum");
                break;
            case "CreatedFolders":
                orderByColumns.setColumn1("folderNum");
                break;
        }
        return orderByColumns;
    }

    /**
     * Lists per root directory statistics for one scenario host, identified by scenario id, host
     * name and host index. A scenario id of -1 skips the query, so the table gets its columns but
     * no rows.
     */
    public static void getRootDirData(ReportData reportData) throws Exception
    {
        try
        {
            ReportDataQueryInfo queryInfo = reportData.getQueryInfo();
            DetailsParameters queryParams = queryInfo.getQueryParameters();
            final List<HostStatsData.HostRootDirsRepStats> recordList = new ArrayList<HostStatsData.HostRootDirsRepStats>();

            if (queryParams.getScenarioId() != -1L)
            {
                OrderByColumns orderByColumn = getRootDirDataOrderByColumn(queryInfo.getSortInfo());
                // Uses the same 30 minute shift of both times and the same 1 or 0 direction
                // encoding as the summary query; the DAO adds its results to recordList.
                getEdgeRhaDao().getRootDirsRepStats(queryParams.getControlServiceId().getId(),
                        queryParams.getScenarioId(),
                        queryParams.getHostName(),
                        queryParams.getHostIndex(),
                        ReportCommonUtilities.offsetDateByMinutes(queryParams.getStartTime(), 30),
                        ReportCommonUtilities.offsetDateByMinutes(queryParams.getEndTime(), 30),
                        orderByColumn.getColumn1(),
                        orderByColumn.getColumn2(),
                        queryInfo.getSortInfo().getSortDir() == SortInfo.SortDir.ASC ? 1 : 0,
                        recordList);
            }

            DataSet reportDataset = reportData.getData();
            for (HostStatsData.HostRootDirsRepStats record : recordList)
            {
                DataRecord dataRecord = new DataRecord();
                dataRecord.setData("DirPath", record.getDirPath());
                dataRecord.setData("ChangedSize", record.getChangedSize());
                // Here ChangedFiles comes from getChangedNum rather than the summary's
                // getFilesNum, and getRootDirDataOrderByColumn sorts this field by changedNum to
                // match.
                dataRecord.setData("ChangedFiles", record.getChangedNum());
				dataRecord.setData("RenamedFiles", record.getRenamedNum());
                dataRecord.setData("RemovedFiles", record.getRemovedNum());
                dataRecord.setData("CreatedFolders", record.getFolderNum());
                reportDataset.getRecordList().add(dataRecord);
            }

            ReportCommonUtilities.I18NStringReader stringReader = new ReportCommonUtilities.I18NStringReader(queryInfo.getLocale());
            TableColumn column = new TableColumn();
            // The root directory column is the widest at 240 and left aligned for paths; the
            // remaining columns reuse the summary header keys so both levels share headings.
            column.setHeader(stringReader.getString("rha_Report_ScenarioReplReport_Details_RootDir"));
            column.setDataFieldName("DirPath");
            column.setWidth(240);
            column.setHorizAlignment(HorizAlignment.LEFT);
            reportData.getTableColumns().add(column);
            
            column = new TableColumn();
            column.setHeader(stringReader.getString("rha_Report_ScenarioReplReport_Summary_ChangedSize"));
            column.setDataFieldName("ChangedSize");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            reportData.getTableColumns().add(column);
            
            column = new TableColumn();
            column.setHeader(stringReader.getString("rha_Report_ScenarioReplReport_Summary_ChangedFiles"));
            column.setDataFieldName("ChangedFiles");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            reportData.getTableColumns().add(column);

            column = new TableColumn();
            column.setHeader(stringReader.getString("rha_Report_ScenarioReplReport_Summary_RenamedFiles"));
            column.setDataFieldName("RenamedFiles");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            reportData.getTableColumns().add(column);
            
            column = new TableColumn();
            column.setHeader(stringReader.getString("rha_Report_ScenarioReplReport_Summary_RemovedFiles"));
            column.setDataFieldName("RemovedFiles");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            reportData.getTableColumns().add(column);
            
            column = new TableColumn();
            column.setHeader(stringReader.getString("rha_Report_ScenarioReplReport_Summary_CreatedFolders"));
            column.setDataFieldName("CreatedFolders");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            reportData.getTableColumns().add(column);

            // As in the summary, only ChangedSize is formatted, and only after all rows have been
            // added to the data set.
            DataFormatterCollection formatters = new DataFormatterCollection();
            formatters.addFormatter("ChangedSize", new DataSizeFormatter());

            formatters.formatDataSet(queryInfo.getLocale(), reportData.getData());
        }
        catch (Exception e)
        {
            // Rethrowing the same exception object keeps its type and stack trace for the caller;
            // the catch adds no handling of its own.
            throw e;
        }
    }

    /**
     * DirPath maps to dirPath and ChangedFiles to changedNum; every case sets only the first
     * column, so no secondary ordering is requested, and a null field throws NullPointerException.
     */
    private static OrderByColumns getRootDirDataOrderByColumn(SortInfo sortInfo)
    {
        OrderByColumns orderByColumns = new OrderByColumns();
        switch (sortInfo.getSortField())
        {
            case "DirPath":
                orderByColumns.setColumn1("dirPath");
                break;
            case "ChangedSize":
                orderByColumns.setColumn1("changedSize");
                break;
            case "ChangedFiles":
                orderByColumns.setColumn1("changedNum");
                break;
            case "RenamedFiles":
                orderByColumns.setColumn1("renamedNum");
                break;
            case "RemovedFiles":
                orderByColumns.setColumn1("removedNum");
                break;
            case "CreatedFolders":
                orderByColumns.setColumn1("folderNum");
                break;
        }
        return orderByColumns;
    }
}
