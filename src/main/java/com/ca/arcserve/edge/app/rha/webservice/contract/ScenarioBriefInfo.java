/*
 * Holds the summary of one scenario as carried in ScenarioOpListResult. It groups identity and
 * text fields, enum-typed mode and state values from ScenarioConstants, boolean switches, and long
 * counters for recovery targets, spool use and synchronization progress. Only getters and setters
 * exist, with no checks or derived values. Every field starts at Java's default: enums and strings
 * are null, flags are false and numbers are 0 until set.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class ScenarioBriefInfo {

	/**
	 * Compared through ScenarioId.equals, which looks only at the numeric id, so two briefs for id
	 * 12 match even when their cache ids differ.
	 */
	private ScenarioId id;
	private String name;
	private String signature;
	private String flag;
	private String comment;
	/**
	 * When filled through ProductType.getProduct, unknown or null text becomes PROD_MAX_T rather
	 * than null.
	 */
	private ScenarioConstants.ProductType productType;
	/**
	 * ApplicationType.getApplication falls back to APPL_MAX_T in the same way. getIndex gives the
	 * ordinal: 0 for FILE_SERVER_T and 1 for P2V_T.
	 */
	private ScenarioConstants.ApplicationType applicationType;
	/**
	 * ConfigMode has the single constant CONF_MODE_MAX_T and no text parser, so this field is
	 * either null or that constant.
	 */
	private ScenarioConstants.ConfigMode configMode;
	/**
	 * strToReplicationMode maps "online" to ONLINE_T and anything unmatched to
	 * REPLICATION_MODE_MAX_T.
	 */
	private ScenarioConstants.ReplicationMode replicationMode;
	/**
	 * HAType has only HA_TYPE_MAX_T, so strToHAType returns it for any text.
	 */
	private ScenarioConstants.HAType haType;
	/**
	 * strToState ignores case, so "run" and "RUN" both give RUN_T, while null or unmatched text
	 * gives UNKNOWN_T.
	 */
	private ScenarioConstants.ScenarioState state;
	/**
	 * StopReason has no parser; getStopReasonName returns the same stripped text as getText, for
	 * example STOPPED_BY_USER.
	 */
	private ScenarioConstants.StopReason stopReason;
	/**
	 * strToSyncState falls back to NO_SYNC_T. The boolean synchronizing further down is stored
	 * separately, and nothing here keeps the two in step.
	 */
	private ScenarioConstants.SyncState syncState;
	private ScenarioConstants.HAState haState;
	/**
	 * IsAliveState.strToState falls back to NONE_T; for example, "suspend" gives SUSPEND_T.
	 */
	private ScenarioConstants.IsAliveState isAliveState;
	/**
	 * longToType maps null and out-of-range numbers to NO_INTEGRATION_E, and 1 to INTEGRATION_E.
	 */
	private ScenarioConstants.IntegrationOptionE siOption;
	/**
	 * ordinalStrToSyncType returns null for non-numeric or out-of-range text, so this field can
	 * still be null after parsing.
	 */
	private ScenarioConstants.SynchronizationKind syncKind;
	/**
	 * strToOsType falls back to OS_MAX_T for unmatched text.
	 */
	private ScenarioConstants.OSType p2vMasterOsType;
	/**
	 * All boolean switches from here on default to false, so an unset switch cannot be told apart
	 * from one set to false.
	 */
	private boolean cdpOn;
	private boolean bmrRestore;
	private boolean oobProcessing;
	private boolean template;
	private boolean ar;
	private boolean arcserveIntegrated;
	private boolean autoSwitchover;
	private boolean runReverseScenario;
	private boolean swReboot;
	private boolean switchComputerName;
	private boolean disableMasterNetworkAdapters;
	private boolean exchangeChange;
	private boolean excludeSameSizeFiles;
	private boolean p2vReverse;
	private boolean hasReplicaDataRewind;
	private boolean synchronizing;
	/**
	 * An int, while every other counter below is a long.
	 */
	private int timeToSwitchoverLeft;
	/**
	 * A primitive long, so an unset index reads 0; ScenarioSaveParams carries the same value as a
	 * nullable Long.
	 */
	private long failoverHostIndex;
	private long rpo;
	private long rto;
	/**
	 * Usage and threshold are independent longs. A caller computing a fill level, for example 300
	 * of 1200 bytes giving 25 percent, must handle a zero threshold itself.
	 */
	private long spoolUsageInBytes;
	private long spoolThresholdInBytes;
	/**
	 * Progress works the same way: 250 sent of 1000 total is 25 percent, and a zero total needs
	 * its own case.
	 */
	private long totalBytesToSync;
	private long sentBytesForSync;

	public ScenarioId getId() { return id; }
	public void setId(ScenarioId id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getSignature() { return signature; }
	public void setSignature(String signature) { this.signature = signature; }
	public String getFlag() { return flag; }
	public void setFlag(String flag) { this.flag = flag; }
	public String getComment() { return comment; }
	public void setComment(String comment) { this.comment = comment; }
	public ScenarioConstants.ProductType getProductType() { return productType; }
	public void setProductType(ScenarioConstants.ProductType productType) { this.productType = productType; }
	public ScenarioConstants.ApplicationType getApplicationType() { return applicationType; }
	public void setApplicationType(ScenarioConstants.ApplicationType applicationType) { this.applicationType = applicationType; }
	public ScenarioConstants.ConfigMode getConfigMode() { return configMode; }
	public void setConfigMode(ScenarioConstants.ConfigMode configMode) { this.configMode = configMode; }
	public ScenarioConstants.ReplicationMode getReplicationMode() { return replicationMode; }
	public void setReplicationMode(ScenarioConstants.ReplicationMode replicationMode) { this.replicationMode = replicationMode; }
	public ScenarioConstants.HAType getHaType() { return haType; }
	public void setHaType(ScenarioConstants.HAType haType) { this.haType = haType; }
	public ScenarioConstants.ScenarioState getState() { return state; }
	public void setState(ScenarioConstants.ScenarioState state) { this.state = state; }
	public ScenarioConstants.StopReason getStopReason() { return stopReason; }
	public void setStopReason(ScenarioConstants.StopReason stopReason) { this.stopReason = stopReason; }
	public ScenarioConstants.SyncState getSyncState() { return syncState; }
	public void setSyncState(ScenarioConstants.SyncState syncState) { this.syncState = syncState; }
	public ScenarioConstants.HAState getHaState() { return haState; }
	public void setHaState(ScenarioConstants.HAState haState) { this.haState = haState; }
	public ScenarioConstants.IsAliveState getIsAliveState() { return isAliveState; }
	public void setIsAliveState(ScenarioConstants.IsAliveState isAliveState) { this.isAliveState = isAliveState; }
	public ScenarioConstants.IntegrationOptionE getSiOption() { return siOption; }
	public void setSiOption(ScenarioConstants.IntegrationOptionE siOption) { this.siOption = siOption; }
	public ScenarioConstants.SynchronizationKind getSyncKind() { return syncKind; }
	public void setSyncKind(ScenarioConstants.SynchronizationKind syncKind) { this.syncKind = syncKind; }
	public ScenarioConstants.OSType getP2vMasterOsType() { return p2vMasterOsType; }
	public void setP2vMasterOsType(ScenarioConstants.OSType p2vMasterOsType) { this.p2vMasterOsType = p2vMasterOsType; }
	public boolean isCdpOn() { return cdpOn; }
	public void setCdpOn(boolean cdpOn) { this.cdpOn = cdpOn; }
	/**
	 * Accessor names keep upper-case runs such as BMR, AR and P2V, and binding by property name
	 * must use these spellings exactly.
	 */
	public boolean isBMRRestore() { return bmrRestore; }
	public void setBMRRestore(boolean bmrRestore) { this.bmrRestore = bmrRestore; }
	public boolean isOobProcessing() { return oobProcessing; }
	public void setOobProcessing(boolean oobProcessing) { this.oobProcessing = oobProcessing; }
	public boolean isTemplate() { return template; }
	public void setTemplate(boolean template) { this.template = template; }
	/**
	 * Read with get rather than is, which bean rules also accept for a boolean.
	 */
	public boolean getAR() { return ar; }
	public void setAR(boolean ar) { this.ar = ar; }
	public boolean isArcserveIntegrated() { return arcserveIntegrated; }
	public void setArcserveIntegrated(boolean arcserveIntegrated) { this.arcserveIntegrated = arcserveIntegrated; }
	public boolean isAutoSwitchover() { return autoSwitchover; }
	public void setAutoSwitchover(boolean autoSwitchover) { this.autoSwitchover = autoSwitchover; }
	public boolean isRunReverseScenario() { return runReverseScenario; }
	public void setRunReverseScenario(boolean runReverseScenario) { this.runReverseScenario = runReverseScenario; }
	public boolean isSwReboot() { return swReboot; }
	public void setSwReboot(boolean swReboot) { this.swReboot = swReboot; }
	public boolean isSwitchComputerName() { return switchComputerName; }
	public void setSwitchComputerName(boolean switchComputerName) { this.switchComputerName = switchComputerName; }
	public boolean isDisableMasterNetworkAdapters() { return disableMasterNetworkAdapters; }
	public void setDisableMasterNetworkAdapters(boolean disableMasterNetworkAdapters) { this.disableMasterNetworkAdapters = disableMasterNetworkAdapters; }
	public boolean isExchangeChange() { return exchangeChange; }
	public void setExchangeChange(boolean exchangeChange) { this.exchangeChange = exchangeChange; }
	public boolean isExcludeSameSizeFiles() { return excludeSameSizeFiles; }
	public void setExcludeSameSizeFiles(boolean excludeSameSizeFiles) { this.excludeSameSizeFiles = excludeSameSizeFiles; }
	public boolean isP2VReverse() { return p2vReverse; }
	public void setP2VReverse(boolean p2vReverse) { this.p2vReverse = p2vReverse; }
	public boolean isHasReplicaDataRewind() { return hasReplicaDataRewind; }
	public void setHasReplicaDataRewind(boolean hasReplicaDataRewind) { this.hasReplicaDataRewind = hasReplicaDataRewind; }
	public boolean isSynchronizing() { return synchronizing; }
	public void setSynchronizing(boolean synchronizing) { this.synchronizing = synchronizing; }
	public int getTimeToSwitchoverLeft() { return timeToSwitchoverLeft; }
	public void setTimeToSwitchoverLeft(int timeToSwitchoverLeft) { this.timeToSwitchoverLeft = timeToSwitchoverLeft; }
	public long getFailoverHostIndex() { return failoverHostIndex; }
	public void setFailoverHostIndex(long failoverHostIndex) { this.failoverHostIndex = failoverHostIndex; }
	public long getRpo() { return rpo; }
	public void setRpo(long rpo) { this.rpo = rpo; }
	public long getRto() { return rto; }
	public void setRto(long rto) { this.rto = rto; }
	public long getSpoolUsageInBytes() { return spoolUsageInBytes; }
	public void setSpoolUsageInBytes(long spoolUsageInBytes) { this.spoolUsageInBytes = spoolUsageInBytes; }
	public long getSpoolThresholdInBytes() { return spoolThresholdInBytes; }
	public void setSpoolThresholdInBytes(long spoolThresholdInBytes) { this.spoolThresholdInBytes = spoolThresholdInBytes; }
	public long getTotalBytesToSync() { return totalBytesToSync; }
	public void setTotalBytesToSync(long totalBytesToSync) { this.totalBytesToSync = totalBytesToSync; }
	public long getSentBytesForSync() { return sentBytesForSync; }
	public void setSentBytesForSync(long sentBytesForSync) { this.sentBytesForSync = sentBytesForSync; }
}
