/*
 * Bandwidth report summary filters: the base class fields under their own XML type name.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.bandwidthreport;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.SummaryParametersBase;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "bandwidthReportSummaryParameters")
public class SummaryParameters extends SummaryParametersBase {}
