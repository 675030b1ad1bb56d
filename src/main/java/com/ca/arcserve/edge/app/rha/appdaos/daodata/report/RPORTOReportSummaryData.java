/*
 * Plain holder for one report row: each setter stores its value unchanged and the matching getter
 * returns it, with no checks; unset numbers read as 0 and the name as null.
 */
package com.ca.arcserve.edge.app.rha.appdaos.daodata.report;

/**
 * An RPO/RTO summary row per scenario.
 */
public class RPORTOReportSummaryData {
	private long scenarioId;
	private String scenarioName;
	/**
	 * Both averages are plain longs copied as given; no unit conversion or rounding happens in
	 * this class.
	 */
	private long averageRPO;
	private long averageRTO;

	public long getScenarioId() {
		return scenarioId;
	}

	public void setScenarioId(long scenarioId) {
		this.scenarioId = scenarioId;
	}

	public String getScenarioName() {
		return scenarioName;
	}

	public void setScenarioName(String scenarioName) {
		this.scenarioName = scenarioName;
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
