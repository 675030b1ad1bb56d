/*
 * Builds the two pages of a spool usage report into a ReportData: a summary per scenario and host,
 * and a drill-in of time slices for one scenario. Each public method reads its parameters and sort
 * info from the query info, picks ORDER BY columns through its private helper, and lets the DAO
 * fill a record list. It then copies each record into the data set under fixed field names and
 * appends table columns whose data field names match those keys. Last, it runs formatters over the
 * data set. A value is shown and formatted only when the record key, the column's data field name
 * and the formatter key are the same string.
 */
package com.ca.arcserve.edge.app.rha.report.impl.reports;

import com.ca.arcserve.edge.app.rha.appdaos.daodata.report.SpoolUsageReportDrillInData;
import com.ca.arcserve.edge.app.rha.appdaos.daodata.report.SpoolUsageReportSummaryData;
import com.ca.arcserve.edge.app.rha.report.impl.DataFormatterCollection;
import com.ca.arcserve.edge.app.rha.report.impl.ReportCommonUtilities;
import com.ca.arcserve.edge.app.rha.report.impl.dataformatters.DataSizeFormatter;
import com.ca.arcserve.edge.app.rha.report.impl.dataformatters.DateTimeFormatter;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportData;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataQueryInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.SortInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataSet;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.spoolusagereport.DetailsParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.spoolusagereport.SummaryParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.HorizAlignment;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.TableColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * Spool usage report itself. 
 * Main class implemented report.
 */
