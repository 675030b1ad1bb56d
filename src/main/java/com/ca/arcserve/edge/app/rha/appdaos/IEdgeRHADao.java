/*
 * Declares, as Java methods, calls to named database stored procedures for control services,
 * scenario change logs, per-host sync, replication, spool and bandwidth logs, CS data records,
 * report queries and remote install hosts. Each method is void: inputs are bound as procedure
 * parameters, with @In naming the JDBC type for some of them, and any rows come back through the
 * list marked @ResultSet. Ids chain between calls. The IntegerId from insertControlService is the
 * int controlServiceId that many later calls take, and the LongId from insertRemoteInstallHost is
 * the hostId of the remote install calls. No state is held here, so call order comes only from
 * which call produces an id that another needs.
 */
package com.ca.arcserve.edge.app.rha.appdaos;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.EncryptSave;
import com.ca.arcserve.edge.app.rha.appdaos.daodata.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.appdaos.daodata.IntegerId;
import com.ca.arcserve.edge.app.rha.appdaos.daodata.LongId;
import com.ca.arcserve.edge.app.rha.appdaos.daodata.RemoteInstallActionInfo;
import com.ca.arcserve.edge.app.rha.appdaos.daodata.RemoteInstallHost;
import com.ca.arcserve.edge.app.rha.appdaos.daodata.RemoteInstallSettings;
import com.ca.arcserve.edge.app.rha.appdaos.daodata.report.BandwidthReportDrillInData;
import com.ca.arcserve.edge.app.rha.appdaos.daodata.report.BandwidthReportSummaryData;
import com.ca.arcserve.edge.app.rha.appdaos.daodata.report.SpoolUsageReportDrillInData;
import com.ca.arcserve.edge.app.rha.appdaos.daodata.report.SpoolUsageReportSummaryData;
import com.ca.arcserve.edge.app.rha.dataman.data.CSDataRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostStatsData;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.HostSyncSummary;

import java.sql.Types;
import java.util.Date;
import java.util.List;

/**
 * Method names do not always match procedure names (getAllScenarios calls rha_get_scenarios,
 * saveRemoteInstallActionInfo calls InsertRemoteInstallActionInfo), so trace a procedure by the
 * annotation's name.
 */
public interface IEdgeRHADao
{
    @StoredProcedure (name = "dbo.as_edge_rha_InsertControlService")
    void insertControlService(@In (jdbcType = Types.VARCHAR) String hostName, @In
    (jdbcType = Types.VARCHAR) String protocol, int portNo, @In
    (jdbcType = Types.VARCHAR) String username, @In
    (jdbcType = Types.VARCHAR) @EncryptSave String password, @ResultSet List<IntegerId> id);

    @StoredProcedure (name = "dbo.as_edge_rha_UpdateControlService")
    void updateControlService(int id, @In (jdbcType = Types.VARCHAR) String hostName, @In
    (jdbcType = Types.VARCHAR) String protocol, int portNo, @In
    (jdbcType = Types.VARCHAR) String username, @In
    (jdbcType = Types.VARCHAR) @EncryptSave String password);

