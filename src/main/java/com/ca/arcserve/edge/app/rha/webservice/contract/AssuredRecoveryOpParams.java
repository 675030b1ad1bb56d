/*
 * Scenario operation parameters extended with three assured-recovery flags; each is a primitive
 * boolean, so it reads false until a caller sets it.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class AssuredRecoveryOpParams extends ScenarioOpParams {

	private boolean needCheck;
	private boolean immediateAr;
	private boolean autoDBProc;

	public boolean isNeedCheck() { return needCheck; }
	public void setNeedCheck(boolean needCheck) { this.needCheck = needCheck; }
	public boolean isImmediateAr() { return immediateAr; }
	public void setImmediateAr(boolean immediateAr) { this.immediateAr = immediateAr; }
	public boolean isAutoDBProc() { return autoDBProc; }
	public void setAutoDBProc(boolean autoDBProc) { this.autoDBProc = autoDBProc; }
}
