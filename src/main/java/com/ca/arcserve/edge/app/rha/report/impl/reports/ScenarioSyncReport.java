/*
 * Builds the rows, column layout and value formatting for a scenario synchronization report: one
 * summary table per host and three detail tables (root directories, hosts sent to, hosts received
 * from). Each public method reads the query info from the ReportData it is given, asks the
 * inherited DAO for matching statistics, copies each result into a DataRecord under fixed field
 * names, appends localized TableColumn definitions, then runs DataSizeFormatter over the
 * byte-count fields. A private helper next to each method turns the sort field from the request
 * into the DAO's order-by column names. Every method fills the same ReportData in place and
 * returns nothing.
 */
package com.ca.arcserve.edge.app.rha.report.impl.reports;

import com.ca.arcserve.edge.app.rha.report.impl.DataFormatterCollection;
import com.ca.arcserve.edge.app.rha.report.impl.ReportCommonUtilities;
import com.ca.arcserve.edge.app.rha.report.impl.dataformatters.DataSizeFormatter;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostStatsData;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.HostSyncSummary;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportData;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataQueryInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.SortInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataSet;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenariosyncreport.DetailsParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenariosyncreport.SummaryParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.HorizAlignment;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.TableColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * Its methods are all static and keep no state of their own; all input and output goes through the
 * ReportData argument, and the DAO comes from the inherited getEdgeRhaDao().
 */
public class ScenarioSyncReport extends IndividualReport
{
    /**
     * Fills rData with one row per host per scenario matching the name patterns and time range,
     * then adds six columns and formats the two data-size fields. Rows and columns are appended to
     * rData's existing lists, so calling this twice on the same rData gives duplicates.
     */
    public static void getSummaryData(ReportData rData) throws Exception
    {
        try{
            ReportDataQueryInfo queryInfo = rData.getQueryInfo();
            SummaryParameters parameters = queryInfo.getQueryParameters();
            List<HostSyncSummary> dataRecords = new ArrayList<HostSyncSummary>();

            // Turns user wildcards into SQL LIKE wildcards, * to % and ? to _, so "web*0?" becomes
            // "web%0_". A null pattern throws NullPointerException here, before any query runs.
            String scenarioNamePattern = parameters.getScenarioNamePattern();
            scenarioNamePattern = scenarioNamePattern.replace("*", "%");
            scenarioNamePattern = scenarioNamePattern.replace("?", "_");

            // The host pattern gets the same translation, so "srv?" becomes "srv_".
            String hostNamePattern = parameters.getHostNamePattern();
            hostNamePattern = hostNamePattern.replace("*", "%");
            hostNamePattern = hostNamePattern.replace("?", "_");

            // Sorting is resolved before the query because the DAO takes the order-by columns and
            // direction as arguments and returns rows already ordered.
            OrderByColumns orderByColumns = getSummaryDataOrderByColumn(queryInfo.getSortInfo());

            // dataRecords goes in empty and the loop below reads whatever the DAO puts in it. Both
            // ends of the range go through offsetDateByMinutes with 30 minutes, and the direction
            // flag is 1 for ascending and 0 for anything else.
            getEdgeRhaDao().getHostSyncSummaries(parameters.getControlServiceId().getId(),
                                                          scenarioNamePattern,
                                                          hostNamePattern,
                                                          ReportCommonUtilities.offsetDateByMinutes(parameters.getStartTime(), 30),
                                                          ReportCommonUtilities.offsetDateByMinutes(parameters.getEndTime(), 30),
                                                          orderByColumns.getColumn1(),
                                                          orderByColumns.getColumn2(),
                                                          queryInfo.getSortInfo().getSortDir() == SortInfo.SortDir.ASC ? 1 : 0,
                                                          dataRecords);

            DataSet dataSet = rData.getData();
            // Rows are appended in the DAO's order, so the sort chosen above is the order shown;
            // the field names set here must match the data field names of the columns and
            // formatters below.
            for (HostSyncSummary rec : dataRecords)
            {
                DataRecord dr = new DataRecord();                
                dr.setData("ScenarioId", rec.getScenarioId());
                dr.setData("ScenarioName", rec.getScenarioName()); 
                dr.setData("HostIndex", rec.getHostIndex());
                dr.setData("ParentHostIndex", rec.getParentHostIndex());
                dr.setData("HostName", rec.getHostName());
                dr.setData("SentData", rec.getSentData());
                dr.setData("SentFiles", rec.getSentFiles());
                // The record's getter is spelled getRecievedData, but the row field is
                // ReceivedData, the name the column and formatter use.
                dr.setData("ReceivedData", rec.getRecievedData());
                dr.setData("ReceivedFiles", rec.getRecievedFiles());

                dataSet.getRecordList().add(dr);
            }

            // define columns of the tables
            ReportCommonUtilities.I18NStringReader strReader = new ReportCommonUtilities.I18NStringReader(queryInfo.getLocale()); 
            // Summary column widths add up to 180 + 180 + 4 × 150 = 960; the two name columns are
            // left-aligned, the four numeric columns right-aligned.
            TableColumn column = new TableColumn();
            column.setHeader(strReader.getString("rha_Report_ScenarioSyncReport_Summary_Scenario"));
            column.setDataFieldName("ScenarioName");
            column.setWidth(180);
            column.setHorizAlignment(HorizAlignment.LEFT);
            rData.getTableColumns().add(column);

            column = new TableColumn();
            column.setHeader(strReader.getString("rha_Report_ScenarioSyncReport_Summary_Host"));
            column.setDataFieldName("HostName");
            column.setWidth(180);
            column.setHorizAlignment(HorizAlignment.LEFT);
            rData.getTableColumns().add(column);

            column = new TableColumn();
            // Header text comes from the locale's string table by key; the data field name links
            // the column to the record field set above.
            column.setHeader(strReader.getString("rha_Report_ScenarioSyncReport_Summary_SentData"));
            column.setDataFieldName("SentData");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            rData.getTableColumns().add(column);

            column = new TableColumn();
            column.setHeader(strReader.getString("rha_Report_ScenarioSyncReport_Summary_SentFiles"));
            column.setDataFieldName("SentFiles");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            rData.getTableColumns().add(column);

            column = new TableColumn();
            column.setHeader(strReader.getString("rha_Report_ScenarioSyncReport_Summary_ReceivedData"));
            column.setDataFieldName("ReceivedData");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            rData.getTableColumns().add(column);

            column = new TableColumn();
            column.setHeader(strReader.getString("rha_Report_ScenarioSyncReport_Summary_ReceivedFiles"));
            column.setDataFieldName("ReceivedFiles");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            rData.getTableColumns().add(column);            

            // Format data to be user-friendly
            DataFormatterCollection dataFormatters = new DataFormatterCollection();
            // Only the two byte-count fields get DataSizeFormatter; the file counts are left as
            // they were stored.
            dataFormatters.addFormatter("SentData", new DataSizeFormatter());
            dataFormatters.addFormatter("ReceivedData", new DataSizeFormatter());
            // This runs after every row is added, so it acts on the full data set just built,
            // using the same locale as the headers.
            dataFormatters.formatDataSet(queryInfo.getLocale(), rData.getData());
        }
        catch(Exception e) {
            // Rethrows the same exception unchanged; rows or columns added before the failure stay
            // in rData.
            throw e;
        }
    }

