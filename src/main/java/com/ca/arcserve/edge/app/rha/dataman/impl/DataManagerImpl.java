/*
 * Maps the application's control-service, scenario-log, CS data-record and remote-install objects
 * to and from calls on a single DAO obtained in the constructor. Nearly every DAO call is handed
 * an empty list that the DAO fills with result rows or newly generated ids, and the method then
 * reads element 0 or converts each row. Scenario logging is layered: a change log id is used to
 * add hosts, host ids are used to add root directories and sync, replication, spool and bandwidth
 * logs. Remote-install host updates are a locked read-modify-write, and action lists round-trip
 * through a comma-separated string of action values.
 */
package com.ca.arcserve.edge.app.rha.dataman.impl;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.rha.appdaos.IEdgeRHADao;
import com.ca.arcserve.edge.app.rha.appdaos.daodata.IntegerId;
import com.ca.arcserve.edge.app.rha.appdaos.daodata.LongId;
import com.ca.arcserve.edge.app.rha.appdaos.daodata.RemoteInstallSettings;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.ScenarioChangeLog;
import com.ca.arcserve.edge.app.rha.dataman.IDataManager;
import com.ca.arcserve.edge.app.rha.dataman.data.CSDataRecord;
import com.ca.arcserve.edge.app.rha.remoteinstall.impl.RemoteInstallActionInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.InstallationSettings;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.QueryRemoteInstallHostsFilter;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallAction;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallActionResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallStatus;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.Version;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.HostSyncSummary;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

public class DataManagerImpl implements IDataManager {

    /**
     * The single data-access object behind every method. It is set once in the constructor and
     * used for all reads and writes.
     */
    private IEdgeRHADao edgeRhaDao;

    public DataManagerImpl() {
        // The DAO comes from the factory by interface, so this class never builds queries itself.
        edgeRhaDao = DaoFactory.getDao(IEdgeRHADao.class);
    }

    /**
     * Add new path data into the database, if it is not existed yet.
     * 
     * @param path
     *            path data.
     * @return the id of path data.
     */
    @Override
    public int addPath(String path) {
        // The DAO reports results by adding IntegerId rows to this list instead of returning them.
        List<IntegerId> pathIdList = new ArrayList<IntegerId>();
        edgeRhaDao.getPathId(path, pathIdList);

        // When the lookup finds nothing, the insert is expected to append the new id to the same
        // list. Either way get(0) then yields the id, so repeated calls with one path reuse a
        // single row.
        if (pathIdList.size() == 0) {
            // insert the path data.
            edgeRhaDao.insertPath(path, pathIdList);
        }

        return pathIdList.get(0).getId();
    }

    /**
     * The signature is passed as its decimal string, the same form addScenarioChangeLog stores. If
     * no log matches, get(0) throws IndexOutOfBoundsException.
     */
    @Override
    public long getScenarioChangeLogIdBySignature(BigInteger scenarioSignature) {
        List<LongId> logId = new ArrayList<LongId>();
        edgeRhaDao.getScenarioChangeLogIdBySignature(scenarioSignature.toString(), logId);
        return logId.get(0).getId();
    }

    /**
     * Looks up a host by the log id and the hostIndex that was given to addScenarioChangeLogHost.
     * It takes the first row and throws IndexOutOfBoundsException when none exists.
     */
    @Override
    public long getScenarioHostId(long scenarioLogId, int hostIndex) {
        List<LongId> hostId = new ArrayList<LongId>();
        edgeRhaDao.getScenarioHostId(scenarioLogId, hostIndex, hostId);
        return hostId.get(0).getId();
    }

    /**
     * Add new control service.
     * 
     * @param info
     *            control service information.
     * @return the new control service id.
     */
    public ControlServiceId addControlService(ControlServiceInfo info) {
        List<IntegerId> newControlServiceId = new ArrayList<IntegerId>();
        // Each field of the info object is passed separately, and the DAO appends the generated id
        // to newControlServiceId.
        edgeRhaDao.insertControlService(info.getHostName(), info.getProtocol(), info.getPort(), info.getUsername(),
                info.getPassword(), newControlServiceId);
        // Wraps the raw integer id in ControlServiceId, the type used by every other
        // control-service method here.
        return new ControlServiceId(newControlServiceId.get(0).getId());
    }

