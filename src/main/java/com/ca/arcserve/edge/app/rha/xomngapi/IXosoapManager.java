/*
 * Declares the operations exposed over a control service session: session checks, scenario and
 * scenario-group data, scenario control, host authentication and VM actions, remote installer
 * management, and license queries. Most methods return a boolean or a numeric result and hand back
 * payloads or reasons through javax.xml.ws.Holder parameters, whose value field the implementation
 * fills. XosoapManagerProxyInvHandler calls these methods reflectively on a XosoapManager and
 * reconnects once when a call fails and validSession reports a dead session.
 */
package com.ca.arcserve.edge.app.rha.xomngapi;

import com.ca.arcserve.edge.app.rha.webservice.contract.CreateScenarioParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.SetRewindBookmarkOpParams;
import com.ca.arcserve.edge.app.rha.xomngapi.data.remoteinstall.RemoteInstallDetailedStatus;
import com.ca.arcserve.rha.service.ArrayOfUnsignedInt;

import java.math.BigInteger;
import java.util.List;

import javax.xml.ws.Holder;

public interface IXosoapManager {

	/**
	 * Both nested exceptions are plain checked exceptions with no fields; unlike the
	 * ControlServiceConnector exceptions, they carry no ControlServiceInfo.
	 */
	class FailedToConnectRHAControlServiceException extends Exception {
	};

	class WrongCredentialToRHAControlServiceException extends Exception {
	};

	/**
	 * Read by the proxy handler when it logs a failed call.
	 */
	public long getSessionId();

	/**
	 * Called by the proxy handler after a call fails. True makes it rethrow the failure; false or
	 * an exception makes it open a new session and retry the call once.
	 */
	public boolean validSession() throws Exception;

	public String getScenarioList(boolean skipStats) throws Exception;
	/**
	 * Returns raw data that ScenarioGroup passes to
	 * ScenarioGroupDataResolver.parseScenarioGroupList.
	 */
	public String getScenarioGroupList() throws Exception;
	/**
	 * The Holder convention used throughout: the boolean reports the outcome and the payload comes
	 * back in managerData.value.
	 */
	public boolean getScenarioStatistics(long scenarioId, Holder<String> managerData) throws Exception;
	/**
	 * The get and set variants share one signature; the data type is chosen by the
	 * ScenarioConstants.ScenarioDataType argument and refined by the parameters string.
	 */
	public boolean getScenarioDatabyType(long scenarioId, long hostIndex,
			ScenarioConstants.ScenarioDataType dataType, String parameters, Holder<String> managerData) throws Exception;
	public boolean setScenarioDatabyType(long scenarioId, long hostIndex,
			ScenarioConstants.ScenarioDataType dataType, String parameters, Holder<String> managerData) throws Exception;

	public boolean getScenarioEvents(long scenarioId, BigInteger offset,
			BigInteger limit, Holder<String> managerData) throws Exception;

	public boolean checkScenarioEvents(long scenarioId, BigInteger dataStamp,
			Holder<String> managerData) throws Exception;

	/**
	 * Failure details come back as text in errMessages.value rather than as an exception.
	 */
	public boolean run(long scenarioId, int syncMethod, boolean ignoreSameFiles,
			boolean arcUpd, boolean verificationAndRun, Holder<String> errMessages)
			throws Exception;

	public boolean runAssessmentMode(long scenarioId, int syncMethod,
			boolean ignoreSameFiles, boolean arcUpd, Holder<String> errMessages)
			throws Exception;

	public boolean stop(long scenarioId, boolean executeSync, Holder<String> whyNotReason) throws Exception;

	/**
	 * The three host-authentication calls return a BigInteger rather than a boolean; one targets a
	 * host by index, another by host name and port.
	 */
	public BigInteger addCredentialsEx2(long scenarioId, long hostIndex, String userName, String password, String domainName) throws Exception;

	public BigInteger isHostAuthenticatedByIndex(long scenarioId, int hostIndex)  throws Exception;

	public BigInteger isHostAlreadyAuthenticatedEx(long scenarioId, String hostName, long port) throws Exception;
		
