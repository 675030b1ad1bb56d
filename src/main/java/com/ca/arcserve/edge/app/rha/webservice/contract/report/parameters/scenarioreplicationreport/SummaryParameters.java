/*
 * Scenario replication report summary filters; unlike its DetailsParameters it adds nothing and
 * keeps only the inherited fields.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenarioreplicationreport;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.SummaryParametersBase;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "scenarioReplicationReportSummaryParameters")
public class SummaryParameters extends SummaryParametersBase {}