    /**
     * Update control service.
     * 
     * @param id
     *            control service id.
     * @param info
     *            new control service information.
     */
    public void updateControlService(ControlServiceId id, ControlServiceInfo info) {
        edgeRhaDao.updateControlService(id.getId(), info.getHostName(), info.getProtocol(), info.getPort(),
                info.getUsername(), info.getPassword());
    }

    /**
     * Delete control service.
     * 
     * @param id
     *            control service id.
     * @param permanently
     *            full delete a control service including sub items.
     */
    public void deleteControlService(ControlServiceId id, boolean permanently) {
        edgeRhaDao.deleteControlService(id.getId(), permanently);
    }

    /**
     * Undelete control service.
     * 
     * @param id
     *            control service id.
     */
    public void undeleteControlService(ControlServiceId id) {
        edgeRhaDao.undeleteControlService(id.getId());
    }

    /**
     * Get control service information.
     * 
     * @param id
     *            control service id.
     * 
     * @return control service information.
     */
    public ControlServiceInfo getControlServiceInfo(ControlServiceId id) {
        // This list holds the DAO's own ControlServiceInfo type, which has the same simple name as
        // the returned contract type, hence the fully qualified name.
        List<com.ca.arcserve.edge.app.rha.appdaos.daodata.ControlServiceInfo> daoInfoList = new ArrayList<com.ca.arcserve.edge.app.rha.appdaos.daodata.ControlServiceInfo>();
        edgeRhaDao.getControlServiceInfo(id.getId(), daoInfoList);
        // Only the first row is converted, and null is returned when the id matches no row.
        if (daoInfoList.size() > 0) {
            return convertFromDaoControlServiceInfo(daoInfoList.get(0));
        }
        return null;
    }

    /**
     * Query control services.
     * 
     * @param hostNamePattern
     *            host name pattern.
     * @param includingDeleted
     *            If include deleted control services without full deletion.
     * @return control service information.
     */
    public List<ControlServiceInfo> queryControlServices(String hostNamePattern, boolean includingDeleted) {
        List<com.ca.arcserve.edge.app.rha.appdaos.daodata.ControlServiceInfo> daoInfoList = new ArrayList<com.ca.arcserve.edge.app.rha.appdaos.daodata.ControlServiceInfo>();
        // A null, empty or whitespace-only pattern becomes "%", which matches every host. Any
        // other pattern is kept as given, untrimmed.
        hostNamePattern = hostNamePattern == null || hostNamePattern.trim().isEmpty() ? "%" : hostNamePattern;
        // The user-facing '*' wildcard is turned into '%' for the query, so "web*" becomes "web%".
        hostNamePattern = hostNamePattern.replace("*", "%");
        edgeRhaDao.queryControlServices(hostNamePattern, includingDeleted, daoInfoList);
        List<ControlServiceInfo> infoList = new ArrayList<ControlServiceInfo>();
        for (com.ca.arcserve.edge.app.rha.appdaos.daodata.ControlServiceInfo daoInfo : daoInfoList) {
            ControlServiceInfo info = convertFromDaoControlServiceInfo(daoInfo);
            infoList.add(info);
        }
        return infoList;
    }

    /**
     * Copies every field one to one from the DAO row, including the deleted flag, and wraps the
     * integer id in ControlServiceId.
     */
    private ControlServiceInfo convertFromDaoControlServiceInfo(
            com.ca.arcserve.edge.app.rha.appdaos.daodata.ControlServiceInfo daoInfo) {
        ControlServiceInfo info = new ControlServiceInfo();
        info.setId(new ControlServiceId(daoInfo.getId()));
        info.setHostName(daoInfo.getHostName());
        info.setProtocol(daoInfo.getProtocol());
        info.setPort(daoInfo.getPort());
        info.setUsername(daoInfo.getUsername());
        info.setPassword(daoInfo.getPassword());
        info.setDeleted(daoInfo.isDeleted());
        return info;
    }

    public void updateScenario(ControlServiceId csId, long scenarioId, String scenarioSignature, String latestName) {
        edgeRhaDao.updateScenario(csId.getId(), scenarioId, scenarioSignature, latestName);
    }

