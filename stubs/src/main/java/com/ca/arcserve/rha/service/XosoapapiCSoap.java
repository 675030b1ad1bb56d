// Stand-in for the control service's generated client: the SOAP port interface of the control service (the calls the project makes).
package com.ca.arcserve.rha.service;

import static javax.jws.WebParam.Mode.INOUT;
import static javax.jws.WebParam.Mode.OUT;

import java.math.BigInteger;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.Holder;

@WebService(name = "XosoapapiCSoap", targetNamespace = XosoapapiCSoap.NS)
public interface XosoapapiCSoap {
	String NS = "urn:standin:control-service";

	void createSession(String user, String password, @WebParam(mode = OUT) Holder<Long> sessionId, @WebParam(mode = OUT) Holder<Long> errorCode);
	void closeSession(long sid, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> whyNot);
	boolean validateSession(long sid);
	void getScenarioListEx(long sid, boolean skipStats, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> scenarioList);
	String getScenarioGroups(long sid);
	void getScenarioStatistics(long sid, long scenId, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> data);
	String getPresentationLayer();
	String getCommonDefs();
	void getScenarioDataByType(long sid, long scenId, long hostIndex, int type, String parameters, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> data);
	void setScenarioDataByType(long sid, long scenId, long hostIndex, int type, String parameters, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> data);
	void getScenarioMessages(long sid, long scenId, BigInteger offset, BigInteger limit, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> data);
	void checkScenarioMessages(long sid, long scenId, BigInteger dataStamp, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> data);
	String getScenarioData(long sid, long scenId);
	String getScenarioGroupData(long sid, long groupId);
	void run(long sid, long scenId, int syncMethod, boolean ignoreSameFiles, boolean arcUpd, int verificationAndRun, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> errMessages);
	void runAssessmentMode(long sid, long scenId, int syncMethod, boolean ignoreSameFiles, boolean arcUpd, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> errMessages);
	void stop(long sid, long scenId, boolean executeSync, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> whyNot);
	BigInteger addCredentialsEx2(long sid, long scenId, long hostIndex, String user, String password, String domain);
	BigInteger isHostAuthenticatedByIndex(long sid, long scenId, int hostIndex);
	BigInteger isHostAlreadyAuthenticatedEx(long sid, long scenId, String hostName, long port);
	void verifyScenarioState(long sid, long scenId, long replicaHostIndex, long checkPurpose, boolean flag, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<BigInteger> asyncResId, @WebParam(mode = OUT) Holder<String> errMessages);
	void validateScenario(long sid, long scenId, boolean isAssessmentMode, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> validationResult);
	void createScenarioGroup(long sid, String groupName, long groupType, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> groupData);
	void removeScenarioGroup(long sid, long groupId, String groupData, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> whyNot);
	void saveScenarioGroup(long sid, long groupId, @WebParam(mode = INOUT) Holder<String> groupData, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> whyNot);
	void removeScenario(long sid, long scenId, boolean updateASBU, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> whyNot);
	void canScenarioBeRemoved(long sid, long scenId, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> whyNot);
	void createCentralIntrScenario(long sid, String serverName, String userName, String password, String domainName, String scenarioName, String masterHostName, String replicaHostName, int product, String extraDataList, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<Long> scenarioId, @WebParam(mode = OUT) Holder<String> errMessages);
	void createD2DIntgrScenario(long sid, String serverName, String userName, String password, String domainName, String scenarioName, String replicaHostName, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<Long> scenarioId, @WebParam(mode = OUT) Holder<String> errMessages);
	void createScenarioFromTemplate(long sid, long templateId, long groupId, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> scenarioData, @WebParam(mode = OUT) Holder<String> groupData);
	void createTemplate(long sid, int product, int app, boolean isAssRec, boolean isCdp, long siOpt, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> scenarioData, @WebParam(mode = OUT) Holder<String> groupData);
	void createScenario(long sid, int product, int app, boolean isAssRec, boolean isCdp, long siOpt, long groupId, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> scenarioData, @WebParam(mode = OUT) Holder<String> groupData);
	void checkSnapshotBootable(long sid, long scenId, long hostIndex, @WebParam(mode = OUT) Holder<Short> result, @WebParam(mode = OUT) Holder<String> snapshotList, @WebParam(mode = OUT) Holder<String> whyNot);
	void cleanupVmResource(long sid, long scenId, String hostIndexes, boolean toRemoveScenario, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> whyNot);
	void checkP2VScenarioState(long sid, long scenId, long hostIndex, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<Boolean> isRunReverse, @WebParam(mode = OUT) Holder<Short> vmStartingReason, @WebParam(mode = OUT) Holder<BigInteger> asyncResId, @WebParam(mode = OUT) Holder<String> errMessages);
	void startVmWithSnapshort(long sid, long scenId, long hostIndex, short netMappingId, String snapshotId, @WebParam(mode = OUT) Holder<Short> result, @WebParam(mode = OUT) Holder<String> whyNot);
	void stopVmOnSnapshot(long sid, long scenId, long hostIndex, String snapshotId, @WebParam(mode = OUT) Holder<Short> result, @WebParam(mode = OUT) Holder<String> whyNot);
	void getSysSnapList(long sid, long scenId, long hostIndex, int snapshotType, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> snapshotInfoXml, @WebParam(mode = OUT) Holder<String> errMessages);
	void getHostEngineInfo(long sid, String name, String ip, int port, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<Boolean> hostOS64Bit, @WebParam(mode = OUT) Holder<String> engineVer, @WebParam(mode = OUT) Holder<Long> hostOSType);
	void getDiskLayoutMapping(long sid, long scenId, long hostIndex, String p2vRecoverSnapshot, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> mappingResult, @WebParam(mode = OUT) Holder<String> errMessages);
	void setHostDiskLayout(long sid, long scenId, String diskLayoutXml, long hostIndex, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> setResult, @WebParam(mode = OUT) Holder<BigInteger> asyncId, @WebParam(mode = OUT) Holder<String> errMessages);
	void startAr(long sid, long scenId, long replicaIndex, boolean autoDbProc, boolean executeSync, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> errMessages);
	void resumeReplication(long sid, long scenId, long replicaIndex, boolean executeSync, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> errMessages);
	void suspendReplication(long sid, long scenId, long replicaIndex, boolean executeSync, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> errMessages);
	void executeAction(String actionData, boolean executeSync, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> resultData, @WebParam(mode = OUT) Holder<String> errorMessage);
	void switchover(long sid, long scenId, boolean executeSync, boolean runReverseScenario, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> errMessages);
	void synchronize(long sid, long scenId, int syncKind, boolean ignoreSameFiles, boolean executeSync, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> errMessages);
	void differenceReport(long sid, long scenId, int syncKind, boolean ignoreSameFiles, boolean executeSync, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> errMessages);
	void setRewindBookmark(long sid, String scenId, long hostIndex, String bookmarkMessage, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> errMessages);
	void recoverActiveServer(long sid, long scenId, long recoveryType, boolean executeSync, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> errMessages);
	void startIsAlive(long sid, long scenId, boolean executeSync, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> errMessages);
	void stopIsAlive(long sid, long scenId, boolean executeSync, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> errMessages);
	void createDbDirectories(long sid, @WebParam(mode = INOUT) Holder<String> scenarioData, long dbType, String dbAutodiscovery, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<ArrayOfUnsignedInt> newDbDirIds);
	String getCSVersion();
	long createInstaller(long sid, ArrayOfString hosts);
	boolean removeInstaller(long installSid);
	void setHostEnginePort(long installSid, String hostName, String port);
	boolean setHostCredentials(long installSid, String hostName, String username, String password);
	boolean markHosts(long installSid, ArrayOfString hosts);
	boolean setInstallParams(long installSid, String installDir, String username, String password);
	void setKeepCurrentUserCreds(long installSid, boolean keep);
	boolean startVerify(long installSid);
	boolean startInstall(long installSid);
	boolean startUninstall(long installSid);
	String getGlobalStatus(long sid);
	ArrayOfString getDetailedStatus(long installSid);
	ArrayOfString getCurrentRILog(long sid);
	String getCSUserCredentials(long installSid, long sid);
	String getCSUserCredentialsEx(long installSid, long sid);
	void licRegKey(long sid, String key, String company, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> failReason);
	boolean licUnReg(long sid);
	boolean licIsReg(long sid);
	void licGetKey(long sid, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> key);
	void licGetDesc(long sid, String key, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> desc);
	void licCompany(long sid, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<String> company);
	void licGetTime(long sid, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<BigInteger> expTime, @WebParam(mode = OUT) Holder<BigInteger> mntTime);
	void licDaysToExpiration(long sid, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<Integer> days);
	void licProductTyp(long sid, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<Boolean> isFS, @WebParam(mode = OUT) Holder<Boolean> isDB);
	void licProductOpt(long sid, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<Boolean> isHA, @WebParam(mode = OUT) Holder<Boolean> isDR, @WebParam(mode = OUT) Holder<Boolean> isCD);
	void licNodeCounts(long sid, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<Integer> arNum, @WebParam(mode = OUT) Holder<Integer> cdpNum);
	void licAcl(long sid, @WebParam(mode = OUT) Holder<Boolean> result, @WebParam(mode = OUT) Holder<Boolean> optAcl);
}
