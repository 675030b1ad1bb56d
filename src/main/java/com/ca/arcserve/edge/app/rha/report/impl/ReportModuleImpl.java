/*
 * Turns a report request into a ReportData by dispatching on the requested data type to a static
 * method of one report class. It first creates the ReportData and attaches the query info, because
 * every report method reads its parameters, locale and sort order from that object. Each report
 * method then fills the same object with records and table columns. The result is returned to the
 * caller.
 */
package com.ca.arcserve.edge.app.rha.report.impl;

import com.ca.arcserve.edge.app.rha.report.IReportModule;
import com.ca.arcserve.edge.app.rha.report.impl.reports.BandwidthReport;
import com.ca.arcserve.edge.app.rha.report.impl.reports.RPORTOReport;
import com.ca.arcserve.edge.app.rha.report.impl.reports.ScenarioReplicationReport;
import com.ca.arcserve.edge.app.rha.report.impl.reports.ScenarioSyncReport;
import com.ca.arcserve.edge.app.rha.report.impl.reports.SpoolUsageReport;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportData;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataQueryInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataType;

public class ReportModuleImpl implements IReportModule {
    @Override
    public ReportData getReportData(ReportDataType dataType, ReportDataQueryInfo queryInfo) throws Exception {
        // Without query info no report method could read its parameters, so null is returned
        // instead of an empty report.
        if (null == queryInfo) {
            return null;
        }

        ReportData reportData = new ReportData();
        reportData.setQueryInfo(queryInfo);

        // Switching on a null dataType throws NullPointerException. A type with no matching case
        // returns the ReportData with only its query info set.
        switch (dataType) {
        case ScenarioSyncReport_Summary:
            ScenarioSyncReport.getSummaryData(reportData);
            break;
        case ScenarioSyncReport_RootDirInfo:
            ScenarioSyncReport.getRootDirData(reportData);
            break;
        case ScenarioSyncReport_SentToInfo:
            ScenarioSyncReport.getSentToData(reportData);
            break;
        case ScenarioSyncReport_ReceivedFromInfo:
            ScenarioSyncReport.getReceivedFromData(reportData);
            break;
        case ScenarioReplicationReport_Summary:
            ScenarioReplicationReport.getSummaryData(reportData);
            break;
        case ScenarioReplicationReport_RootDirInfo:
            ScenarioReplicationReport.getRootDirData(reportData);
            break;
        case SpoolUsageReport_Summary:
            SpoolUsageReport.getSummaryData(reportData);
            break;
        case SpoolUsageReport_DrillInData:
            SpoolUsageReport.getDrillInData(reportData);
            break;
        case BandwidthReport_Summary:
            BandwidthReport.getSummaryData(reportData);
            break;
        case BandwidthReport_DrillInData:
            BandwidthReport.getDrillInData(reportData);
            break;
        case RPORTOReport_Summary:
            RPORTOReport.getSummaryData(reportData);
            break;
        case RPORTOReport_DrillInData:
            RPORTOReport.getDrillInData(reportData);
            break;
        }

        return reportData;
    }
}