    /**
     * permanently is a boolean, unlike the int 0/1 flags such as sortAscending and isEngineStarted
     * used elsewhere.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_DeleteControlService")
    void deleteControlService(int id, boolean permanently);

    @StoredProcedure (name = "dbo.as_edge_rha_UndeleteControlService")
    void undeleteControlService(int id);

    /**
     * The result is a list even for a single id, so callers must check that it is not empty before
     * reading its first element.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_GetControlServiceInfo")
    void getControlServiceInfo(int id, @ResultSet List<ControlServiceInfo> serviceInfo);

    @StoredProcedure (name = "dbo.as_edge_rha_queryControlServices")
    void queryControlServices(String hostNamePattern, boolean includeDeleted, @ResultSet List<ControlServiceInfo> services);

    /**
     * A scenario is addressed by the pair controlServiceId and long scenarioId. signature is
     * passed as is, and only name is bound as VARCHAR.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_UpdateScenario")
    void updateScenario(int controlServiceId, long scenarioId, String signature, @In
    (jdbcType = Types.VARCHAR) String name);

    /**
     * Uses the same controlServiceId and scenarioId pair as updateScenario. isDeleted is a
     * boolean, so this one procedure both sets and clears the flag.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_SetScenarioDeleted")
    void setScenarioDeleted(int controlServiceId, long scenarioId, boolean isDeleted);

    /**
     * The LongId returned in changeLogId is the long logId that insertScenarioChangeLogHost takes,
     * so a change log must be inserted before its hosts. time is bound as TIMESTAMP.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_InsertScenarioChangeLog")
    void insertScenarioChangeLog(@In (jdbcType = Types.TIMESTAMP) Date time,

    int changeType, long scenarioId, String signature, @In
    (jdbcType = Types.VARCHAR) String scenarioName, int productType, int applicationType, int configMode, boolean isAR, int controlServiceId,
            boolean isInitialLog, @ResultSet List<LongId> changeLogId);

    /**
     * Returns the changeLogHostId that insertScenarioChangeLogRootDir takes as hostId. hostIndex
     * is an int while parentHostIndex is a long. getScenarioHostId later finds the same id from
     * the log id and hostIndex.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_InsertScenarioChangeLogHost")
    void insertScenarioChangeLogHost(long logId, @In (jdbcType = Types.VARCHAR) String hostName, @In
    (jdbcType = Types.VARCHAR) String hostIp, int hostIndex, long parentHostIndex, int reserved, @ResultSet List<LongId> changeLogHostId);

    /**
     * Needs a pathId, so insertPath or getPathId must run first. rootDirId is a long here, but the
     * host sync and replication logs take rootDirId as an int.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_InsertScenarioChangeLogRootDir")
    void insertScenarioChangeLogRootDir(long hostId, long rootDirId, int pathId);

    /**
     * Both insertPath and getPathId take the path as VARCHAR and answer with IntegerId rows, the
     * int pathId that insertScenarioChangeLogRootDir takes.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_InsertPath")
    void insertPath(@In (jdbcType = Types.VARCHAR) String path, @ResultSet List<IntegerId> id);

    @StoredProcedure (name = "dbo.as_edge_rha_GetPathId")
    void getPathId(@In (jdbcType = Types.VARCHAR) String path, @ResultSet List<IntegerId> id);

    /**
     * hostId and peerHostId are longs, the same type as the LongId host ids the change log calls
     * return, and the new row's id comes back as a LongId.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_InsertHostSyncLog")
    void insertHostSyncLog(@In (jdbcType = Types.TIMESTAMP) Date time,

    long hostId, long peerHostId, int rootDirId, long sentDataSize, long sentFiles, @ResultSet List<LongId> id);

    /**
     * Unlike the sync log this has no peer host. Five long counters follow in this order: changed
     * data size, then changed, renamed and removed files, then created folders. Because all five
     * are long, the compiler cannot catch a swap.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_InsertHostReplicationLog")
    void insertHostReplicationLog(@In (jdbcType = Types.TIMESTAMP) Date time,

    long hostId, int rootDirId, long changedDataSize, long changedFiles, long renamedFiles, long removedFiles, long createdFolders,

    @ResultSet List<LongId> replicationId);

    /**
     * averageSize comes before maxSize. This is the same average-then-max order as
     * insertHostBandwidthLog, and both values are long, so passing them in the wrong order would
     * not fail to compile.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_InsertHostSpoolUsageLog")
    void insertHostSpoolUsageLog(@In (jdbcType = Types.TIMESTAMP) Date time,

    long hostId, long averageSize, long maxSize, @ResultSet List<LongId> spoolUsageId);

    /**
     * averageSendSpeed precedes maxSendSpeed, following the same order as the spool log.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_InsertHostBandwidthLog")
    void insertHostBandwidthLog(@In (jdbcType = Types.TIMESTAMP) Date time,

    long hostId, long averageSendSpeed, long maxSendSpeed, @ResultSet List<LongId> bandwidthLogId);

    /**
     * operation is an int code. The row is keyed by controlServiceId and scenarioId, as the
     * scenario calls are, not by a change log id.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_InsertScenarioOperationLog")
    void insertScenarioOperationLog(@In (jdbcType = Types.TIMESTAMP) Date time,

    int controlServiceId, long scenarioId, int operation, @ResultSet List<LongId> operationLogId);

    /**
     * signature is the same string passed to updateScenario and insertScenarioChangeLog. Rows come
     * back as a list, so the caller must handle zero or several ids.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_GetScenarioChangeLogIdBySignature")
    void getScenarioChangeLogIdBySignature(String signature, @ResultSet List<LongId> id);

    /**
     * Resolves the host id from the log id and hostIndex, the pair given to
     * insertScenarioChangeLogHost, so the id returned by that insert need not be kept.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_GetScenarioHostId")
    void getScenarioHostId(long scenarioLogId, int hostIndex, @ResultSet List<LongId> id);

    /**
     * A CS data record is addressed by the triple controlServiceId, dataId and dataType. Insert,
     * delete and get must all be given the same three values to reach the same record.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_InsertCSDataRecord")
    void insertCSDataRecord(int controlServiceId, String dataId, int dataType,
                            @In (jdbcType = Types.TIMESTAMP) Date dataTime);

    /**
     * Takes no dataTime and reaches the record through the three key values alone.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_DeleteCSDataRecord")
    void deleteCSDataRecord(int controlServiceId, String dataId, int dataType);

    /**
     * Rows come back as a list even though the key triple addresses one record, so check its size
     * before reading it.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_GetCSDataRecord")
    void getCSDataRecord(int controlServiceId, String dataId, int dataType, @ResultSet List<CSDataRecord> csDataRecord);

    /**
     * Unlike the per-record calls, this one is keyed only by controlServiceId and returns every
     * record for it.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_GetAllCSDataRecords")
    void getAllCSDataRecords(int controlServiceId, @ResultSet List<CSDataRecord> csDataRecord);

    /**
     * The summary reports share one parameter shape: controlServiceId, the scenario and host name
     * patterns, a TIMESTAMP start and end, then the two order-by columns as VARCHAR text and
     * sortAscending (1 or 0) as an int. Only the result row type differs between them.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_GetHostSyncSummaries")
    void getHostSyncSummaries(int controlServiceId, String scenarioNamePattern, String hostNamePattern,
                              @In (jdbcType = Types.TIMESTAMP) Date startTime,

                              @In (jdbcType = Types.TIMESTAMP) Date endTime, @In
    (jdbcType = Types.VARCHAR) String orderByColumn1, @In
    (jdbcType = Types.VARCHAR) String orderByColumn2, int sortAscending, @ResultSet List<HostSyncSummary> syncSummary);

    /**
     * Rows are HostStatsData.HostReplicationStats, a nested contract type, whereas the spool and
     * bandwidth summaries use report daodata classes.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_GetHostReplicationSummaries")
    void getHostReplicationSummaries(int controlServiceId, String scenarioNamePattern, String hostNamePattern,
                                     @In (jdbcType = Types.TIMESTAMP) Date startTime,

                                     @In (jdbcType = Types.TIMESTAMP) Date endTime, @In
    (jdbcType = Types.VARCHAR) String orderByColumn1, @In
    (jdbcType = Types.VARCHAR) String orderByColumn2, int sortAscending,

                                     @ResultSet List<HostStatsData.HostReplicationStats> replicationSummary);

    /**
     * The sent and received variants take the same controlServiceId, hostNamePattern and time
     * range. Only the result row type differs.
     */
    @StoredProcedure (name = "dbo.rha_get_sync_stats_received")
    void getSyncStatasReceived(long controlServiceId, String hostNamePattern, Date starttime, Date endtime,
                               @ResultSet List<HostStatsData.HostSyncReceivedData> receivedData);

