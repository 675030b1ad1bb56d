/*
 * Extends ScenarioOpParams with a failover host index and two flags, one for immediate P2V
 * switchover and one for running reverse. All three read 0 or false until set.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class SwitchoverOpParams extends ScenarioOpParams {

	private long failoverHostIndex;
	private boolean p2vImmediateSw;
	private boolean runReverse;

	public long getFailoverHostIndex() { return failoverHostIndex; }
	public void setFailoverHostIndex(long failoverHostIndex) { this.failoverHostIndex = failoverHostIndex; }
	public boolean isP2vImmediateSw() { return p2vImmediateSw; }
	public void setP2vImmediateSw(boolean p2vImmediateSw) { this.p2vImmediateSw = p2vImmediateSw; }
	public boolean isRunReverse() { return runReverse; }
	public void setRunReverse(boolean runReverse) { this.runReverse = runReverse; }
}