    public void setScenarioDeleted(ControlServiceId csId, long scenarioId) {
        // Always passes true, so this method can only mark a scenario deleted and never clears the
        // flag.
        edgeRhaDao.setScenarioDeleted(csId.getId(), scenarioId, true);
    }

    /**
     * Enum arguments are stored as numbers: changeType, productType and configMode by ordinal(),
     * applicationType by getIndex(). Reordering those enum constants would therefore change the
     * meaning of stored rows. The signature is stored as a decimal string, which
     * getScenarioChangeLogIdBySignature matches.
     */
    @Override
    public long addScenarioChangeLog(Date logTime, ScenarioChangeLog.ChangeType changeType, long scenarioId,
            BigInteger scenarioSignature, String scenarioName, ScenarioConstants.ProductType productType,
            ScenarioConstants.ApplicationType applicationType, ScenarioConstants.ConfigMode configMode, boolean isAR,
            ControlServiceId controlServiceId, boolean isInitialLog) {
        List<LongId> newLogId = new ArrayList<LongId>();

        edgeRhaDao.insertScenarioChangeLog(logTime, changeType.ordinal(), scenarioId, scenarioSignature.toString(),
                scenarioName, productType.ordinal(), applicationType.getIndex(), configMode.ordinal(), isAR,
                controlServiceId.getId(), isInitialLog, newLogId);
        return newLogId.get(0).getId();
    }

    /**
     * Adds one host to an existing change log. hostIndex and parentHostIndex place it within the
     * scenario's host tree, and the generated host id is returned.
     */
    @Override
    public long addScenarioChangeLogHost(long scenarioLogId, String hostName, String hostIp, int hostIndex,
            int parentHostIndex) {
        List<LongId> newHostId = new ArrayList<LongId>();
        edgeRhaDao.insertScenarioChangeLogHost(scenarioLogId, hostName, hostIp, hostIndex, parentHostIndex, 0,
                newHostId);
        return newHostId.get(0).getId();
    }

    @Override
    public void addScenarioChangeLogRootDir(long hostId, int rootDirId, String path) {
        int pathId = addPath(path);
        edgeRhaDao.insertScenarioChangeLogRootDir(hostId, rootDirId, pathId);
    }

    /**
     * Records how much data and how many files a host sent to its peer for one root directory. The
     * log id is returned from the list the DAO fills.
     */
    @Override
    public long addHostSyncLog(Date logTime, long hostId, long peerHostId, int rootDirId, long sentDataSize,
            long sentFiles) {

        List<LongId> newLogId = new ArrayList<LongId>();
        edgeRhaDao.insertHostSyncLog(logTime, hostId, peerHostId, rootDirId, sentDataSize, sentFiles, newLogId);

        return newLogId.get(0).getId();
    }

    /**
     * Stores per-root-directory replication counters for a host and returns the new log id.
     */
    @Override
    public long addHostReplicationLog(Date logTime, long hostId, int rootDirId, long changedDataSize,
            long changedFiles, long renamedFiles, long removedFiles, long createdFolders) {
        List<LongId> newLogId = new ArrayList<LongId>();
        edgeRhaDao.insertHostReplicationLog(logTime, hostId, rootDirId, changedDataSize, changedFiles, renamedFiles,
                removedFiles, createdFolders, newLogId);
        return newLogId.get(0).getId();
    }

    @Override
    public long addHostSpoolSizeLog(Date logTime, long hostId, long maxSize, long averageSize) {
        List<LongId> newLogId = new ArrayList<LongId>();
        // The DAO takes averageSize before maxSize, the reverse of this method's parameter order.
        edgeRhaDao.insertHostSpoolUsageLog(logTime, hostId, averageSize, maxSize, newLogId);
        return newLogId.get(0).getId();
    }

    @Override
    public long addHostBandwidthLog(Date logTime, long hostId, long maxSendSpeed, long averageSendSpeed) {
        List<LongId> newLogId = new ArrayList<LongId>();
        // As with spool usage, the DAO takes averageSendSpeed before maxSendSpeed, the reverse of
        // this method's parameter order.
        edgeRhaDao.insertHostBandwidthLog(logTime, hostId, averageSendSpeed, maxSendSpeed, newLogId);
        return newLogId.get(0).getId();
    }

