/*
 * Summary filters of the rpoRto report: the inherited fields only, under a report-specific XML
 * type name.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.rportoreport;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.SummaryParametersBase;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "rpoRtoReportSummaryParameters")
public class SummaryParameters extends SummaryParametersBase {}
