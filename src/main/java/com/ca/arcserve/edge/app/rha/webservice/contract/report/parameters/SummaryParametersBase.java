/*
 * Bean holding the filters that every report summary request shares; setters store their argument
 * as given, with no check, so a null pattern or an end time before the start time is kept as is.
 * The summary parameter classes of the bandwidth, rpoRto, scenario replication, scenario sync and
 * spool usage reports extend it and add no fields of their own.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;

import java.util.Date;

/**
 * What every report summary filters on: a control service, scenario and host name patterns ("*"
 * and "?" wildcards; null is not allowed) and a time window.
 */
public abstract class SummaryParametersBase {
	private ControlServiceId controlServiceId;
	private String scenarioNamePattern;
	private String hostNamePattern;
	private Date startTime;
	private Date endTime;

	public ControlServiceId getControlServiceId() {
		return controlServiceId;
	}

	public void setControlServiceId(ControlServiceId controlServiceId) {
		this.controlServiceId = controlServiceId;
	}

	public String getScenarioNamePattern() {
		return scenarioNamePattern;
	}

	public void setScenarioNamePattern(String scenarioNamePattern) {
		this.scenarioNamePattern = scenarioNamePattern;
	}

	public String getHostNamePattern() {
		return hostNamePattern;
	}

	public void setHostNamePattern(String hostNamePattern) {
		this.hostNamePattern = hostNamePattern;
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