    /**
     * Maps the requested summary sort field to DAO order-by names. Only ScenarioName sets a second
     * column; every other case sets only the first.
     */
    private static OrderByColumns getSummaryDataOrderByColumn(SortInfo sortInfo)
    {
        OrderByColumns returnColumns = new OrderByColumns();
        switch(sortInfo.getSortField())
        {
        case "ScenarioName":
            returnColumns.setColumn1("ScenarioName");
            returnColumns.setColumn2("HostName");   //sorts on ScenarioName then HostName
            break;
        case "HostName":
            returnColumns.setColumn1("HostName");
            break;
        case "SentData":
            returnColumns.setColumn1("SentData");
            break;
        case "SentFiles":
            returnColumns.setColumn1("SentFiles");
            break;
        case "ReceivedData":
            // The UI field ReceivedData maps to the order-by name RecievedData, in that spelling,
            // and ReceivedFiles likewise to RecievedFiles; the DAO gets these strings exactly.
            returnColumns.setColumn1("RecievedData");
            break;
        case "ReceivedFiles":
            returnColumns.setColumn1("RecievedFiles");
            break;
        // An unknown sort field sets no column, so the DAO gets whatever OrderByColumns holds by
        // default.
        default:
            break;
        }
        
        return returnColumns;
    }
    