    @StoredProcedure (name = "dbo.rha_get_sync_stats_sent")
    void getSyncStatasSent(long controlServiceId, String hostNamePattern, Date starttime, Date endtime,
                           @ResultSet List<HostStatsData.HostSyncSentData> sentData);

    /**
     * scenarioId is a long in the calls that follow, the same type as in the scenario calls above.
     */
    @StoredProcedure (name = "dbo.rha_get_scenarios")
    void getAllScenarios(long controlServiceId, @ResultSet List<HostStatsData.QueryScenarioInfo> scenarioData);

    /**
     * Needs both controlServiceId and scenarioId, since every call here passes a scenario id
     * alongside its service id.
     */
    @StoredProcedure (name = "dbo.rha_get_hosts_of_scenario")
    void getAllHostsOfScenario(long controlServiceId, long scenarioId, @ResultSet List<HostStatsData.QueryHostInfo> hostData);

    /**
     * The root-dir, sent-hosts, received-hosts and root-dir-replication stats calls take the same
     * parameters in the same order. orderByColumn1 and orderByColumn2 are bound as VARCHAR.
     */
    @StoredProcedure (name = "dbo.rha_get_root_dir_stats")
    void getRootDirsStats(long controlServiceId, long scenarioId, String hostName, long hostIndex, Date starttime,

                          Date endtime, @In (jdbcType = Types.VARCHAR) String orderByColumn1, @In
    (jdbcType = Types.VARCHAR) String orderByColumn2, int sortAscending, @ResultSet List<HostStatsData.HostRootDirsStats> rootDirsStats);

