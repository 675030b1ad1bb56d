/*
 * Bandwidth report drill-in parameters; adds nothing to the base class, only its own XML type
 * name.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.bandwidthreport;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.DetailsParametersBase;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "bandwidthReportDetailsParameters")
public class DetailsParameters extends DetailsParametersBase {}
