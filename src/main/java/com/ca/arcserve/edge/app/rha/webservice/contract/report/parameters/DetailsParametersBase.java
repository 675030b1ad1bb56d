package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;

import java.util.Date;

/**
 * What every report detail (drill-in) table is about: one host of one scenario of a control
 * service, in a time window. A scenario id of -1 makes the report skip its query.
 */
public abstract class DetailsParametersBase {
	private ControlServiceId controlServiceId;
	private long scenarioId = -1;
	private String hostName;
	private Date startTime;
	private Date endTime;

	public ControlServiceId getControlServiceId() {
		return controlServiceId;
	}

	public void setControlServiceId(ControlServiceId controlServiceId) {
		this.controlServiceId = controlServiceId;
	}

	public long getScenarioId() {
		return scenarioId;
	}

	public void setScenarioId(long scenarioId) {
		this.scenarioId = scenarioId;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
}
