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

	class FailedToConnectRHAControlServiceException extends Exception {
	};

	class WrongCredentialToRHAControlServiceException extends Exception {
	};

	public long getSessionId();

	public boolean validSession() throws Exception;

	public String getScenarioList(boolean isReadConfig) throws Exception;
	public String getScenarioGroupList() throws Exception;
	public boolean getScenarioStatistics(long sessionId, Holder<String> rawData) throws Exception;
	public boolean getScenarioDatabyType(long sessionId, long scenarioId,
			ScenarioConstants.ScenarioDataType dataType, String subType, Holder<String> data) throws Exception;
	public boolean setScenarioDatabyType(long sessionId, long scenarioId,
			ScenarioConstants.ScenarioDataType dataType, String subType, Holder<String> data) throws Exception;

	public boolean getScenarioEvents(long scenarioId, BigInteger fromEventId,
			BigInteger toEventId, Holder<String> eventsString) throws Exception;

	public boolean checkScenarioEvents(long scenarioId, BigInteger lastEventId,
			Holder<String> eventIdList) throws Exception;

	public boolean run(long sessionId, int scenarioId, boolean reverse,
			boolean async, boolean skipConsistencyCheck, Holder<String> errDesc)
			throws Exception;

	public boolean runAssessmentMode(long sessionId, int scenarioId,
			boolean reverse, boolean asynch, Holder<String> errDesc)
			throws Exception;

	public boolean stop(long sessionId, boolean sync, Holder<String> errDesc) throws Exception;

	public BigInteger addCredentialsEx2(long hostId, long sessionId, String username, String password, String domain) throws Exception;

	public BigInteger isHostAuthenticatedByIndex(long hostId, int isCred)  throws Exception;

	public BigInteger isHostAlreadyAuthenticatedEx(long sessionId, String userName, long isCred) throws Exception;
		
	public boolean verifyScenarioState(long sessionId, long stateCode, long checkLevel, Holder<String> errDesc) throws Exception;

	public boolean validateScenario(long sessionId, boolean autofix, Holder<String> xml) throws Exception;

	public String getBasicMachineInfo(long hostid, long sessionId) throws Exception;

	public String getScenarioData(long sessionId) throws Exception;

	public boolean createScenarioGroup(String groupXMLTemplate, long sessionId) throws Exception;

	public boolean removeScenario(long lScenId, boolean bReserveData) throws Exception;

	public short checkSnapshotBootable(long sessionId, long lScenId, Holder<String> data, Holder<String> errDesc) throws Exception;

	public boolean cleanupVmResource(long lScenId, String strData, boolean bFlag, Holder<String> errDesc) throws Exception;

	public boolean removeScenarioGroup(long lGroupId, String xml) throws Exception;

	public boolean removeScenario(long lScenId, boolean bReserveData, Holder<String> errDesc) throws Exception;

	public boolean canScenarioBeRemoved(long lScenId, Holder<String> xml) throws Exception;

	public boolean saveScenarioGroup(long lGroupId, String xml) throws Exception;

	public String getScenarioGroup(long lGroupId) throws Exception;
		
	public boolean createScenario(CreateScenarioParam createScenarioParam) throws Exception;

	public boolean startAr(long sessionId, long lScenId, boolean bPreStoredData, boolean bSkipValidation, Holder<String> res) throws Exception;
	
	public boolean resumeReplication(long sessionId, long lScenId, boolean bLocalDiff, Holder<String> errDesc) throws Exception;
	
	public boolean setSwitchoverIndex(long sessionId, long lIndex, Holder<String> errDesc) throws Exception;
	
	public boolean setXCmdData(long sessionId, String strSequence, String strSearchString, String strReplace, Holder<String> errDesc) throws Exception;
	
	public boolean switchover(long sessionId, boolean bScenarioGroup, boolean bRunScenarios, Holder<String> res) throws Exception;
	
	public boolean checkP2VVMRunning(long sessionId, long lScenId, Holder<Boolean> bRunning, Holder<Short> vmPowerState, Holder<String> errDesc) throws Exception;
	
	public Short stopP2vVm(long sessionId, long lScenId, Holder<String> errDesc) throws Exception;
	
	public boolean licAcl() throws Exception;
	
	public boolean getSysSnapList(long sessionId, long lhostId, ScenarioConstants.AppSnapshotType nType, Holder<String> items, Holder<String> errDesc) throws Exception;

	public boolean getHostEngineInfo(String hostname, String username, int port, Holder<Boolean> res, Holder<String> xml, Holder<Long> id) throws Exception;

	public boolean getDiskLayoutMapping(long sessionId, long lHostId, String sFileName, Holder<String> data, Holder<String> errDesc) throws Exception;
	
	public boolean setHostDiskLayout(long sessionId, String sFileName, long lHostId, Holder<String> liquideJson, Holder<String> errDesc) throws Exception;
	
	public boolean synchronize(ScenarioOpParams scenarioOpParams, Holder<String> errDesc)throws Exception;
	
	public boolean setRewindBook(SetRewindBookmarkOpParams setRewindBookmarkOpParams, Holder<String> errDesc)throws Exception;
	
	public boolean requestDiffReport(ScenarioOpParams scenarioOpParams, Holder<String> errDesc)throws Exception;

	public boolean recoverActiveServer(long sessionId, long lScenId, boolean bReboot, Holder<String> errDesc) throws Exception;
	
	public boolean suspendResumeReplication(long sessionId, boolean bSuspend, long lType, boolean bGroupId, Holder<String> xml) throws Exception;
	
	public boolean startStopIsAliveCheck(long sessionId, boolean bStart, boolean bGroupId, Holder<String> xml) throws Exception;
	
	public String getCSVersion() throws Exception;
     
    public long createInstaller(List<String> hostnames) throws Exception;
    
    public boolean removeInstaller(long installerId) throws Exception;
    
    public void setHostEnginePort(long installerId, String hostname, int port) throws Exception;
    
    public boolean setHostCredentials(long installerId, String hostname, String username, String password) throws Exception;
    
    public boolean markHosts(long installerId, List<String> hostnames) throws Exception;
    
    public boolean setInstallParams(long installerId, String installDirectory, String storageComputerName, String storageFolderName) throws Exception;
    
    public void setKeepCurrentUserCreds(long installerId, boolean keep) throws Exception;
    
    public boolean startVerify(long installerId) throws Exception;
    
    public boolean startInstall(long installerId) throws Exception;
    
    public boolean startUninstall(long installerId) throws Exception;
    
    public String getGlobalStatus() throws Exception;
    
    public List<RemoteInstallDetailedStatus> getDetaildStatus(long installerId) throws Exception;
    
    public List<String> getCurrentRILog()throws Exception;
    
    public String getCSUserCredentials(long installerId) throws Exception;
    
    public String getCSUserCredentialsEx(long installerId) throws Exception;
    
    public boolean regLicenseKey(String strKey, String strCode, Holder<String> bType) throws Exception;
    
    public boolean unRegLicenceKey() throws Exception;
    
    public boolean isLicenseRegistered() throws Exception;
    
    public boolean getLicenseKey(Holder<String> key) throws Exception;
    
    public boolean getLicenseDescprition(String strLang, Holder<String> desc) throws Exception;
    
    public String getLicenseCompany() throws Exception;
    
    public boolean getLicenseTime(Holder<BigInteger> from, Holder<BigInteger> to) throws Exception;
    
    public boolean getLicenseDaysToExpire(Holder<Integer> nDays) throws Exception;
    
    public boolean getLicenseProductType(Holder<Boolean> bHA, Holder<Boolean> bHRA) throws Exception;
    
    public boolean getLicenseProductOpt(Holder<Boolean> bNomad, Holder<Boolean> bDR, Holder<Boolean> bBMR) throws Exception;
    
    public boolean getLicenseNodeCounts(Holder<Integer> lTotalNodes, Holder<Integer> lAvailableNodes) throws Exception;
    
    public short startP2vVmWithSnapshort(long sessionId, long lScenarioId, short nSnapshot, String strHV, Holder<String> strPath) throws Exception;

    public boolean createDbDirectory(Holder<String> dbinstaller, long productcode, String path, Holder<ArrayOfUnsignedInt> ids) throws Exception;
}
