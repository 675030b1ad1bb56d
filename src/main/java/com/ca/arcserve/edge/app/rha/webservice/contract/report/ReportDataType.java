package com.ca.arcserve.edge.app.rha.webservice.contract.report;

/**
 * The table a getReportData call builds; ReportModuleImpl sends each constant to its report class.
 */
public enum ReportDataType {
	ScenarioSyncReport_Summary,
	ScenarioSyncReport_RootDirInfo,
	ScenarioSyncReport_SentToInfo,
	ScenarioSyncReport_ReceivedFromInfo,
	ScenarioReplicationReport_Summary,
	ScenarioReplicationReport_RootDirInfo,
	SpoolUsageReport_Summary,
	SpoolUsageReport_DrillInData,
	BandwidthReport_Summary,
	BandwidthReport_DrillInData,
	RPORTOReport_Summary,
	RPORTOReport_DrillInData
}