    /**
     * hostIndex is a long here while insertScenarioChangeLogHost takes it as an int, so an int
     * index widens into it without loss.
     */
    @StoredProcedure (name = "dbo.rha_get_sent_hosts_stats")
    void getSentHostsStats(long controlServiceId, long scenarioId, String hostName, long hostIndex, Date starttime,

                           Date endtime, @In (jdbcType = Types.VARCHAR) String orderByColumn1, @In
    (jdbcType = Types.VARCHAR) String orderByColumn2, int sortAscending, @ResultSet List<HostStatsData.HostSentHostsStats> sentHostsStats);

    /**
     * Rows are HostReceivedHostsStats, the received-side counterpart of getSentHostsStats.
     */
    @StoredProcedure (name = "dbo.rha_get_received_hosts_stats")
    void getReceivedHostsStats(long controlServiceId, long scenarioId, String hostName, long hostIndex, Date starttime,

                               Date endtime, @In (jdbcType = Types.VARCHAR) String orderByColumn1, @In
    (jdbcType = Types.VARCHAR) String orderByColumn2, int sortAscending, @ResultSet List<HostStatsData.HostReceivedHostsStats> receivedHostsStats);

    /**
     * This is the last of the four stats calls. sortAscending is an int in all four, as it is in
     * the as_edge_rha reports.
     */
    @StoredProcedure (name = "dbo.rha_get_root_dir_rep_stats")
    void getRootDirsRepStats(long controlServiceId, long scenarioId, String hostName, long hostIndex, Date starttime,

                             Date endtime, @In (jdbcType = Types.VARCHAR) String orderByColumn1, @In
    (jdbcType = Types.VARCHAR) String orderByColumn2, int sortAscending,

                             @ResultSet List<HostStatsData.HostRootDirsRepStats> repStats);