	public boolean verifyScenarioState(long scenarioId, long replicaHostIndex, long checkPurpose, Holder<String> errMessages) throws Exception;

	public boolean validateScenario(long scenarioId, boolean isAssessmentMode, Holder<String> validationResult) throws Exception;

	public String getBasicMachineInfo(long scenarioId, long hostIndex) throws Exception;

	public String getScenarioData(long scenarioId) throws Exception;

	public boolean createScenarioGroup(String groupName, long groupType) throws Exception;

	/**
	 * Overloaded by the three-argument removeScenario below, which also returns a reason through
	 * whyNotReason.
	 */
	public boolean removeScenario(long scenarioId, boolean updateASBU) throws Exception;

	/**
	 * Returns a short and fills two holders: the snapshot list and the reason.
	 */
	public short checkSnapshotBootable(long scenarioId, long hostIndex, Holder<String> snapshotList, Holder<String> whyNotReason) throws Exception;

	public boolean cleanupVmResource(long scenarioId, String hostIndexes, boolean toRemoveScenario, Holder<String> whyNotReason) throws Exception;

	/**
	 * The group calls take the group's long id; saveScenarioGroup receives the XML that
	 * ScenarioGroup builds with ScenarioGroupDataResolver.serializeAsXML.
	 */
	public boolean removeScenarioGroup(long groupId, String groupData) throws Exception;

	public boolean removeScenario(long scenarioId, boolean arcUpd, Holder<String> whyNotReason) throws Exception;

	public boolean canScenarioBeRemoved(long scenarioId, Holder<String> whyNotReason) throws Exception;

	public boolean saveScenarioGroup(long groupId, String groupData) throws Exception;

	public String getScenarioGroup(long groupId) throws Exception;
		
	/**
	 * Takes all creation inputs in one CreateScenarioParam object instead of separate arguments.
	 */
	public boolean createScenario(CreateScenarioParam createScenarioParam) throws Exception;

	public boolean startAr(long scenarioId, long replicaIndex, boolean autoDbProc, boolean executeSync, Holder<String> errMessages) throws Exception;
	
	public boolean resumeReplication(long scenarioId, long replicaIndex, boolean executeSync, Holder<String> errMessages) throws Exception;
	
	public boolean setSwitchoverIndex(long scenarioId, long swIndex, Holder<String> errorMessage) throws Exception;
	
	public boolean setXCmdData(long scenarioId, String commandName, String cmdDataStr, String cmdValueStr, Holder<String> errorMessage) throws Exception;
	
	public boolean switchover(long scenarioId, boolean executeSync, boolean runReverseScenario, Holder<String> errMessages) throws Exception;
	
	/**
	 * Results come back in three holders: whether the VM runs, a short reason code and error text.
	 */
	public boolean checkP2VVMRunning(long scenarioId, long hostIndex, Holder<Boolean> isVmRunning, Holder<Short> vmStartingReason, Holder<String> errMessages) throws Exception;
	
	public Short stopP2vVm(long scenarioId, long hostIndex, Holder<String> whyNotReason) throws Exception;
	
	public boolean licAcl() throws Exception;
	
	public boolean getSysSnapList(long scenarioId, long hostIndex, ScenarioConstants.AppSnapshotType snapshotType, Holder<String> snapshotInfoXml, Holder<String> errMessages) throws Exception;

	/**
	 * Addresses a host by name, IP and port rather than by scenario and host index, and returns
	 * its details through the three holders.
	 */
	public boolean getHostEngineInfo(String name, String ip, int port, Holder<Boolean> hostOS64Bit, Holder<String> engineVer, Holder<Long> hostOSType) throws Exception;

	public boolean getDiskLayoutMapping(long scenarioId, long hostIndex, String p2vRecoverSnapshot, Holder<String> mappingResult, Holder<String> errMessages) throws Exception;
	
	public boolean setHostDiskLayout(long scenarioId, String diskLayoutXml, long hostIndex, Holder<String> setResult, Holder<String> errMessages) throws Exception;
	
	/**
	 * Like setRewindBook and requestDiffReport, this takes a parameter object and returns error
	 * text through errDesc.
	 */
	public boolean synchronize(ScenarioOpParams scenarioOpParams, Holder<String> errDesc)throws Exception;
	