    @Override
    public long addScenarioOperationLog(Date logTime, ControlServiceId controlServiceId, long scenarioId,
            ScenarioOperation operation) {
        List<LongId> newLogId = new ArrayList<LongId>();
        // The operation is stored by its ordinal(), so the order of ScenarioOperation constants is
        // part of the stored format.
        edgeRhaDao.insertScenarioOperationLog(logTime, controlServiceId.getId(), scenarioId, operation.ordinal(),
                newLogId);
        return newLogId.get(0).getId();
    }

    @Override
    public void addCSDataRecord(ControlServiceId controlServiceId, BigInteger dataId, CSDataType dataType,
            Date dataTime) {
        // A record is keyed by control service id, the decimal string of dataId and the ordinal of
        // dataType. The delete and get methods below build the same key.
        edgeRhaDao.insertCSDataRecord(controlServiceId.getId(), dataId.toString(), dataType.ordinal(), dataTime);
    }

    @Override
    public void deleteCSDataRecord(ControlServiceId controlServiceId, BigInteger dataId, CSDataType dataType) {
        edgeRhaDao.deleteCSDataRecord(controlServiceId.getId(), dataId.toString(), dataType.ordinal());
    }

    @Override
    public CSDataRecord getCSDataRecord(ControlServiceId controlServiceId, BigInteger dataId, CSDataType dataType) {
        List<CSDataRecord> recList = new ArrayList<CSDataRecord>();
        edgeRhaDao.getCSDataRecord(controlServiceId.getId(), dataId.toString(), dataType.ordinal(), recList);
        // Returns the first matching record, or null when nothing matches.
        return recList.size() > 0 ? recList.get(0) : null;
    }

    @Override
    public List<CSDataRecord> getAllCSDataRecord(ControlServiceId controlServiceId) {
        List<CSDataRecord> recList = new ArrayList<CSDataRecord>();
        edgeRhaDao.getAllCSDataRecords(controlServiceId.getId(), recList);
        return recList;
    }

    @Override
    public List<HostSyncSummary> getHostSyncSummaries(int controlServiceId, String scenarioPattern,
            String hostPattern, Date fromTime, Date toTime) {
        // '*' wildcards become '%' in both patterns, so "srv*" becomes "srv%". Unlike
        // queryControlServices, there is no substitution for a null or blank pattern.
        scenarioPattern = scenarioPattern.replace("*", "%");
        hostPattern = hostPattern.replace("*", "%");

        List<HostSyncSummary> summaryList = new ArrayList<HostSyncSummary>();
        edgeRhaDao.getHostSyncSummaries(controlServiceId, scenarioPattern, hostPattern, fromTime, toTime, "", "", 1,
                summaryList);

        return summaryList;
    }

    @Override
    public List<RemoteInstallHost> queryRemoteInstallHosts(ControlServiceId controlServiceId,
            QueryRemoteInstallHostsFilter filter) {

        List<com.ca.arcserve.edge.app.rha.appdaos.daodata.RemoteInstallHost> daoHostList = new ArrayList<com.ca.arcserve.edge.app.rha.appdaos.daodata.RemoteInstallHost>();
        // Used only when no filter is given, in which case the pattern matches every host name.
        String hostNamePattern = "%%";
        String includeHosts = "";
        if (filter != null) {
            hostNamePattern = filter.getHostNamePattern();
            // A non-blank pattern is wrapped as "%name%", so "db" matches any host name containing
            // "db". A blank one matches everything. '*' is not translated here.
            hostNamePattern = hostNamePattern == null || hostNamePattern.trim().isEmpty() ? "%" : "%" + hostNamePattern
                    + "%";

            // Joins the include list with commas and no spaces, so ["a","b"] becomes "a,b". An
            // empty list gives "", the same value used when no filter or no list is given.
            if (filter.getIncludeHosts() != null) {
                StringBuilder strBuilder = new StringBuilder();
                int hostIndex = 0;
                for (String hostName : filter.getIncludeHosts()) {
                    if (hostIndex > 0) {
                        strBuilder.append(",");
                    }
                    strBuilder.append(hostName);
                    ++hostIndex;
                }

                includeHosts = strBuilder.toString();
            }
        }

        edgeRhaDao.queryRemoteInstallHosts(controlServiceId.getId(), hostNamePattern, includeHosts, daoHostList);
        List<RemoteInstallHost> hostList = new ArrayList<RemoteInstallHost>();
        for (com.ca.arcserve.edge.app.rha.appdaos.daodata.RemoteInstallHost daoHost : daoHostList) {
            RemoteInstallHost host = convertFromDaoRemoteInstallHost(daoHost);
            hostList.add(host);
        }
        return hostList;
    }

