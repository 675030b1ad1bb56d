/*
 * Holds the recovery points found, in a list that starts empty; the setter keeps the given list
 * itself and can also set it to null.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

public class P2vSnapshotResult {

	private List<P2vVmRecoveryPoint> p2vRecoveryPointList = new ArrayList<P2vVmRecoveryPoint>();

	public List<P2vVmRecoveryPoint> getP2vRecoveryPointList() { return p2vRecoveryPointList; }
	public void setP2vRecoveryPointList(List<P2vVmRecoveryPoint> p2vRecoveryPointList) { this.p2vRecoveryPointList = p2vRecoveryPointList; }
}