	public boolean setRewindBook(SetRewindBookmarkOpParams setRewindBookmarkOpParams, Holder<String> errDesc)throws Exception;
	
	public boolean requestDiffReport(ScenarioOpParams scenarioOpParams, Holder<String> errDesc)throws Exception;

	public boolean recoverActiveServer(long scenarioId, long recoveryType, boolean executeSync, Holder<String> errMessages) throws Exception;
	
	public boolean suspendResumeReplication(long scenarioId, boolean toSuspend, long replicaIndex, boolean executeSync, Holder<String> errMessages) throws Exception;
	
	public boolean startStopIsAliveCheck(long scenarioId, boolean toStart, boolean executeSync, Holder<String> errMessages) throws Exception;
	
	public String getCSVersion() throws Exception;
     
    /**
     * createInstaller returns a long, and the installer calls that follow take a long installerId;
     * getGlobalStatus and getCurrentRILog take no id.
     */
    public long createInstaller(List<String> hostnames) throws Exception;
    
    public boolean removeInstaller(long installerId) throws Exception;
    
    /**
     * setHostEnginePort and setKeepCurrentUserCreds return nothing, so only an exception can
     * report their failure.
     */
    public void setHostEnginePort(long installerId, String hostname, int port) throws Exception;
    
    public boolean setHostCredentials(long installerId, String hostname, String username, String password) throws Exception;
    
    public boolean markHosts(long installerId, List<String> hostnames) throws Exception;
    
    public boolean setInstallParams(long installerId, String installDirectory, String username, String password) throws Exception;
    
    public void setKeepCurrentUserCreds(long installerId, boolean keep) throws Exception;
    
    public boolean startVerify(long installerId) throws Exception;
    
    public boolean startInstall(long installerId) throws Exception;
    
    public boolean startUninstall(long installerId) throws Exception;
    
    public String getGlobalStatus() throws Exception;
    
    public List<RemoteInstallDetailedStatus> getDetaildStatus(long installerId) throws Exception;
    
    public List<String> getCurrentRILog()throws Exception;
    
    public String getCSUserCredentials(long installerId) throws Exception;
    
    public String getCSUserCredentialsEx(long installerId) throws Exception;
    
    /**
     * The license calls return a boolean and pass their values through Holder parameters;
     * getLicenseCompany alone returns its value directly.
     */
    public boolean regLicenseKey(String strKey, String strCode, Holder<String> bType) throws Exception;
    
    public boolean unRegLicenceKey() throws Exception;
    
    public boolean isLicenseRegistered() throws Exception;
    
    public boolean getLicenseKey(Holder<String> key) throws Exception;
    
    public boolean getLicenseDescprition(String strLang, Holder<String> desc) throws Exception;
    
    public String getLicenseCompany() throws Exception;
    
    /**
     * The from and to bounds come back as BigInteger values in the two holders.
     */
    public boolean getLicenseTime(Holder<BigInteger> from, Holder<BigInteger> to) throws Exception;
    
    public boolean getLicenseDaysToExpire(Holder<Integer> nDays) throws Exception;
    
    public boolean getLicenseProductType(Holder<Boolean> bHA, Holder<Boolean> bHRA) throws Exception;
    
    public boolean getLicenseProductOpt(Holder<Boolean> bNomad, Holder<Boolean> bDR, Holder<Boolean> bBMR) throws Exception;
    
    /**
     * Total and available node counts come back through the two Integer holders.
     */
    public boolean getLicenseNodeCounts(Holder<Integer> lTotalNodes, Holder<Integer> lAvailableNodes) throws Exception;
    
    public short startP2vVmWithSnapshort(long scenarioId, long hostIndex, short netMappingId, String snapshotId, Holder<String> whyNotReason) throws Exception;

    /**
     * scenarioData is both input and output, and the new directory ids come back in
     * newDbDirIds.value.
     */
    public boolean createDbDirectory(Holder<String> scenarioData, long dbType, String dbAutodiscovery, Holder<ArrayOfUnsignedInt> newDbDirIds) throws Exception;
}