    /**
     * Numeric flags turn into booleans by testing for non-zero. Status, action and result codes go
     * through each enum's fromValue, and the engine version string is parsed by
     * Version.fromString. updateRemoteInstallHost applies the reverse mappings.
     */
    private RemoteInstallHost convertFromDaoRemoteInstallHost(
            com.ca.arcserve.edge.app.rha.appdaos.daodata.RemoteInstallHost daoHost) {
        RemoteInstallHost host = new RemoteInstallHost();
        host.setHostId(daoHost.getHostId());
        host.setHostname(daoHost.getHostName());
        host.setEngineVersion(Version.fromString(daoHost.getEngineVersion()));
        host.setServiceAccount(daoHost.getServiceUser());
        host.setEngineStarted(daoHost.getIsEngineStarted() != 0);
        host.set64BitOS(daoHost.getIs64bitOS() != 0);
        host.setEnginePort(daoHost.getEnginePort());
        host.setLastUpdateTime(daoHost.getLastUpdateTime());
        host.setLastStatus(RemoteInstallStatus.fromValue(daoHost.getLastStatus()));
        host.setLastAction(RemoteInstallAction.fromValue(daoHost.getLastAction()));
        host.setLastActionTime(daoHost.getLastActionTime());
        host.setLastActionResult(RemoteInstallActionResult.fromValue(daoHost.getLastActionResult()));
        host.setLastActionMessage(daoHost.getLastActionMessage());
        host.setCurrentStatus(RemoteInstallStatus.fromValue(daoHost.getCurrentStatus()));
        host.setCurrentAction(RemoteInstallAction.fromValue(daoHost.getCurrentAction()));
        host.setCurrentActionTime(daoHost.getCurrentActionTime());
        host.setInstallSessionId(daoHost.getInstallSessionId());
        host.setControlServiceId(new ControlServiceId(daoHost.getControlServiceId()));
        return host;
    }

    @Override
    public long addRemoteInstallHost(ControlServiceId controlServiceId, String hostname) {
        List<LongId> newHostId = new ArrayList<LongId>();
        edgeRhaDao.insertRemoteInstallHost(controlServiceId.getId(), hostname, newHostId);
        return newHostId.get(0).getId();
    }

    /**
     * A per-instance lock. It serializes updateRemoteInstallHost calls made through this object
     * only, and separate DataManagerImpl instances do not share it.
     */
    private Object updateRemoteInstallHostLockObject = new Object();