    /**
     * Fills rData with per-root-directory sent and received statistics for one scenario host, then
     * adds five columns and formats the two data-size fields.
     */
    public static void getRootDirData(ReportData rData) throws Exception
    {
        try{
            ReportDataQueryInfo queryInfo = rData.getQueryInfo();
            DetailsParameters parameters = queryInfo.getQueryParameters();
            List<HostStatsData.HostRootDirsStats> dataRecords = new ArrayList<HostStatsData.HostRootDirsStats>();
            
            
            // A scenario id of -1 skips the query; the list stays empty, so the report gets its
            // columns but no rows.
            if (parameters.getScenarioId() != -1)
            {
                OrderByColumns orderByColumns = getRootDirDataOrderByColumn(queryInfo.getSortInfo());
                
                // Unlike the summary, the host is chosen by exact name and host index instead of a
                // pattern; the time offset and direction flag work as in getSummaryData.
                getEdgeRhaDao().getRootDirsStats(parameters.getControlServiceId().getId(),
                        parameters.getScenarioId(),
                        parameters.getHostName(),
                        parameters.getHostIndex(),
                        ReportCommonUtilities.offsetDateByMinutes(parameters.getStartTime(), 30),
                        ReportCommonUtilities.offsetDateByMinutes(parameters.getEndTime(), 30),
                        orderByColumns.getColumn1(),
                        orderByColumns.getColumn2(),
                        queryInfo.getSortInfo().getSortDir() == SortInfo.SortDir.ASC ? 1 : 0,
                        dataRecords);
            }

            DataSet dataSet = rData.getData();
            // Each directory becomes one row with five fields, matched by name to the columns
            // below.
            for (HostStatsData.HostRootDirsStats rootDirRec : dataRecords)
            {
                DataRecord dr = new DataRecord();
                dr.setData("DirPath", rootDirRec.getDirPath());                
                dr.setData("SentData", rootDirRec.getSentData());
                dr.setData("SentFiles", rootDirRec.getSentFiles());
                dr.setData("ReceivedData", rootDirRec.getReceivedData());
                dr.setData("ReceivedFiles", rootDirRec.getReceivedFiles());
                dataSet.getRecordList().add(dr);
            }

            // define columns of the tables
            ReportCommonUtilities.I18NStringReader strReader = new ReportCommonUtilities.I18NStringReader(queryInfo.getLocale()); 
            // Widths here total 240 + 4 × 150 = 840; the directory path column is the widest and
            // left-aligned.
            TableColumn column = new TableColumn();
            column.setHeader(strReader.getString("rha_Report_ScenarioSyncReport_Details_RootDir"));
            column.setDataFieldName("DirPath");
            column.setWidth(240);
            column.setHorizAlignment(HorizAlignment.LEFT);
            rData.getTableColumns().add(column);

            column = new TableColumn();
            // The data columns reuse the summary's header keys, so detail and summary headers read
            // the same.
            column.setHeader(strReader.getString("rha_Report_ScenarioSyncReport_Summary_SentData"));
            column.setDataFieldName("SentData");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            rData.getTableColumns().add(column);

            column = new TableColumn();
            column.setHeader(strReader.getString("rha_Report_ScenarioSyncReport_Summary_SentFiles"));
            column.setDataFieldName("SentFiles");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            rData.getTableColumns().add(column);

            column = new TableColumn();
            column.setHeader(strReader.getString("rha_Report_ScenarioSyncReport_Summary_ReceivedData"));
            column.setDataFieldName("ReceivedData");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            rData.getTableColumns().add(column);

            column = new TableColumn();
            column.setHeader(strReader.getString("rha_Report_ScenarioSyncReport_Summary_ReceivedFiles"));
            column.setDataFieldName("ReceivedFiles");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            rData.getTableColumns().add(column);            

            // Format data to be user-friendly
            DataFormatterCollection dataFormatters = new DataFormatterCollection();
            // As in the summary, only the data-size fields are formatted; formatting follows row
            // filling so the new rows are included.
            dataFormatters.addFormatter("SentData", new DataSizeFormatter());
            dataFormatters.addFormatter("ReceivedData", new DataSizeFormatter());
            dataFormatters.formatDataSet(queryInfo.getLocale(), rData.getData());
        }
        catch(Exception e) {
            // Rethrown unchanged, leaving any rows or columns already added in rData.
            throw e;
        }        
    }

