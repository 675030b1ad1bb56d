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

public interface IEdgeRHADao
{
    @StoredProcedure (name = "dbo.as_edge_rha_InsertControlService")
    void insertControlService(@In (jdbcType = Types.VARCHAR) String hostName, @In
    (jdbcType = Types.VARCHAR) String serviceName, int portNo, @In
    (jdbcType = Types.VARCHAR) String username, @In
    (jdbcType = Types.VARCHAR) @EncryptSave String password, @ResultSet List<IntegerId> id);

    /**
     * Takes the same fields as insertControlService, plus the row id and minus the result list.
     * Keep the two signatures in step when a field is added.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_UpdateControlService")
    void updateControlService(int id, @In (jdbcType = Types.VARCHAR) String hostName, @In
    (jdbcType = Types.VARCHAR) String serviceName, int portNo, @In
    (jdbcType = Types.VARCHAR) String username, @In
    (jdbcType = Types.VARCHAR) @EncryptSave String password);

    /**
     * Deletion is paired with undeleteControlService, and queryControlServices can still return
     * deleted services when includeDeleted is true. So a deleted service can still come back from
     * queries and can be restored.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_DeleteControlService")
    void deleteControlService(int id, boolean flag);

    @StoredProcedure (name = "dbo.as_edge_rha_UndeleteControlService")
    void undeleteControlService(int id);

    @StoredProcedure (name = "dbo.as_edge_rha_GetControlServiceInfo")
    void getControlServiceInfo(int id, @ResultSet List<ControlServiceInfo> serviceInfo);

    /**
     * Set includeDeleted to false to leave out services removed by deleteControlService.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_queryControlServices")
    void queryControlServices(String hostName, boolean includeDeleted, @ResultSet List<ControlServiceInfo> services);

    @StoredProcedure (name = "dbo.as_edge_rha_UpdateScenario")
    void updateScenario(int id, long scenarioId, String name, @In
    (jdbcType = Types.VARCHAR) String settings);

    @StoredProcedure (name = "dbo.as_edge_rha_SetScenarioDeleted")
    void setScenarioDeleted(int id, long scenarioId, boolean isDeleted);

    /**
     * Result rows arrive in changeLogId as LongId. Other change-log inserts take a long log id of
     * the same width.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_InsertScenarioChangeLog")
    void insertScenarioChangeLog(@In (jdbcType = Types.TIMESTAMP) Date time,

    int controlid, long scenarioId, String scenarioUuid, @In
    (jdbcType = Types.VARCHAR) String scenarioName, int productType, int changeType, int scenarioState, boolean active, int status,
            boolean hasLog, @ResultSet List<LongId> changeLogId);

    /**
     * logId is a long, the same width as the LongId rows returned by insertScenarioChangeLog.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_InsertScenarioChangeLogHost")
    void insertScenarioChangeLogHost(long logId, @In (jdbcType = Types.VARCHAR) String hostId, @In
    (jdbcType = Types.VARCHAR) String hostIp, int role, long eid, int id, @ResultSet List<LongId> changeLogHostId);

    @StoredProcedure (name = "dbo.as_edge_rha_InsertScenarioChangeLogRootDir")
    void insertScenarioChangeLogRootDir(long id, long pathId, int flags);

    /**
     * Both insertPath and getPathId take the path as VARCHAR and answer with IntegerId rows. The
     * pathId parameter of insertScenarioChangeLogRootDir is a long, so these ids widen without
     * loss.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_InsertPath")
    void insertPath(@In (jdbcType = Types.VARCHAR) String path, @ResultSet List<IntegerId> id);

    @StoredProcedure (name = "dbo.as_edge_rha_GetPathId")
    void getPathId(@In (jdbcType = Types.VARCHAR) String path, @ResultSet List<IntegerId> id);

    /**
     * Each host log insert binds its time as TIMESTAMP and returns the new row id through a LongId
     * list.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_InsertHostSyncLog")
    void insertHostSyncLog(@In (jdbcType = Types.TIMESTAMP) Date time,

    long scenarioId, long eid, int appType, long estimated, long elapseTime, @ResultSet List<LongId> id);

    @StoredProcedure (name = "dbo.as_edge_rha_InsertHostReplicationLog")
    void insertHostReplicationLog(@In (jdbcType = Types.TIMESTAMP) Date time,

    long id, int appType, long status, long appCode, long rootDirId, long syncId, long flags,

    @ResultSet List<LongId> replicationId);

    @StoredProcedure (name = "dbo.as_edge_rha_InsertHostSpoolUsageLog")
    void insertHostSpoolUsageLog(@In (jdbcType = Types.TIMESTAMP) Date time,

    long rootDirId, long spoolSize, long usage, @ResultSet List<LongId> spoolUsageId);

    @StoredProcedure (name = "dbo.as_edge_rha_InsertHostBandwidthLog")
    void insertHostBandwidthLog(@In (jdbcType = Types.TIMESTAMP) Date time,

    long id, long bandwidthLimit, long bandwidthUsage, @ResultSet List<LongId> spoolUsageId);

    @StoredProcedure (name = "dbo.as_edge_rha_InsertScenarioOperationLog")
    void insertScenarioOperationLog(@In (jdbcType = Types.TIMESTAMP) Date time,

    int type, long eid, int taskType, @ResultSet List<LongId> spoolUsageId);

    @StoredProcedure (name = "dbo.as_edge_rha_GetScenarioChangeLogIdBySignature")
    void getScenarioChangeLogIdBySignature(String signature, @ResultSet List<LongId> id);

    @StoredProcedure (name = "dbo.as_edge_rha_GetScenarioHostId")
    void getScenarioHostId(long scenarioId, int type, @ResultSet List<LongId> id);

    /**
     * A CS data record is addressed by the triple hostId, hyperVHostName and csDataType. Insert,
     * delete and get must all be given the same three values to reach the same record.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_InsertCSDataRecord")
    void insertCSDataRecord(int hostId, String hyperVHostName, int csDataType,
                            @In (jdbcType = Types.TIMESTAMP) Date csSaveTime);

    @StoredProcedure (name = "dbo.as_edge_rha_DeleteCSDataRecord")
    void deleteCSDataRecord(int hostId, String hyperVHostName, int csDataType);

    @StoredProcedure (name = "dbo.as_edge_rha_GetCSDataRecord")
    void getCSDataRecord(int hostId, String hyperVHostName, int csDataType, @ResultSet List<CSDataRecord> csDataRecord);

    /**
     * Unlike the per-record calls, this one is keyed only by serverId and returns every record for
     * it.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_GetAllCSDataRecords")
    void getAllCSDataRecords(int serverId, @ResultSet List<CSDataRecord> csDataRecord);

    /**
     * The summary reports share one parameter shape: serverId, keyword, host filter, a TIMESTAMP
     * start and end, then sortField and sortType as VARCHAR text and clientTimeZoneLocal as an
     * int. Only the result row type differs between them.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_GetHostSyncSummaries")
    void getHostSyncSummaries(int serverId, String keyword, String hostAddressCondition,
                              @In (jdbcType = Types.TIMESTAMP) Date startTime,

                              @In (jdbcType = Types.TIMESTAMP) Date endTime, @In
    (jdbcType = Types.VARCHAR) String sortField, @In
    (jdbcType = Types.VARCHAR) String sortType, int clientTimeZoneLocal, @ResultSet List<HostSyncSummary> syncSummary);

    @StoredProcedure (name = "dbo.as_edge_rha_GetHostReplicationSummaries")
    void getHostReplicationSummaries(int serverId, String keyword, String hostAddressCondition,
                                     @In (jdbcType = Types.TIMESTAMP) Date startTime,

                                     @In (jdbcType = Types.TIMESTAMP) Date endTime, @In
    (jdbcType = Types.VARCHAR) String sortField, @In
    (jdbcType = Types.VARCHAR) String sortType, int clientTimeZoneLocal,

                                     @ResultSet List<HostStatsData.HostReplicationStats> syncSummary);

    /**
     * The sent and received variants take the same eid, hostId and time range. Only the result row
     * type differs.
     */
    @StoredProcedure (name = "dbo.rha_get_sync_stats_received")
    void getSyncStatasReceived(long eid, String hostId, Date starttime, Date endtime,
                               @ResultSet List<HostStatsData.HostSyncReceivedData> receivedData);