    @Override
    public boolean updateRemoteInstallHost(long hostId, EnumSet<RemoteInstallHostPart> mask, RemoteInstallHost hostInfo) {

        // The read, merge and write below must not interleave with another update of the same
        // host. Otherwise one caller's write would overwrite fields the other had just changed.
        synchronized (updateRemoteInstallHostLockObject) {
            if (hostInfo == null) {
                throw new IllegalArgumentException("hostInfo is null.");
            }

            List<com.ca.arcserve.edge.app.rha.appdaos.daodata.RemoteInstallHost> daoHostList = new ArrayList<com.ca.arcserve.edge.app.rha.appdaos.daodata.RemoteInstallHost>();
            edgeRhaDao.getRemoteInstallHostInfo(hostId, daoHostList);
            // Returns false when the host id has no row, so callers can tell a missing host apart
            // from a successful update.
            if (daoHostList.size() < 1) {
                return false;
            }

            com.ca.arcserve.edge.app.rha.appdaos.daodata.RemoteInstallHost daoHost = daoHostList.get(0);

            // Only the groups named in the mask are copied from hostInfo, and every other field
            // keeps its stored value. An empty mask rewrites the row with its current contents.
            for (RemoteInstallHostPart flag : mask) {
                if (flag == RemoteInstallHostPart.HostName) {
                    daoHost.setHostName(hostInfo.getHostname());
                }

                if (flag == RemoteInstallHostPart.EngineInfo) {
                    // Converts back to storage form: the version becomes a string and booleans
                    // become 1 or 0, the inverse of convertFromDaoRemoteInstallHost.
                    daoHost.setEngineVersion(hostInfo.getEngineVersion().toString());
                    daoHost.setServiceUser(hostInfo.getServiceAccount());
                    daoHost.setIsEngineStarted(hostInfo.isEngineStarted() ? 1 : 0);
                    daoHost.setIs64bitOS(hostInfo.is64BitOS() ? 1 : 0);
                    daoHost.setEnginePort(hostInfo.getEnginePort());
                    daoHost.setLastUpdateTime(hostInfo.getLastUpdateTime());
                }

                if (flag == RemoteInstallHostPart.StatesAndActions) {
                    // Enum states and actions are stored by getValue(), which is what fromValue
                    // reads back.
                    daoHost.setLastStatus(hostInfo.getLastStatus().getValue());
                    daoHost.setLastAction(hostInfo.getLastAction().getValue());
                    daoHost.setLastActionTime(hostInfo.getLastActionTime());
                    daoHost.setLastActionResult(hostInfo.getLastActionResult().getValue());
                    daoHost.setLastActionMessage(hostInfo.getLastActionMessage());
                    daoHost.setCurrentStatus(hostInfo.getCurrentStatus().getValue());
                    daoHost.setCurrentAction(hostInfo.getCurrentAction().getValue());
                    daoHost.setCurrentActionTime(hostInfo.getCurrentActionTime());
                }

                if (flag == RemoteInstallHostPart.InstallSessionInfo) {
                    daoHost.setInstallSessionId(hostInfo.getInstallSessionId());
                }
            }

            // Every column is written from the merged row, which is why the current row had to be
            // read first.
            edgeRhaDao.updateRemoteInstallHost(hostId, daoHost.getHostName(), daoHost.getEngineVersion(),
                    daoHost.getServiceUser(), daoHost.getIsEngineStarted(), daoHost.getIs64bitOS(),
                    daoHost.getEnginePort(), daoHost.getLastUpdateTime(), daoHost.getLastStatus(),
                    daoHost.getLastAction(), daoHost.getLastActionTime(), daoHost.getLastActionResult(),
                    daoHost.getLastActionMessage(), daoHost.getCurrentStatus(), daoHost.getCurrentAction(),
                    daoHost.getCurrentActionTime(), daoHost.getInstallSessionId());
            return true;
        }
    }

    @Override
    public void deleteRemoteInstallHost(long hostId) {
        edgeRhaDao.deleteRemoteInstallHost(hostId);
    }

    @Override
    public RemoteInstallHost getRemoteInstallHostInfo(long hostId) {
        List<com.ca.arcserve.edge.app.rha.appdaos.daodata.RemoteInstallHost> daoHostList = new ArrayList<com.ca.arcserve.edge.app.rha.appdaos.daodata.RemoteInstallHost>();
        edgeRhaDao.getRemoteInstallHostInfo(hostId, daoHostList);
        if (daoHostList.size() < 1) {
            return null;
        }

        return convertFromDaoRemoteInstallHost(daoHostList.get(0));
    }

    @Override
    public InstallationSettings getRemoteInstallSettings(long hostId) {
        List<RemoteInstallSettings> daoSettingsList = new ArrayList<RemoteInstallSettings>();
        edgeRhaDao.getRemoteInstallSettings(hostId, daoSettingsList);
        // Returns null when the host has no stored settings.
        if (daoSettingsList.size() == 0) {
            return null;
        }

        return convertFromDaoRemoteInstallSettings(daoSettingsList.get(0));
    }

    /**
     * Expects a new InstallationSettings to already hold installation and service account objects,
     * because it fills them through their getters instead of setting new ones.
     */
    private InstallationSettings convertFromDaoRemoteInstallSettings(RemoteInstallSettings daoSettings) {
        InstallationSettings settings = new InstallationSettings();
        settings.getInstallationAccount().setUsername(daoSettings.getInstallationUser());
        settings.getInstallationAccount().setPassword(daoSettings.getInstallationUserPassword());
        settings.getServiceAccount().setUsername(daoSettings.getServiceUser());
        settings.getServiceAccount().setPassword(daoSettings.getServiceUserPassword());
        settings.setPort(daoSettings.getPort());
        return settings;
    }

