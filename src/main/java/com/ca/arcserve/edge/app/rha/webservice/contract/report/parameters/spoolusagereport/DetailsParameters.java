/*
 * Spool usage report drill-in parameters; there is no hostIndex here, unlike the replication and
 * sync reports.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.spoolusagereport;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.DetailsParametersBase;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "spoolUsageReportDetailsParameters")
public class DetailsParameters extends DetailsParametersBase {}
