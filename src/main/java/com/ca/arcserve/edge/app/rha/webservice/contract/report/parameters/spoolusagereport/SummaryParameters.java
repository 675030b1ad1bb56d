/*
 * Spool usage report summary filters: the inherited fields under a distinct XML type name.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.spoolusagereport;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.SummaryParametersBase;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "spoolUsageReportSummaryParameters")
public class SummaryParameters extends SummaryParametersBase {}
