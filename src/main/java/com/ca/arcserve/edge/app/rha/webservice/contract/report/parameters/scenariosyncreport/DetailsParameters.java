package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenariosyncreport;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.DetailsParametersBase;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "scenarioSyncReportDetailsParameters")
public class DetailsParameters extends DetailsParametersBase {
	/**
	 * Index of the host inside the scenario, as given by the summary row (HostIndex).
	 */
	private long hostIndex;

	public long getHostIndex() {
		return hostIndex;
	}

	public void setHostIndex(long hostIndex) {
		this.hostIndex = hostIndex;
	}
}