    /**
     * Maps root-directory sort fields to lowerCamelCase order-by names, so "DirPath" becomes
     * "dirPath". No case sets a second column, and an unknown field sets none.
     */
    private static OrderByColumns getRootDirDataOrderByColumn(SortInfo sortInfo)
    {
        OrderByColumns returnColumns = new OrderByColumns();
        switch(sortInfo.getSortField())
        {
        case "DirPath":
            returnColumns.setColumn1("dirPath");
            break;
        case "SentData":
            returnColumns.setColumn1("sentData");
            break;
        case "SentFiles":
            returnColumns.setColumn1("sentFiles");
            break;
        case "ReceivedData":
            returnColumns.setColumn1("receivedData");
            break;
        case "ReceivedFiles":
            returnColumns.setColumn1("receivedFiles");
            break;
        default:
            break;
        }
        
        return returnColumns;
    }    
    
    /**
     * Fills rData with the hosts this scenario host sent to, showing data and file counts sent to
     * each, with three columns.
     */
    public static void getSentToData(ReportData rData) throws Exception
    {
        try{
            ReportDataQueryInfo queryInfo = rData.getQueryInfo();
            DetailsParameters parameters = queryInfo.getQueryParameters();
            List<HostStatsData.HostSentHostsStats> dataRecords = new ArrayList<HostStatsData.HostSentHostsStats>();
            
            
            // Same -1 guard as getRootDirData: no query, empty table with headers.
            if (parameters.getScenarioId() != -1)
            {
                OrderByColumns orderByColumns = getSentToDataOrderByColumn(queryInfo.getSortInfo());
                
                // Same arguments as the root-directory query; only the DAO method and the row type
                // differ.
                getEdgeRhaDao().getSentHostsStats(parameters.getControlServiceId().getId(),
                        parameters.getScenarioId(),
                        parameters.getHostName(),
                        parameters.getHostIndex(),
                        ReportCommonUtilities.offsetDateByMinutes(parameters.getStartTime(), 30),
                        ReportCommonUtilities.offsetDateByMinutes(parameters.getEndTime(), 30),
                        orderByColumns.getColumn1(),
                        orderByColumns.getColumn2(),
                        queryInfo.getSortInfo().getSortDir() == SortInfo.SortDir.ASC ? 1 : 0,
                        dataRecords);
            }

            DataSet dataSet = rData.getData();
            // Each row holds just the target host name and the two sent counters.
            for (HostStatsData.HostSentHostsStats sentHostRec : dataRecords)
            {
                DataRecord dr = new DataRecord();
                dr.setData("HostName", sentHostRec.getHostName());                
                dr.setData("SentData", sentHostRec.getSentData());
                dr.setData("SentFiles", sentHostRec.getSentFiles());
                dataSet.getRecordList().add(dr);
            }

            // define columns of the tables
            ReportCommonUtilities.I18NStringReader strReader = new ReportCommonUtilities.I18NStringReader(queryInfo.getLocale()); 
            // Widths total 180 + 2 × 150 = 480.
            TableColumn column = new TableColumn();
            column.setHeader(strReader.getString("rha_Report_ScenarioSyncReport_Summary_Host"));
            column.setDataFieldName("HostName");
            column.setWidth(180);
            column.setHorizAlignment(HorizAlignment.LEFT);
            rData.getTableColumns().add(column);

            column = new TableColumn();
            column.setHeader(strReader.getString("rha_Report_ScenarioSyncReport_Summary_SentData"));
            column.setDataFieldName("SentData");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            rData.getTableColumns().add(column);

            column = new TableColumn();
            column.setHeader(strReader.getString("rha_Report_ScenarioSyncReport_Summary_SentFiles"));
            column.setDataFieldName("SentFiles");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            rData.getTableColumns().add(column);            

            // Format data to be user-friendly
            DataFormatterCollection dataFormatters = new DataFormatterCollection();
            // SentData is the only size field in this table, so it is the only one formatted.
            dataFormatters.addFormatter("SentData", new DataSizeFormatter());
            dataFormatters.formatDataSet(queryInfo.getLocale(), rData.getData());
        }
        catch(Exception e) {
            // Rethrown unchanged, leaving partial results in rData.
            throw e;
        }        
    }
    
    /**
     * Maps the three sent-to sort fields to lowerCamelCase order-by names; an unknown field sets
     * none.
     */
    private static OrderByColumns getSentToDataOrderByColumn(SortInfo sortInfo)
    {
        OrderByColumns returnColumns = new OrderByColumns();
        switch(sortInfo.getSortField())
        {
        case "HostName":
            returnColumns.setColumn1("hostName");
            break;
        case "SentData":
            returnColumns.setColumn1("sentData");
            break;
        case "SentFiles":
            returnColumns.setColumn1("sentFiles");
            break;
        default:
            break;
        }
        
        return returnColumns;
    }    

