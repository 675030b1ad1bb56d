/*
 * A report row bean that DaoFactory creates once per result row, matching columns such as
 * scenario_id or host_name to these setters ignoring case and underscores.
 */
package com.ca.arcserve.edge.app.rha.appdaos.daodata.report;

/**
 * A summary row per scenario host; average and max are the send speed in bytes per second.
 */
public class BandwidthReportSummaryData {
	private long scenarioId;
	private String scenarioName;
	private String hostName;
	/**
	 * average and max are primitives, so a NULL column leaves them at 0, and that reads the same
	 * as a measured speed of zero.
	 */
	private long average;
	private long max;

	public long getScenarioId() {
		return scenarioId;
	}

	/**
	 * A numeric column of any width is fitted to long by DaoFactory's longValue conversion.
	 */
	public void setScenarioId(long scenarioId) {
		this.scenarioId = scenarioId;
	}

	public String getScenarioName() {
		return scenarioName;
	}

	public void setScenarioName(String scenarioName) {
		this.scenarioName = scenarioName;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public long getAverage() {
		return average;
	}

	public void setAverage(long average) {
		this.average = average;
	}

	public long getMax() {
		return max;
	}

	public void setMax(long max) {
		this.max = max;
	}
}