    @StoredProcedure (name = "dbo.rha_get_sync_stats_sent")
    void getSyncStatasSent(long eid, String hostId, Date starttime, Date endtime,
                           @ResultSet List<HostStatsData.HostSyncSentData> sentData);

    @StoredProcedure (name = "dbo.rha_get_scenarios")
    void getAllScenarios(long eid, @ResultSet List<HostStatsData.QueryScenarioInfo> scenarioData);

    @StoredProcedure (name = "dbo.rha_get_hosts_of_scenario")
    void getAllHostsOfScenario(long eid, long scenarioId, @ResultSet List<HostStatsData.QueryHostInfo> hostData);

    /**
     * The root-dir, sent-hosts, received-hosts and root-dir-replication stats calls take the same
     * parameters in the same order. hvhost and vm are bound as VARCHAR.
     */
    @StoredProcedure (name = "dbo.rha_get_root_dir_stats")
    void getRootDirsStats(long eid, long scenarioId, String hostId, long localProductType, Date starttime,

                          Date endtime, @In (jdbcType = Types.VARCHAR) String hvhost, @In
    (jdbcType = Types.VARCHAR) String vm, int clientTimeZoneLocal, @ResultSet List<HostStatsData.HostRootDirsStats> spoolStats);

    @StoredProcedure (name = "dbo.rha_get_sent_hosts_stats")
    void getSentHostsStats(long eid, long scenarioId, String hostId, long localProductType, Date starttime,

                           Date endtime, @In (jdbcType = Types.VARCHAR) String hvhost, @In
    (jdbcType = Types.VARCHAR) String vm, int clientTimeZoneLocal, @ResultSet List<HostStatsData.HostSentHostsStats> bandwidthStats);