    /**
     * Fills rData with the hosts this scenario host received from, with data and file counts,
     * using three columns.
     */
    public static void getReceivedFromData(ReportData rData) throws Exception
    {
        try{
            ReportDataQueryInfo queryInfo = rData.getQueryInfo();
            DetailsParameters parameters = queryInfo.getQueryParameters();
            List<HostStatsData.HostReceivedHostsStats> dataRecords = new ArrayList<HostStatsData.HostReceivedHostsStats>();

            // A scenario id of -1 again means no query and an empty, headed table.
            if (parameters.getScenarioId() != -1)
            {
                OrderByColumns orderByColumns = getReceivedFromDataOrderByColumn(queryInfo.getSortInfo());
                
                // Identical arguments to getSentHostsStats, sent to the received-hosts query
                // instead.
                getEdgeRhaDao().getReceivedHostsStats(parameters.getControlServiceId().getId(),
                        parameters.getScenarioId(),
                        parameters.getHostName(),
                        parameters.getHostIndex(),
                        ReportCommonUtilities.offsetDateByMinutes(parameters.getStartTime(), 30),
                        ReportCommonUtilities.offsetDateByMinutes(parameters.getEndTime(), 30),
                        orderByColumns.getColumn1(),
                        orderByColumns.getColumn2(),
                        queryInfo.getSortInfo().getSortDir() == SortInfo.SortDir.ASC ? 1 : 0,                
                        dataRecords);
            }

            DataSet dataSet = rData.getData();
            // Each row holds the source host name and the two received counters.
            for (HostStatsData.HostReceivedHostsStats receivedHostRec : dataRecords)
            {
                DataRecord dr = new DataRecord();
                dr.setData("HostName", receivedHostRec.getHostName());                
                dr.setData("ReceivedData", receivedHostRec.getReceivedData());
                dr.setData("ReceivedFiles", receivedHostRec.getReceivedFiles());
                dataSet.getRecordList().add(dr);
            }

            // define columns of the tables
            ReportCommonUtilities.I18NStringReader strReader = new ReportCommonUtilities.I18NStringReader(queryInfo.getLocale()); 
            // Same layout as the sent-to table: one left-aligned host column and two right-aligned
            // counters, 480 wide in total.
            TableColumn column = new TableColumn();
            column.setHeader(strReader.getString("rha_Report_ScenarioSyncReport_Summary_Host"));
            column.setDataFieldName("HostName");
            column.setWidth(180);
            column.setHorizAlignment(HorizAlignment.LEFT);
            rData.getTableColumns().add(column);

            column = new TableColumn();
            column.setHeader(strReader.getString("rha_Report_ScenarioSyncReport_Summary_ReceivedData"));
            column.setDataFieldName("ReceivedData");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            rData.getTableColumns().add(column);

            column = new TableColumn();
            column.setHeader(strReader.getString("rha_Report_ScenarioSyncReport_Summary_ReceivedFiles"));
            column.setDataFieldName("ReceivedFiles");
            column.setWidth(150);
            column.setHorizAlignment(HorizAlignment.RIGHT);
            rData.getTableColumns().add(column);            

            // Format data to be user-friendly
            DataFormatterCollection dataFormatters = new DataFormatterCollection();
            // Only ReceivedData is a size; ReceivedFiles stays a raw count.
            dataFormatters.addFormatter("ReceivedData", new DataSizeFormatter());
            dataFormatters.formatDataSet(queryInfo.getLocale(), rData.getData());
        }
        catch(Exception e) {
            // Rethrown unchanged, leaving partial results in rData.
            throw e;
        }        
    }

    /**
     * Maps received-from sort fields to lowerCamelCase order-by names; the first column only, none
     * for an unknown field.
     */
    private static OrderByColumns getReceivedFromDataOrderByColumn(SortInfo sortInfo)
    {
        OrderByColumns returnColumns = new OrderByColumns();
        switch(sortInfo.getSortField())
        {
        case "HostName":
            returnColumns.setColumn1("hostName");
            break;
        case "ReceivedData":
            returnColumns.setColumn1("receivedData");
            break;
        case "ReceivedFiles":
            returnColumns.setColumn1("receivedFiles");
            break;
        default:
            break;
        }
        
        return returnColumns;
    }        
}
