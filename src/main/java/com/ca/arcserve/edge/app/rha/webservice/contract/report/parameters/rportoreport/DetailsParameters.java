/*
 * Drill-in parameters of the rpoRto report, named for XML apart from the other DetailsParameters
 * classes.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.rportoreport;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.DetailsParametersBase;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "rpoRtoReportDetailsParameters")
public class DetailsParameters extends DetailsParametersBase {}