    /**
     * Returns SpoolUsageReportSummaryData rows. To drill into a row, pass that row's scenarioId
     * and hostName to getSpoolUsageReportDrillInData rather than the patterns used here.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_GetSpoolUsageReportSummaryData")
    void getSpoolUsageReportSummaryData(int controlServiceId, String scenarioNamePattern, String hostNamePattern,
                                        @In (jdbcType = Types.TIMESTAMP) Date startTime,

                                        @In (jdbcType = Types.TIMESTAMP) Date endTime, @In
    (jdbcType = Types.VARCHAR) String orderByColumn1, @In
    (jdbcType = Types.VARCHAR) String orderByColumn2, int sortAscending,

                                        @ResultSet List<SpoolUsageReportSummaryData> summaryData);

    /**
     * The drill-in reports take a long scenarioId and a hostName in place of the summary's name
     * patterns. orderByColumn1 and orderByColumn2 are bound as VARCHAR.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_GetSpoolUsageReportDrillInData")
    void getSpoolUsageReportDrillInData(int controlServiceId, long scenarioId, String hostName,
                                        @In (jdbcType = Types.TIMESTAMP) Date startTime,

                                        @In (jdbcType = Types.TIMESTAMP) Date endTime, @In
    (jdbcType = Types.VARCHAR) String orderByColumn1, @In
    (jdbcType = Types.VARCHAR) String orderByColumn2, int sortAscending, @ResultSet List<SpoolUsageReportDrillInData> data);

    /**
     * Has the same parameter shape as the spool summary. getBandwidthReportDrillInData is its
     * drill-in and takes a scenarioId and hostName.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_GetBandwidthReportSummaryData")
    void getBandwidthReportSummaryData(int controlServiceId, String scenarioNamePattern, String hostNamePattern,
                                       @In (jdbcType = Types.TIMESTAMP) Date startTime,

                                       @In (jdbcType = Types.TIMESTAMP) Date endTime, @In
    (jdbcType = Types.VARCHAR) String orderByColumn1, @In
    (jdbcType = Types.VARCHAR) String orderByColumn2, int sortAscending,

                                       @ResultSet List<BandwidthReportSummaryData> summaryData);

    /**
     * Matches getSpoolUsageReportDrillInData parameter for parameter, and only the row type
     * differs.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_GetBandwidthReportDrillInData")
    void getBandwidthReportDrillInData(int controlServiceId, long scenarioId, String hostName,
                                       @In (jdbcType = Types.TIMESTAMP) Date startTime,

                                       @In (jdbcType = Types.TIMESTAMP) Date endTime, @In
    (jdbcType = Types.VARCHAR) String orderByColumn1, @In
    (jdbcType = Types.VARCHAR) String orderByColumn2, int sortAscending,

                                       @ResultSet List<BandwidthReportDrillInData> data);

    /**
     * hostNamePattern and includeHosts are bound as VARCHAR.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_QueryRemoteInstallHosts")
    void queryRemoteInstallHosts(int controlServiceId, @In (jdbcType = Types.VARCHAR) String hostNamePattern, @In
    (jdbcType = Types.VARCHAR) String includeHosts, @ResultSet List<RemoteInstallHost> hosts);

    /**
     * Sets only controlServiceId and hostName. The returned LongId is the hostId the other remote
     * install calls take, and the remaining host fields are passed only through
     * updateRemoteInstallHost.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_InsertRemoteInstallHost")
    void insertRemoteInstallHost(int controlServiceId, @In (jdbcType = Types.VARCHAR) String hostName,
                                 @ResultSet List<LongId> hostId);

    /**
     * Parameters run in groups. First come the identity and engine details, then the last status
     * with its action, time, result and message, then the current status, action and time. Last is
     * installSessionId, which saveRemoteInstallActionInfo also takes. isEngineStarted and
     * is64bitOS are int flags.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_UpdateRemoteInstallHost")
    void updateRemoteInstallHost(long hostId, @In (jdbcType = Types.VARCHAR) String hostName, @In
    (jdbcType = Types.VARCHAR) String engineVersion, @In (jdbcType = Types.VARCHAR) String serviceUser, int isEngineStarted,

    int is64bitOS, int enginePort, @In (jdbcType = Types.TIMESTAMP) Date lastUpdateTime,

    int lastStatus, int lastAction, @In (jdbcType = Types.TIMESTAMP) Date lastActionTime, int lastActionResult,

    @In (jdbcType = Types.VARCHAR) String lastActionMessage, int currentStatus, int currentAction,

    @In (jdbcType = Types.TIMESTAMP) Date currentActionTime, long installSessionId);

    /**
     * Takes only hostId. The action info rows for that host are removed by the separate
     * deleteRemoteInstallActionInfo call.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_DeleteRemoteInstallHost")
    void deleteRemoteInstallHost(long hostId);

    /**
     * Returns RemoteInstallHost rows, the same row type as queryRemoteInstallHosts, for a single
     * hostId.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_GetRemoteInstallHostInfo")
    void getRemoteInstallHostInfo(long hostId, @ResultSet List<RemoteInstallHost> remoteInstallHost);

    /**
     * Settings are read by hostId alone and come back as RemoteInstallSettings rows, apart from
     * the host row.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_GetRemoteInstallSettings")
    void getRemoteInstallSettings(long hostId, @ResultSet List<RemoteInstallSettings> remoteInstallSettings);

    @StoredProcedure (name = "dbo.as_edge_rha_UpdateRemoteInstallSettings")
    void updateRemoteInstallSettings(long hostId, @In (jdbcType = Types.VARCHAR) String installationUser, @In
    (jdbcType = Types.VARCHAR) @EncryptSave String installationUserPassword, @In
    (jdbcType = Types.VARCHAR) String serviceUser, @In
    (jdbcType = Types.VARCHAR) @EncryptSave String serviceUserPassword, int port);

    /**
     * The method is named save but is mapped to the Insert procedure. subActionList is passed as
     * one VARCHAR string with the int subActionIndex beside it. installSessionId pairs with the
     * one given to updateRemoteInstallHost.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_InsertRemoteInstallActionInfo")
    void saveRemoteInstallActionInfo(long hostId, int masterAction, @In
    (jdbcType = Types.VARCHAR) String subActionList, int subActionIndex, long installSessionId,

    @In (jdbcType = Types.TIMESTAMP) Date masterActionStartTime, @In (jdbcType = Types.TIMESTAMP) Date currentActionStartTime);

    /**
     * Keyed only by hostId, so every action info row for that host is affected.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_DeleteRemoteInstallActionInfo")
    void deleteRemoteInstallActionInfo(long hostId);

    /**
     * Takes no key at all, so any filtering by host must be done on the returned list.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_GetRemoteInstallActionInfo")
    void getAllRemoteInstallActionInfo(@ResultSet List<RemoteInstallActionInfo> info);

    /**
     * retentionDays is an int count and the only input. With no controlServiceId in the signature,
     * the call is not scoped to one control service.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_PurgeData")
    void purgeData(int retentionDays);
}
