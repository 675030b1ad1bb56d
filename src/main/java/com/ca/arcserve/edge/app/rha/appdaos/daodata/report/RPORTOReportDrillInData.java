/*
 * A report row bean that DaoFactory fills once per result row. A NULL average leaves its field at
 * 0.
 */
package com.ca.arcserve.edge.app.rha.appdaos.daodata.report;

import java.util.Date;

/**
 * An RPO/RTO drill-in row per time slot.
 */
public class RPORTOReportDrillInData {
	/**
	 * DaoFactory copies timestamp columns into plain java.util.Date objects with the same
	 * milliseconds before calling these setters.
	 */
	private Date startTime;
	private Date endTime;
	private long averageRPO;
	private long averageRTO;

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

	public long getAverageRPO() {
		return averageRPO;
	}

	public void setAverageRPO(long averageRPO) {
		this.averageRPO = averageRPO;
	}

	public long getAverageRTO() {
		return averageRTO;
	}

	public void setAverageRTO(long averageRTO) {
		this.averageRTO = averageRTO;
	}
}
