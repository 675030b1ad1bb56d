/*
 * Gathers the enums for scenario products, states, steps and data types, plus three private
 * helpers that map between constants and their wire form. Text parsers go through fromText with a
 * default chosen per enum. Ordinal parsers go through fromOrdinal, except SynchronizationKind,
 * which parses locally and can return null.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * Enums shared with the control service. Text enums travel as the constant name without its
 * trailing "_T"/"_E" (RUN_T is "RUN"), compared ignoring case; number enums travel as the ordinal,
 * so the declaration order of every enum here is part of the protocol.
 */
public class ScenarioConstants {

	/**
	 * Drops exactly two characters only when the name ends in _T or _E. So HA_T gives "HA" and
	 * SCENARIO_MAX_E gives "SCENARIO_MAX", while SCENARIO_ADD_HOST_AUTHENTICATION, which has
	 * neither suffix, stays whole.
	 */
	private static String text(Enum<?> e) {
		String name = e.name();
		return name.endsWith("_T") || name.endsWith("_E") ? name.substring(0, name.length() - 2) : name;
	}

	/**
	 * Scans the constants in declaration order and compares each stripped name, ignoring case, so
	 * output of getText always parses back to the same constant. Null text skips the scan and
	 * returns def, as does text that matches nothing.
	 */
	private static <E extends Enum<E>> E fromText(E[] values, String text, E def) {
		if (text != null) {
			for (E e : values) {
				if (text(e).equalsIgnoreCase(text)) {
					return e;
				}
			}
		}
		return def;
	}

	/**
	 * Any ordinal outside 0 to length-1, negatives included, falls back to the first constant
	 * instead of throwing. The range check runs on the long before the cast, so a value like 2^40
	 * cannot wrap into range.
	 */
	private static <E extends Enum<E>> E fromOrdinal(E[] values, long ordinal) {
		return ordinal >= 0 && ordinal < values.length ? values[(int) ordinal] : values[0];
	}

	public enum ProductType {
		REPLICATION_T, HA_T, PROD_MAX_T;

		public String getText() { return text(this); }
		public static ProductType getProduct(String s) { return fromText(values(), s, PROD_MAX_T); }
	}

	public enum ApplicationType {
		FILE_SERVER_T, P2V_T, APPL_MAX_T;

		public String getText() { return text(this); }
		/**
		 * Returns the ordinal, so moving FILE_SERVER_T or P2V_T changes the number every caller
		 * sees.
		 */
		public int getIndex() { return ordinal(); }
		public static ApplicationType getApplication(String s) { return fromText(values(), s, APPL_MAX_T); }
	}

	public enum ScenarioState {
		UNKNOWN_T, RUN_T, RUN_ASSESSMENT_T, STOP_T, PENDING_TO_REBOOT_T, NOT_READY_TO_REBOOT_T, READY_TO_REBOOT_T, AR_T;

		public String getText() { return text(this); }
		public static ScenarioState strToState(String s) { return fromText(values(), s, UNKNOWN_T); }
	}

	public enum StopReason {
		STOPPED_BY_USER_T, STOPPED_REASON_MAX_T;

		public String getText() { return text(this); }
		public String getStopReasonName() { return text(this); }
	}

	public enum ConfigMode {
		CONF_MODE_MAX_T;

		public String getText() { return text(this); }
		public String getConfigModeName() { return text(this); }
	}

	public enum VirtualPlatformType {
		VIRTUAL_PLATFORM_TYPE_MAX_T;

		public String getText() { return text(this); }
		public String getVirtualPlatformTypeName() { return text(this); }
	}

	public enum CloudProviderType {
		CLOUD_PROVIDER_MAX_T;

		public String getText() { return text(this); }
		public String getCloudProviderTypeName() { return text(this); }
	}

	public enum SyncState {
		NO_SYNC_T, SYNC_IN_PROGRESS_T, SYNC_COMPLETED_T;

		public String getText() { return text(this); }
		public static SyncState strToSyncState(String s) { return fromText(values(), s, NO_SYNC_T); }
	}

	public enum HAState {
		HA_STATE_MAX_T;

		public String getText() { return text(this); }
		/**
		 * With a single constant, any input, null included, yields HA_STATE_MAX_T.
		 */
		public static HAState strToHAState(String s) { return fromText(values(), s, HA_STATE_MAX_T); }
	}

	public enum IsAliveState {
		NONE_T, ACTIVE_T, SUSPEND_T;

		public String getText() { return text(this); }
		public static IsAliveState strToState(String s) { return fromText(values(), s, NONE_T); }
	}

	public enum SynchronizationKind {
		FILE_SYNCHRONIZATION_T, BLOCK_SYNCHRONIZATION_T, UNKOWN_SYNCHRONIZATION_T;

		public int getSyncIndex() { return ordinal(); }

