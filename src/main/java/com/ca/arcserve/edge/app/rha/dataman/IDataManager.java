/*
 * Declares storage operations for collected control service data. These cover control services,
 * scenarios, change logs with their hosts and root directories, and per-host sync, replication,
 * spool size, bandwidth and operation logs. They also cover records of received data,
 * remote-install hosts and settings, sync report summaries and purging. Ids returned by the add
 * methods are passed into later calls, for example a change log id into addScenarioChangeLogHost
 * and that host id into addScenarioChangeLogRootDir.
 */
package com.ca.arcserve.edge.app.rha.dataman;

import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.ScenarioChangeLog;
import com.ca.arcserve.edge.app.rha.dataman.data.CSDataRecord;
import com.ca.arcserve.edge.app.rha.remoteinstall.impl.RemoteInstallActionInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.InstallationSettings;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.QueryRemoteInstallHostsFilter;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.HostSyncSummary;

import java.math.BigInteger;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

/**
 * The interface for data manager.
 *
 */
public interface IDataManager
{
	/**
	 * Add or get path to database. 
	 * 
	 * @param path
	 * 
	 * @return
	 * 		Path ID 
	 */
	int addPath(String path);
	
	/**
	 * Maps a BigInteger signature to a long change log id, the same id type that
	 * addScenarioChangeLog returns.
	 */
	long getScenarioChangeLogIdBySignature(BigInteger signature);
	
	/**
	 * Finds a host id from a change log id together with a host index.
	 */
	long getScenarioHostId(long changeLogId, int hostIdex);
	
	ControlServiceId addControlService(ControlServiceInfo info);
	
	void updateControlService(ControlServiceId prevId, ControlServiceInfo info);
	
	/**
	 * The flag chooses whether the control service's logs are deleted with it;
	 * undeleteControlService is the counterpart.
	 */
	void deleteControlService(ControlServiceId id, boolean isDeleteLogs);
	
	void undeleteControlService(ControlServiceId id);
	
	ControlServiceInfo getControlServiceInfo(ControlServiceId id);
	
	/**
	 * includingDeleted chooses whether deleted control services are also returned.
	 */
	List<ControlServiceInfo> queryControlServices(String hostNamePattern, boolean includingDeleted);

	/**
	 * Takes the scenario signature as a String, while the log methods take a BigInteger.
	 */
	void updateScenario(ControlServiceId controlServiceId, long scenarioId, String scenarioSignature, String latestName);

	void setScenarioDeleted(ControlServiceId controlServiceId, long scenarioId);
	
	/**
	 * The returned id is the one passed as scenarioChangeLogId to addScenarioChangeLogHost.
	 */
	long addScenarioChangeLog(Date date, ScenarioChangeLog.ChangeType changeType, long scenarioId, BigInteger signature, String name, 
			ScenarioConstants.ProductType productType, ScenarioConstants.ApplicationType applicationType, ScenarioConstants.ConfigMode configMode, boolean isAR, 
			ControlServiceId csId, boolean isInitialLog);
	
	/**
	 * parentHostIndex links this host to another host index in the same change log. The returned
	 * id is passed to addScenarioChangeLogRootDir.
	 */
	long addScenarioChangeLogHost(long scenarioChangeLogId, String hostName, String hostIp, int hostIndex, int parentHostIndex);
	
	void addScenarioChangeLogRootDir(long scenarioChangeLogHostId, int rootDirId, String path);
	
	/**
	 * hostId and peerHostId are both long host ids; rootDirId is the int id kept by RootDirLog.
	 */
	long addHostSyncLog(Date logTime, long hostId, long peerHostId, int rootDirId, long sentDataSize, long sentFiles);
	
	long addHostReplicationLog(Date logTime, long hostId, int rootDirId, long changedDataSize, long changedFiles, long renamedFiles,long removedFiles, long createdFolders);
	
