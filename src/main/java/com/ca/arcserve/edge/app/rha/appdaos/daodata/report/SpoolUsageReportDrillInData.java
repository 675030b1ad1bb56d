package com.ca.arcserve.edge.app.rha.appdaos.daodata.report;

import java.util.Date;

/**
 * A drill-in row per time slot; average and max are the spool size in bytes.
 */
public class SpoolUsageReportDrillInData {
	private Date startTime;
	private Date endTime;
	private long average;
	private long max;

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
