/*
 * Scenario operation result with one extra flag, which reads false unless set.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class AssuredRecoveryOpResult extends ScenarioOpResult {

	private boolean failToCheckState;

	public boolean isFailToCheckState() { return failToCheckState; }
	public void setFailToCheckState(boolean failToCheckState) { this.failToCheckState = failToCheckState; }
}