    @StoredProcedure (name = "dbo.rha_get_received_hosts_stats")
    void getReceivedHostsStats(long eid, long scenarioId, String hostId, long localProductType, Date starttime,

                               Date endtime, @In (jdbcType = Types.VARCHAR) String hvhost, @In
    (jdbcType = Types.VARCHAR) String vm, int clientTimeZoneLocal, @ResultSet List<HostStatsData.HostReceivedHostsStats> bandwidthstats);

    @StoredProcedure (name = "dbo.rha_get_root_dir_rep_stats")
    void getRootDirsRepStats(long eid, long scenarioId, String hostId, long localProducttype, Date starttime,

                             Date endtime, @In (jdbcType = Types.VARCHAR) String hvhost, @In
    (jdbcType = Types.VARCHAR) String vm, int clientTimeZoneLocal,

                             @ResultSet List<HostStatsData.HostRootDirsRepStats> repStats);

    @StoredProcedure (name = "dbo.as_edge_rha_GetSpoolUsageReportSummaryData")
    void getSpoolUsageReportSummaryData(int serverId, String keyword, String hostAddress,
                                        @In (jdbcType = Types.TIMESTAMP) Date startTime,

                                        @In (jdbcType = Types.TIMESTAMP) Date endTime, @In
    (jdbcType = Types.VARCHAR) String sortField, @In
    (jdbcType = Types.VARCHAR) String sortType, int clientTimeZoneLocal,

                                        @ResultSet List<SpoolUsageReportSummaryData> summaryData);

