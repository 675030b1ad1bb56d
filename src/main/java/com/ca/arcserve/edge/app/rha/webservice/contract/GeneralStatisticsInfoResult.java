/*
 * Scenario counts returned by a general statistics query: scenarios running, stopped and in an
 * unknown state, plus the AR and reboot counts. Each count is an int that starts at zero.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class GeneralStatisticsInfoResult {

	/**
	 * Zero is also the value of a field that was never set, so a zero count cannot be told apart
	 * from a missing one.
	 */
	private int totalScenariosRunning;
	private int totalScenariosStopped;
	private int totalScenariosUnkown;
	private int totalScenarioAR;
	private int totalScenarioReboot;

	public int getTotalScenariosRunning() { return totalScenariosRunning; }
	public void setTotalScenariosRunning(int totalScenariosRunning) { this.totalScenariosRunning = totalScenariosRunning; }
	public int getTotalScenariosStopped() { return totalScenariosStopped; }
	public void setTotalScenariosStopped(int totalScenariosStopped) { this.totalScenariosStopped = totalScenariosStopped; }
	public int getTotalScenariosUnkown() { return totalScenariosUnkown; }
	public void setTotalScenariosUnkown(int totalScenariosUnkown) { this.totalScenariosUnkown = totalScenariosUnkown; }
	public int getTotalScenarioAR() { return totalScenarioAR; }
	public void setTotalScenarioAR(int totalScenarioAR) { this.totalScenarioAR = totalScenarioAR; }
	public int getTotalScenarioReboot() { return totalScenarioReboot; }
	public void setTotalScenarioReboot(int totalScenarioReboot) { this.totalScenarioReboot = totalScenarioReboot; }
}