    @Override
    public void updateRemoteInstallSettings(long hostId, InstallationSettings settings) {
        // Writes both account username and password pairs and the port in one DAO call, the
        // inverse of convertFromDaoRemoteInstallSettings.
        edgeRhaDao.updateRemoteInstallSettings(hostId, settings.getInstallationAccount().getUsername(), settings
                .getInstallationAccount().getPassword(), settings.getServiceAccount().getUsername(), settings
                .getServiceAccount().getPassword(), settings.getPort());
    }

    @Override
    public void saveRemoteInstallActionInfo(RemoteInstallActionInfo actionInfo) {
        if (actionInfo == null) {
            throw new IllegalArgumentException("actionInfo is null.");
        }

        // The sub-action list is stored as a comma-separated string of action values, and the
        // current position in it as subActionIndex. No control service id is passed here.
        edgeRhaDao.saveRemoteInstallActionInfo(actionInfo.getHostId(), actionInfo.getMasterAction().getValue(),
                actionListToString(actionInfo.getSubActionList()), actionInfo.getSubActionIndex(),
                actionInfo.getInstallSessionId(), actionInfo.getMasterActionStartTime(),
                actionInfo.getCurrentActionStartTime());
    }

    @Override
    public void deleteRemoteInstallActionInfo(long hostId) {
        edgeRhaDao.deleteRemoteInstallActionInfo(hostId);
    }

    @Override
    public List<RemoteInstallActionInfo> getAllRemoteInstallActionInfo() {
        List<com.ca.arcserve.edge.app.rha.appdaos.daodata.RemoteInstallActionInfo> daoInfoList = new ArrayList<com.ca.arcserve.edge.app.rha.appdaos.daodata.RemoteInstallActionInfo>();
        edgeRhaDao.getAllRemoteInstallActionInfo(daoInfoList);

        List<RemoteInstallActionInfo> actionList = new ArrayList<RemoteInstallActionInfo>();
        for (com.ca.arcserve.edge.app.rha.appdaos.daodata.RemoteInstallActionInfo daoInfo : daoInfoList) {
            actionList.add(convertFromDaoRemoteInstallActionInfo(daoInfo));
        }

        return actionList;
    }

    private RemoteInstallActionInfo convertFromDaoRemoteInstallActionInfo(
            com.ca.arcserve.edge.app.rha.appdaos.daodata.RemoteInstallActionInfo daoActionInfo) {
        // The sub-action string is decoded back into a list, and the control service id comes from
        // the stored row.
        return new RemoteInstallActionInfo(daoActionInfo.getHostId(),
                RemoteInstallAction.fromValue(daoActionInfo.getMasterAction()),
                actionListFromString(daoActionInfo.getSubActionList()), daoActionInfo.getSubActionIndex(), null,
                new ControlServiceId(daoActionInfo.getControlServiceId()), daoActionInfo.getInstallSessionId(),
                daoActionInfo.getMasterActionStartTime(), daoActionInfo.getCurrentActionStartTime());
    }

    /**
     * Joins action values with commas and no trailing separator. Actions with values 3 and 5 give
     * "3,5", and an empty list gives "".
     */
    private String actionListToString(List<RemoteInstallAction> actionList) {
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;
        for (RemoteInstallAction action : actionList) {
            if (index != 0) {
                stringBuilder.append(",");
            }

            stringBuilder.append(action.getValue());
            ++index;
        }

        return stringBuilder.toString();
    }

    private List<RemoteInstallAction> actionListFromString(String string) {
        List<RemoteInstallAction> actionList = new ArrayList<RemoteInstallAction>();
        // Splitting "" yields a single empty element rather than an empty array, so the check
        // below is what turns it into an empty list. "3,5" yields two actions.
        String[] values = string.split(",");
        for (String value : values) {
            // an empty action list is stored as an empty string
            if (value.isEmpty()) {
                continue;
            }
            // Each element must be a plain integer, or parseInt throws NumberFormatException.
            int actionValue = Integer.parseInt(value);
            actionList.add(RemoteInstallAction.fromValue(actionValue));
        }

        return actionList;
    }

    @Override
    public void purgeData(int retentionDays) {
        // Retention is passed through as a day count, and the DAO decides which records are old
        // enough to remove.
        edgeRhaDao.purgeData(retentionDays);
    }
}
