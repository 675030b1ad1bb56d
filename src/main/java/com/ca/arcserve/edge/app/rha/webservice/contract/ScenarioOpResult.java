/*
 * Describes the outcome of a scenario operation: a success flag, a numeric return code with a
 * message, the switchover host's state, and a statistics list per host. RunResult and StopResult
 * extend it. The list has no initializer and stays null until set.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.List;

public class ScenarioOpResult {

	private boolean result;
	private long returnCode;
	private String returnMessage;
	private HostSummaryStatistics switchoverHostState;
	private List<HostSummaryStatistics> statistics;

	public boolean getResult() { return result; }
	public void setResult(boolean result) { this.result = result; }
	public long getReturnCode() { return returnCode; }
	public void setReturnCode(long returnCode) { this.returnCode = returnCode; }
	public String getReturnMessage() { return returnMessage; }
	public void setReturnMessage(String returnMessage) { this.returnMessage = returnMessage; }
	public HostSummaryStatistics getSwitchoverHostState() { return switchoverHostState; }
	public void setSwitchoverHostState(HostSummaryStatistics switchoverHostState) { this.switchoverHostState = switchoverHostState; }
	public List<HostSummaryStatistics> getStatistics() { return statistics; }
	public void setStatistics(List<HostSummaryStatistics> statistics) { this.statistics = statistics; }
}