	/**
	 * maxSize and averageSize are the spool figures, stored per host and log time like the
	 * bandwidth figures below.
	 */
	long addHostSpoolSizeLog(Date logTime, long hostId, long maxSize, long averageSize);
	
	/**
	 * Takes the two speeds held by HostBandwidthLog.
	 */
	long addHostBandwidthLog(Date logTime, long hostId, long maxSendSpeed, long averageSendSpeed);
	
	/**
	 * Takes IDataManager.ScenarioOperation, not the ScenarioConstants.ScenarioState held by
	 * ScenarioOperationLog.
	 */
	long addScenarioOperationLog(Date date, ControlServiceId controlServiceId, long scenarioId, ScenarioOperation operation);

	/**
	 * Records are identified by control service, data id and data type, since delete and get
	 * take the same three arguments.
	 */
	void addCSDataRecord(ControlServiceId controlServiceId, BigInteger dataId, CSDataType dataType, Date time);
	
	void deleteCSDataRecord(ControlServiceId controlServiceId, BigInteger dataId, CSDataType dataType);
	
	CSDataRecord getCSDataRecord(ControlServiceId controlServiceId, BigInteger dataId, CSDataType dataType);
	
	/**
	 * Returns every record for one control service, across both CSDataType values.
	 */
	List<CSDataRecord> getAllCSDataRecord(ControlServiceId controlServiceId);
	
	/**
	 * Takes the control service id as a plain int rather than ControlServiceId; name patterns and
	 * a time range narrow the summaries.
	 */
	public List<HostSyncSummary> getHostSyncSummaries(int controlServiceId, String scenarioPattern, String hostPattern, Date fromTime, Date toTime);

	public List<RemoteInstallHost> queryRemoteInstallHosts(ControlServiceId controlServiceId,
			QueryRemoteInstallHostsFilter filter);

	public long addRemoteInstallHost(ControlServiceId controlServiceId, String hostName);
	
	/**
	 * parts chooses which groups of fields from hostInfo are written; the result is returned as a
	 * boolean.
	 */
	public boolean updateRemoteInstallHost(long remoteInstallHostId, EnumSet<RemoteInstallHostPart> parts, RemoteInstallHost hostInfo);
	
	public void deleteRemoteInstallHost(long remoteInstallHostId);
	
	public RemoteInstallHost getRemoteInstallHostInfo(long remoteInstallHostId);
	
	public InstallationSettings getRemoteInstallSettings(long remoteInstallHostId);
	
	public void updateRemoteInstallSettings(long remoteInstallHostId, InstallationSettings installSettings);

	public void saveRemoteInstallActionInfo(RemoteInstallActionInfo info);
	
	/**
	 * Deletes by host id, while saveRemoteInstallActionInfo takes a whole info object.
	 */
	public void deleteRemoteInstallActionInfo(long hostId);

	public List<RemoteInstallActionInfo> getAllRemoteInstallActionInfo();
	
	
	/**
	 * Names groups of RemoteInstallHost fields that updateRemoteInstallHost can write separately
	 * when they are combined in an EnumSet.
	 */
	public static enum RemoteInstallHostPart
	{
		HostName,
		
		EngineInfo,
		
		StatesAndActions,
		
		InstallSessionInfo
	}
	
	/**
	 * Kinds of received data tracked by CS data records, matching the two lists in CSSyncData.
	 */
	public static enum CSDataType
	{
		ScenarioChangeLog,
		
		ScenarioHostLog
	}
	
	/**
	 * Operations for addScenarioOperationLog. Besides the create, update and remove of
	 * ScenarioChangeLog.ChangeType, it adds Run and Stop and has no Unknown.
	 */
	public static enum ScenarioOperation
	{
		Create,
		
		Update,
		
		Remove,
		
		Run,
		
		Stop
	}
	
	/**
	 * Takes an age limit in months for the data to purge.
	 */
	void purgeData(int dataPurgeMonths);
	
}
