/*
 * One recovery point of a VM: a sequence number, a GUID, a snapshot name and a timestamp kept as
 * text.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class P2vVmRecoveryPoint {

	private int sequenceId;
	private String guid;
	private String snapshotName;
	/**
	 * Held as a string, so ordering by it is text ordering; sequenceId is the only numeric field.
	 */
	private String timestamp;

	public int getSequenceId() { return sequenceId; }
	public void setSequenceId(int sequenceId) { this.sequenceId = sequenceId; }
	public String getGuid() { return guid; }
	public void setGuid(String guid) { this.guid = guid; }
	public String getSnapshotName() { return snapshotName; }
	public void setSnapshotName(String snapshotName) { this.snapshotName = snapshotName; }
	public String getTimestamp() { return timestamp; }
	public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
}
