/*
 * Extends ScenarioOpResult with a short value for the bootable check and a list of Snapshot
 * entries. Unlike most lists in this package, snapshotList has no default and is null until set.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.List;

public class VmResOpResult extends ScenarioOpResult {

	private short checkSnapshotBootable;
	private List<Snapshot> snapshotList;

	public short getCheckSnapshotBootable() { return checkSnapshotBootable; }
	public void setCheckSnapshotBootable(short checkSnapshotBootable) { this.checkSnapshotBootable = checkSnapshotBootable; }
	public List<Snapshot> getSnapshotList() { return snapshotList; }
	public void setSnapshotList(List<Snapshot> snapshotList) { this.snapshotList = snapshotList; }
}
