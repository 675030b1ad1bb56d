/*
 * Describes one snapshot: a guid, a name, a creation time kept as text, whether it was the last
 * one reverted, and a synced type from the nested enum.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class Snapshot {

	public static enum SnapshotType {
		NOT_SYNCED_T, LAST_SYNCED_T;

		// The control service sends the type as its ordinal; unknown values give the first constant.
		public static SnapshotType valueOf(Integer value) {
			// For example, null, -1 or 2 each give NOT_SYNCED_T, while 1 gives LAST_SYNCED_T.
			if (null == value || value < 0 || value >= values().length) {
				return values()[0];
			}
			return values()[value];
		}
	}

	private String guid;
	private String name;
	private String creationTime;
	private boolean lastReverted;
	/**
	 * Null until set. SnapshotType.valueOf(Integer) turns a raw number into a value for this field
	 * without throwing.
	 */
	private SnapshotType lastSyncedType;

	public String getGuid() { return guid; }
	public void setGuid(String guid) { this.guid = guid; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCreationTime() { return creationTime; }
	public void setCreationTime(String creationTime) { this.creationTime = creationTime; }
	public boolean isLastReverted() { return lastReverted; }
	public void setLastReverted(boolean lastReverted) { this.lastReverted = lastReverted; }
	public SnapshotType getLastSyncedType() { return lastSyncedType; }
	public void setLastSyncedType(SnapshotType lastSyncedType) { this.lastSyncedType = lastSyncedType; }
}