		/**
		 * Unlike fromOrdinal, this returns null instead of the first constant. "1" gives
		 * BLOCK_SYNCHRONIZATION_T, while "3" and "abc" give null. Null input also ends in the
		 * catch, because Integer.parseInt throws NumberFormatException for null.
		 */
		public static SynchronizationKind ordinalStrToSyncType(String s) {
			try {
				int i = Integer.parseInt(s);
				return i >= 0 && i < values().length ? values()[i] : null;
			} catch (NumberFormatException e) {
				return null;
			}
		}
	}

	/**
	 * Has no helpers of its own; ScenarioSaveProperty carries one value per saved item. Inserting
	 * a constant mid-list shifts every later ordinal.
	 */
	public enum ScenarioDataType {
		SCENARIO_PROPERTIES_E,
		HOST_PROPERTIES_E,
		SCENARIO_TOPOLOGY_E,
		SCENARIO_ROOT_DIRECTORIES_E,
		SCENARIO_FILE_LIST_E,
		SCENARIO_REGISTRYKEY_E,
		SCENARIO_STATISTICS_E,
		SCENARIO_PRESENTATION_E,
		SCENARIO_XOCONFIG_E,
		SCENARIO_SERVICE_LIST_E,
		SCENARIO_SAVE_COMMIT_E,
		SCENARIO_CREATE_DATABASE_DIRECOTRY_E,
		SCENARIO_FILL_SW_PROP_E,
		SCENARIO_BASIC_MACHINE_INFO_E,
		SCENARIO_CRITICAL_EVENTS_E,
		SCENARIO_IS_HOST_AUTHENTICATED_BYINDEX,
		SCENARIO_ADD_HOST_AUTHENTICATION,
		SCENARIO_ADD_HOST_E,
		SCENARIO_REMOVE_HOST_E,
		SCENARIO_RENAME_HOST_E,
		SCENARIO_CREATE_RESTORE_SCENARIO_E,
		SCENARIO_P2V_VERIFY_DEST_E,
		SCENARIO_P2V_CLEAR_ENV_E,
		SCENARIO_UPDATE_P2V_RECOVERY_GUID_E,
		SCENARIO_UPDATE_P2V_ROOT_DIR_FOR_DISKMAPPING_E,
		SCENARIO_UPDATE_PROP_E,
		SCENARIO_MAX_E
	}

	public enum AuthenticateResult {
		OK_T, NOT_AUTHENTICATED_T, COMMUNICATION_ERROR_T
	}

	public enum FileSystemType {
		FS_UNKNOWN_T, FS_FAT32_T, FS_NTFS_T;

		/**
		 * An unknown value such as 7 or -1 yields FS_UNKNOWN_T, the first constant.
		 */
		public static FileSystemType fromValue(int value) { return fromOrdinal(values(), value); }
	}

	public enum HostState {
		UNKNOWN_T, CONNECTED_T, DISCONNECTED_T;

		public String getText() { return text(this); }
		public String getStateExName() { return text(this); }
	}

	public enum OSType {
		WINDOWS_T, LINUX_T, OS_MAX_T;

		public String getText() { return text(this); }
		public static OSType strToOsType(String s) { return fromText(values(), s, OS_MAX_T); }
	}

	/**
	 * The step enums have no helpers. StopParams and StopResult take ScenarioStopStep values, and
	 * RunParams and RunResult take ScenarioRunStep values.
	 */
	public enum ScenarioStopStep {
		INITIALIZE_T, AUTHENTICATION_REQUIRED_T, STOP_SUBMIT_T, FINISHED_T
	}

	public enum ScenarioRunStep {
		INITIALIZE_T, CHECK_VM_T, STOP_VM_T, PRERUN_CHECK_AND_SYNC_CONFIRM_T, RUN_SUBMIT_T, AUTHENTICATION_REQUIRED_T, FINISHED_T
	}

	public enum ReplicationMode {
		ONLINE_T, SCHEDULED_T, REPLICATION_MODE_MAX_T;

		public String getText() { return text(this); }
		public static ReplicationMode strToReplicationMode(String s) { return fromText(values(), s, REPLICATION_MODE_MAX_T); }
	}

	public enum HAType {
		HA_TYPE_MAX_T;

		public String getText() { return text(this); }
		public static HAType strToHAType(String s) { return fromText(values(), s, HA_TYPE_MAX_T); }
	}

	public enum IntegrationOptionE {
		NO_INTEGRATION_E, INTEGRATION_E;

		/**
		 * Null is treated as ordinal 0 before unboxing, so it yields NO_INTEGRATION_E without a
		 * NullPointerException. 1 gives INTEGRATION_E.
		 */
		public static IntegrationOptionE longToType(Long value) { return fromOrdinal(values(), value == null ? 0 : value); }
	}

	public enum FileContentsRequest {
		FILES_T, VOLUME_T;

		/**
		 * Ordinal-based: FILES_T is 0 and VOLUME_T is 1.
		 */
		public int getValue() { return ordinal(); }
	}

	public enum AppSnapshotType {
		SYSTEM_SNAPSHOT_T, APP_SNAPSHOT_T
	}
}