    /**
     * The drill-in reports take a long hostId and an identifier in place of the summary's host
     * filter. productType and keyword are bound as VARCHAR, and these reports have no sort
     * arguments.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_GetSpoolUsageReportDrillInData")
    void getSpoolUsageReportDrillInData(int serverId, long hostId, String identifier,
                                        @In (jdbcType = Types.TIMESTAMP) Date startTime,

                                        @In (jdbcType = Types.TIMESTAMP) Date endTime, @In
    (jdbcType = Types.VARCHAR) String productType, @In
    (jdbcType = Types.VARCHAR) String keyword, int clientTimeZoneLocal, @ResultSet List<SpoolUsageReportDrillInData> data);

    @StoredProcedure (name = "dbo.as_edge_rha_GetBandwidthReportSummaryData")
    void getBandwidthReportSummaryData(int serverId, String keyword, String hostAddress,
                                       @In (jdbcType = Types.TIMESTAMP) Date startTime,

                                       @In (jdbcType = Types.TIMESTAMP) Date endTime, @In
    (jdbcType = Types.VARCHAR) String sortField, @In
    (jdbcType = Types.VARCHAR) String sortType, int clientTimeZoneLocal,

                                       @ResultSet List<BandwidthReportSummaryData> summaryData);

    @StoredProcedure (name = "dbo.as_edge_rha_GetBandwidthReportDrillInData")
    void getBandwidthReportDrillInData(int serverId, long hostId, String identifier,
                                       @In (jdbcType = Types.TIMESTAMP) Date startTime,

                                       @In (jdbcType = Types.TIMESTAMP) Date endTime, @In
    (jdbcType = Types.VARCHAR) String productType, @In
    (jdbcType = Types.VARCHAR) String keyword, int clientTimeZoneLocal,

                                       @ResultSet List<BandwidthReportDrillInData> data);

    /**
     * name and address are bound as VARCHAR.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_QueryRemoteInstallHosts")
    void queryRemoteInstallHosts(int hostId, @In (jdbcType = Types.VARCHAR) String name, @In
    (jdbcType = Types.VARCHAR) String address, @ResultSet List<RemoteInstallHost> hosts);

    /**
     * The new host id comes back as LongId, so later calls keyed on hostId take a long.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_InsertRemoteInstallHost")
    void insertRemoteInstallHost(int logId, @In (jdbcType = Types.VARCHAR) String hostAddress,
                                 @ResultSet List<LongId> hostId);

    @StoredProcedure (name = "dbo.as_edge_rha_UpdateRemoteInstallHost")
    void updateRemoteInstallHost(long hostId, @In (jdbcType = Types.VARCHAR) String scenarioName, @In
    (jdbcType = Types.VARCHAR) String hostName, @In (jdbcType = Types.VARCHAR) String userName, int hostType,

    int product, int adminPort, @In (jdbcType = Types.TIMESTAMP) Date scenarioUpdateTime,

    int port, int bufferSize, @In (jdbcType = Types.TIMESTAMP) Date importance, int reserved1,

    @In (jdbcType = Types.VARCHAR) String reserved2, int estimated, int elapse,

    @In (jdbcType = Types.TIMESTAMP) Date bandwidthTime, long urgent);

    @StoredProcedure (name = "dbo.as_edge_rha_DeleteRemoteInstallHost")
    void deleteRemoteInstallHost(long hostId);

    @StoredProcedure (name = "dbo.as_edge_rha_GetRemoteInstallHostInfo")
    void getRemoteInstallHostInfo(long hostId, @ResultSet List<RemoteInstallHost> remoteInstallHost);

    @StoredProcedure (name = "dbo.as_edge_rha_GetRemoteInstallSettings")
    void getRemoteInstallSettings(long scenarioId, @ResultSet List<RemoteInstallSettings> remoteInstallSettings);

    @StoredProcedure (name = "dbo.as_edge_rha_UpdateRemoteInstallSettings")
    void updateRemoteInstallSettings(long hostId, @In (jdbcType = Types.VARCHAR) String userName, @In
    (jdbcType = Types.VARCHAR) @EncryptSave String password, @In
    (jdbcType = Types.VARCHAR) String domain, @In
    (jdbcType = Types.VARCHAR) @EncryptSave String code, int port);

    @StoredProcedure (name = "dbo.as_edge_rha_InsertRemoteInstallActionInfo")
    void saveRemoteInstallActionInfo(long scenarioId, int hostId, @In
    (jdbcType = Types.VARCHAR) String hostName, int actionType, long time,

    @In (jdbcType = Types.TIMESTAMP) Date scenarioIpAddress, @In (jdbcType = Types.TIMESTAMP) Date syncTime);

    /**
     * Keyed only by scenarioId, so every action info row for that scenario is affected.
     */
    @StoredProcedure (name = "dbo.as_edge_rha_DeleteRemoteInstallActionInfo")
    void deleteRemoteInstallActionInfo(long scenarioId);

    @StoredProcedure (name = "dbo.as_edge_rha_GetRemoteInstallActionInfo")
    void getAllRemoteInstallActionInfo(@ResultSet List<RemoteInstallActionInfo> info);

    @StoredProcedure (name = "dbo.as_edge_rha_PurgeData")
    void purgeData(int _age);
}