public class SpoolUsageReport extends IndividualReport {
    
    
    // local data
    private static DataSizeFormatter dataSizeFormatter = new DataSizeFormatter();
    /**
     * This and the size formatter above are single static instances shared by every call of both
     * page methods. The size formatter handles Average and Max, and this one handles the drill-in
     * StartTime and EndTime.
     */
    private static DateTimeFormatter dateTimeFormatter = new DateTimeFormatter();   
    
    
    /**
     * Fills summary page data
     * @param reportData
     * @throws Exception 
     */
    static public void getSummaryData( ReportData reportData ) throws Exception
    {
       try {
           ReportDataQueryInfo queryInfo = reportData.getQueryInfo();
           // The query info must carry SummaryParameters for this page, because the result is
           // assigned straight to that type.
           SummaryParameters parameters = queryInfo.getQueryParameters();
                      
           List<SpoolUsageReportSummaryData> recordList = new ArrayList<SpoolUsageReportSummaryData>();
           
           String scenarioNamePattern = parameters.getScenarioNamePattern();
           // Turns the user's wildcards into SQL LIKE wildcards, with * becoming % and ? becoming
           // _. For example "web*0?" is sent as "web%0_". A literal % or _ typed by the user is
           // passed on unchanged.
           scenarioNamePattern = scenarioNamePattern.replace( "*", "%" );
           scenarioNamePattern = scenarioNamePattern.replace( "?", "_" );
           String hostNamePattern = parameters.getHostNamePattern();
           // The host pattern gets the same mapping. Both patterns must be non-null, since replace
           // is called on them directly.
           hostNamePattern = hostNamePattern.replace( "*", "%" );
           hostNamePattern = hostNamePattern.replace( "?", "_" );
           
           IndividualReport.OrderByColumns orderByColumns = getSummaryDataOrderByColumn( queryInfo.getSortInfo() );
           
           // The DAO fills recordList in place rather than returning rows. The sort direction is
           // sent as 1 for ascending and 0 for any other value, including a null direction.
           getEdgeRhaDao().getSpoolUsageReportSummaryData( parameters.getControlServiceId().getId(),
                                                            scenarioNamePattern,
                                                            hostNamePattern,
                                                            ReportCommonUtilities.offsetDateByMinutes( parameters.getStartTime(), 30 ),
                                                            ReportCommonUtilities.offsetDateByMinutes( parameters.getEndTime(), 30 ),    // start-end times are offset by 30 min
                                                            orderByColumns.getColumn1(),
                                                            orderByColumns.getColumn2(),
                                                            queryInfo.getSortInfo().getSortDir() == SortInfo.SortDir.ASC ? 1 : 0,
                                                            recordList );
           
           
           DataSet dataSet = reportData.getData();
           // Each DAO row becomes one DataRecord, appended to whatever the data set already holds.
           // ScenarioId is kept in the record even though no column displays it. An empty result
           // still gets its four columns below, so the page shows headers and no rows.
           for( SpoolUsageReportSummaryData record : recordList )
           {
               DataRecord dataRecord = new DataRecord();
               dataRecord.setData( "ScenarioId", record.getScenarioId() );
               dataRecord.setData( "ScenarioName", record.getScenarioName() );
               dataRecord.setData( "HostName", record.getHostName() );
               dataRecord.setData( "Average", record.getAverage() );
               dataRecord.setData( "Max", record.getMax() );
               dataSet.getRecordList().add( dataRecord );
           }
           
           
           // Headers are looked up as localized strings for the query's locale. Columns are added
           // in display order, with the text columns left-aligned and the two size columns
           // right-aligned.
           ReportCommonUtilities.I18NStringReader i18nStringReader = new ReportCommonUtilities.I18NStringReader( queryInfo.getLocale() );
           
           TableColumn column = new TableColumn();
           column.setHeader( i18nStringReader.getString( "rha_Report_SpoolUsageReport_Summary_Scenario" ) );
           column.setDataFieldName("ScenarioName" );
           column.setWidth( 180 );
           column.setHorizAlignment( HorizAlignment.LEFT );
           reportData.getTableColumns().add( column );
           
           column = new TableColumn();
           column.setHeader( i18nStringReader.getString( "rha_Report_SpoolUsageReport_Summary_Host" ) );
           column.setDataFieldName( "HostName" );
           column.setWidth( 180 );
           column.setHorizAlignment( HorizAlignment.LEFT );
           reportData.getTableColumns().add( column );
           
           column = new TableColumn();
           column.setHeader( i18nStringReader.getString( "rha_Report_SpoolUsageReport_Summary_Average" ) );
           column.setDataFieldName( "Average" );
           column.setWidth( 150 );
           column.setHorizAlignment( HorizAlignment.RIGHT );
           reportData.getTableColumns().add( column );
           
           column = new TableColumn();
           column.setHeader( i18nStringReader.getString( "rha_Report_SpoolUsageReport_Summary_Max" ) );
           column.setDataFieldName( "Max" );
           column.setWidth( 150 );
           column.setHorizAlignment( HorizAlignment.RIGHT );
           reportData.getTableColumns().add( column );
           
           // Formatting works on the records already placed in the data set, so it has to come
           // after the loop above. Average and Max are turned into locale-formatted data sizes.
           DataFormatterCollection formatterCollection = new DataFormatterCollection();
           formatterCollection.addFormatter( "Average", dataSizeFormatter );
           formatterCollection.addFormatter( "Max", dataSizeFormatter );
           formatterCollection.formatDataSet( queryInfo.getLocale(), reportData.getData() );
        }
        catch( Exception e ) {
            throw e;
        }       
    }
    
    
    /**
     * Returns columns to be in ORDER BY clause 
     * @param sortInfo
     * @return 
     */
    private static OrderByColumns getSummaryDataOrderByColumn( SortInfo sortInfo )
    {
        IndividualReport.OrderByColumns orderByColumns = new IndividualReport.OrderByColumns();
        
        // Only a ScenarioName sort sets a second column, HostName, so rows that tie on scenario
        // can be ordered by host. A field outside the four cases sets no column and leaves
        // OrderByColumns as constructed. A null sort field throws NullPointerException from the
        // String switch.
        switch( sortInfo.getSortField() ) {
            case "ScenarioName":            
                orderByColumns.setColumn1( "ScenarioName" );
                orderByColumns.setColumn2( "HostName" );
                break;
            case "HostName":
                orderByColumns.setColumn1( "HostName" );
                break;
            case "Average":
                orderByColumns.setColumn1( "Average" );
                break;
            case "Max":
                orderByColumns.setColumn1( "Max" );
                break;    
        }
        
        return orderByColumns;
    }
    
    
    /**
     * Fills drill in data
     * @param reportData
     * @throws Exception 
     */
    static public void getDrillInData( ReportData reportData ) throws Exception
    {
       try {
           ReportDataQueryInfo queryInfo = reportData.getQueryInfo();
           // The drill-in page reads DetailsParameters, which name one scenario id and one host
           // rather than patterns.
           DetailsParameters parameters = queryInfo.getQueryParameters();
           
           List<SpoolUsageReportDrillInData> recordList = new ArrayList<SpoolUsageReportDrillInData>();
                      
           // A scenario id of -1 skips the query entirely. recordList then stays empty, and the
           // page is returned with its columns but no rows.
           if( parameters.getScenarioId() != -1L ){
                IndividualReport.OrderByColumns orderByColumns = getDrillInDataOrderByColumn( queryInfo.getSortInfo()  );
                // Unlike the summary, the host name is passed as given, with no wildcard mapping.
                getEdgeRhaDao().getSpoolUsageReportDrillInData( parameters.getControlServiceId().getId(),
                                                                parameters.getScenarioId(), 
                                                                parameters.getHostName(),
                                                                ReportCommonUtilities.offsetDateByMinutes( parameters.getStartTime(), 30 ),
                                                                ReportCommonUtilities.offsetDateByMinutes( parameters.getEndTime(), 30 ),   // start-end times are offset by 30 min
                                                                orderByColumns.getColumn1(),
                                                                orderByColumns.getColumn2(),
                                                                queryInfo.getSortInfo().getSortDir() == SortInfo.SortDir.ASC ? 1 : 0,
                                                                recordList );           
           }
           
           
           
           DataSet dataSet = reportData.getData();
           for( SpoolUsageReportDrillInData record : recordList )
           {
               DataRecord dataRecord = new DataRecord();
               
               // Start and end are rounded to the hour by roundDateToHour before being stored, so
               // the date formatter below works on the rounded values.
               dataRecord.setData( "StartTime", ReportCommonUtilities.roundDateToHour( record.getStartTime() ) );
               dataRecord.setData( "EndTime", ReportCommonUtilities.roundDateToHour( record.getEndTime() ) );
               dataRecord.setData( "Average", record.getAverage() );
               dataRecord.setData( "Max", record.getMax() );               
               
               dataSet.getRecordList().add( dataRecord );
           }

           ReportCommonUtilities.I18NStringReader i18nStringReader = new ReportCommonUtilities.I18NStringReader( queryInfo.getLocale() );
           
           TableColumn column = new TableColumn();
           column.setHeader( i18nStringReader.getString( "rha_Report_SpoolUsageReport_Details_StartTime" ) );
           column.setDataFieldName( "StartTime" );
           column.setWidth( 180 );
           column.setHorizAlignment( HorizAlignment.LEFT );
           reportData.getTableColumns().add( column );
           
           column = new TableColumn();
           column.setHeader( i18nStringReader.getString( "rha_Report_SpoolUsageReport_Details_EndTime" ) );
           column.setDataFieldName( "EndTime" );
           column.setWidth( 180 );
           column.setHorizAlignment( HorizAlignment.LEFT );
           reportData.getTableColumns().add( column );
           
           column = new TableColumn();
           // Average and Max reuse the summary page's header strings, so both pages label these
           // columns alike.
           column.setHeader( i18nStringReader.getString( "rha_Report_SpoolUsageReport_Summary_Average" ) );
           column.setDataFieldName( "Average" );
           column.setWidth( 150 );
           column.setHorizAlignment( HorizAlignment.RIGHT );
           reportData.getTableColumns().add( column );
           
           column = new TableColumn();
           column.setHeader( i18nStringReader.getString( "rha_Report_SpoolUsageReport_Summary_Max" ) );
           column.setDataFieldName( "Max" );
           column.setWidth( 150 );
           column.setHorizAlignment( HorizAlignment.RIGHT );
           reportData.getTableColumns().add( column );
           
           // Dates go through the shared date formatter and sizes through the shared size
           // formatter. This happens only after every row is in the data set.
           DataFormatterCollection formatterCollection = new DataFormatterCollection();
           formatterCollection.addFormatter( "StartTime", dateTimeFormatter );
           formatterCollection.addFormatter( "EndTime", dateTimeFormatter );
           formatterCollection.addFormatter( "Average", dataSizeFormatter );
           formatterCollection.addFormatter( "Max", dataSizeFormatter );
           formatterCollection.formatDataSet( queryInfo.getLocale(), reportData.getData() );
        }
        catch( Exception e ) {
            throw e;
        }       
        
    }    
    
    
    /**
     * Returns columns to be in ORDER BY clause 
     * @param sortInfo
     * @return 
     */
    private static OrderByColumns getDrillInDataOrderByColumn( SortInfo sortInfo )
    {
        IndividualReport.OrderByColumns orderByColumns = new IndividualReport.OrderByColumns();
        
        // Only one ORDER BY column is ever set here, and column2 stays as constructed. An
        // unmatched field sets nothing, and a null field throws NullPointerException.
        switch( sortInfo.getSortField() ) {
            case "StartTime":            
                orderByColumns.setColumn1( "StartTime" );
                break;
            case "EndTime":
                orderByColumns.setColumn1( "EndTime" );
                break;
            case "Average":
                orderByColumns.setColumn1( "Average" );
                break;
            case "Max":
                orderByColumns.setColumn1( "Max" );
                break;    
        }
        
        return orderByColumns;
    }       
}
