/*
 * Scenario sync report summary filters; its drill-in counterpart adds hostIndex, but this class
 * adds nothing.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenariosyncreport;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.SummaryParametersBase;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "scenarioSyncReportSummaryParameters")
public class SummaryParameters extends SummaryParametersBase {}
