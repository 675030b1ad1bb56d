/*
 * Adapts the control service's SOAP port to the IXosoapManager interface, with one method per
 * remote operation. Every method fetches the port through getSoapService, and most also send the
 * session id of the shared connection installed by setControlServiceConnection. Most calls then
 * turn JAX-WS out-parameters (Holder objects) into plain return values, leaving any remaining
 * out-values in holders the caller supplies. A connection must be set before any remote call;
 * until then getSoapService yields null and getSessionId yields BAD_SESSION_ID. Remote failures
 * are logged and rethrown unchanged, so callers see the same exception the port raised.
 */
package com.ca.arcserve.edge.app.rha.xomngapi;

import com.ca.arcserve.edge.app.rha.common.ScenarioDataResolver;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateScenarioParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.SetRewindBookmarkOpParams;
import com.ca.arcserve.edge.app.rha.xomngapi.data.remoteinstall.RemoteInstallDetailedStatus;
import com.ca.arcserve.edge.app.rha.xomngapi.dataconverters.RemoteInstallDataConverter;
import com.ca.arcserve.rha.service.ArrayOfString;
import com.ca.arcserve.rha.service.ArrayOfUnsignedInt;
import com.ca.arcserve.rha.service.XosoapapiCSoap;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.ws.Holder;
import javax.xml.ws.WebServiceException;

import org.apache.log4j.Logger;

/**
 * Methods that catch only WebServiceException let every other exception, such as a checked one
 * thrown while fetching the port, pass up unlogged. Methods that catch Exception log every failure
 * before rethrowing it. Each remote call allocates its own result holders, so no per-call state is
 * kept between calls apart from the connection field.
 */
public class XosoapManager implements IXosoapManager {

	private static final Logger logger = Logger.getLogger(XosoapManager.class);
	/**
	 * The only shared state: it supplies both the SOAP port and the session id for every call. It
	 * stays null until setControlServiceConnection runs; nothing in this class creates or closes
	 * it.
	 */
	private ControlServiceConnector.ControlServiceConnnection controlServiceConn = null;

	/**
	 * Replaces the connection used by all later calls. Passing null returns the manager to the
	 * no-connection state, where getSessionId answers BAD_SESSION_ID.
	 */
	public void setControlServiceConnection(
			ControlServiceConnector.ControlServiceConnnection controlServiceConn) {
		this.controlServiceConn = controlServiceConn;
	}

	/**
	 * Synchronized on this manager instance. It returns null rather than throwing when no
	 * connection has been set, and any checked exception from the connection's own getSoapService
	 * propagates to the caller.
	 */
	private synchronized XosoapapiCSoap getSoapService() throws Exception {
		if (controlServiceConn == null) {
			return null;
		}
		return controlServiceConn.getSoapService();
	}

	@Override
	public long getSessionId() {
		// BAD_SESSION_ID stands for "no connection"; validSession checks for it.
		if (controlServiceConn == null) {
			return ControlServiceConnector.ControlServiceConnnection.BAD_SESSION_ID;
		}
		return controlServiceConn.getSessionId();
	}
	
	/**
	 * Answers false locally, with no remote call, when there is no connection. Otherwise it asks
	 * the server whether the current session id is still valid; getSessionId is read once for the
	 * check and again for the call.
	 */
	public boolean validSession() throws Exception {
		try {
			if (getSessionId() == ControlServiceConnector.ControlServiceConnnection.BAD_SESSION_ID)return false;
			
			XosoapapiCSoap soapService = getSoapService();
			return soapService.validateSession(getSessionId());
		} catch (WebServiceException e) {
			logger.error("Failed to get scenario list.", e);
			throw e;
		}
	}

	/**
	 * skipStats is forwarded as is. The scenario list comes back through the string out-holder and
	 * is returned exactly as the service left it.
	 */
	public String getScenarioList(boolean skipStats) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();

			Holder<String> scenarioListStr = new Holder<String>();
			Holder<Boolean> getScenarioListExResult = new Holder<Boolean>();
			soapService.getScenarioListEx(getSessionId(), skipStats, getScenarioListExResult, scenarioListStr);
			return scenarioListStr.value;
		} catch (WebServiceException e) {
			logger.error("Failed to get scenario list.", e);
			throw e;
		}
	}

	/**
	 * Returns the service's group list string directly; no out-holders are involved.
	 */
	public String getScenarioGroupList() throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			return soapService.getScenarioGroups(getSessionId());
		} catch (WebServiceException e) {
			logger.error("Failed to get scenario group list.", e);
			throw e;
		}
	}

	/**
	 * Returns the service's success flag. The statistics text reaches the caller only through
	 * managerData, which the service fills.
	 */
	public boolean getScenarioStatistics(long scenId, Holder<String> managerData) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> result = new Holder<Boolean>();
			soapService.getScenarioStatistics(getSessionId(), scenId, result, managerData);
			return result.value;
		} catch (WebServiceException e) {
			logger.error("Failed to get scenario statistics.", e);
			throw e;
		}
	}

	/**
	 * Fetches one kind of scenario data into managerData and returns a success flag. The data type
	 * decides whether a session-scoped query is made at all.
	 */
	public boolean getScenarioDatabyType(long scenId, long hostIndex, ScenarioConstants.ScenarioDataType dataType, String parameters, Holder<String> managerData)
			throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> result = new Holder<Boolean>();
			// Two data types, the presentation layer and the common definitions, are answered by
			// calls that take no session or scenario. They are reported as success without
			// consulting any service flag, and scenId, hostIndex and parameters are ignored for
			// them.
			if (dataType == ScenarioConstants.ScenarioDataType.SCENARIO_PRESENTATION_E) {
				managerData.value = soapService.getPresentationLayer();
				result.value = true;
			} else if (dataType == ScenarioConstants.ScenarioDataType.SCENARIO_XOCONFIG_E) {
				managerData.value = soapService.getCommonDefs();
				result.value = true;
			} else {
				// Every other type is sent as its enum ordinal, so the declaration order of
				// ScenarioDataType is part of what the service receives. Moving a constant changes
				// the number sent; for example, a type declared third travels as 2.
				soapService.getScenarioDataByType(getSessionId(), scenId, hostIndex, dataType.ordinal(), parameters, result,
						managerData);

			}
			return result.value;
		} catch (WebServiceException e) {
			logger.error("Failed to get scenario data by type.", e);
			throw e;
		}
	}

	/**
	 * Unlike the getter, no data type is handled locally: every type goes to the service by
	 * ordinal, and managerData is handed to the service as an out-holder.
	 */
	public boolean setScenarioDatabyType(long scenId, long hostIndex, ScenarioConstants.ScenarioDataType dataType, String parameters, Holder<String> managerData)
			throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();

			Holder<Boolean> result = new Holder<Boolean>();
			soapService.setScenarioDataByType(getSessionId(), scenId, hostIndex, dataType.ordinal(), parameters,
					result, managerData);
			return result.value;
		} catch (WebServiceException e) {
			logger.error("Failed to set scenario data by type.", e);
			throw e;
		}
	}

	/**
	 * offset and limit are forwarded untouched to the service's message query, so any paging rules
	 * are the service's.
	 */
	public boolean getScenarioEvents(long scenId, BigInteger offset, BigInteger limit, Holder<String> managerData)
			throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> getScenarioMessagesResult = new Holder<Boolean>();
			soapService.getScenarioMessages(getSessionId(), scenId, offset, limit, getScenarioMessagesResult,
					managerData);
			return getScenarioMessagesResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to get scenario messages.", e);
			throw e;
		}
	}

	/**
	 * dataStamp is passed through. The service's flag is returned, and any message text is left in
	 * managerData.
	 */
	public boolean checkScenarioEvents(long scenId, BigInteger dataStamp, Holder<String> managerData) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> checkScenarioMessagesResult = new Holder<Boolean>();
			soapService.checkScenarioMessages(getSessionId(), scenId, dataStamp, checkScenarioMessagesResult,
					managerData);
			return checkScenarioMessagesResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to check scenario messages.", e);
			throw e;
		}
	}

	/**
	 * The boolean verificationAndRun is sent as an int: true becomes 1 and false becomes 0. A
	 * false result is logged together with whatever the service put in errMessages and then
	 * returned, so the caller still decides how to react.
	 */
	public boolean run(long scenarioId, int syncMethod, boolean ignoreSameFiles, boolean arcUpd, boolean verificationAndRun,
			Holder<String> errMessages) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> runResult = new Holder<Boolean>();
			soapService.run(getSessionId(), scenarioId, syncMethod, ignoreSameFiles, arcUpd, verificationAndRun?1:0, runResult, errMessages);
			if(!runResult.value)
			{
				logger.error("Failed to run scenarioId = " + scenarioId + ", with the error messages " + errMessages.value + ".");
			}
			return runResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to run scenarioId =" + scenarioId, e);
			throw e;
		}
	}

	/**
	 * Takes the same arguments as run minus verificationAndRun. A false result is returned without
	 * the extra log line that run writes.
	 */
	public boolean runAssessmentMode(long scenarioId, int syncMethod, boolean ignoreSameFiles, boolean arcUpd, 
			                         Holder<String> errMessages) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> runResult = new Holder<Boolean>();
			soapService.runAssessmentMode(getSessionId(), scenarioId, syncMethod, ignoreSameFiles, arcUpd, runResult, errMessages);
			return runResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to run scenarioId =" + scenarioId, e);
			throw e;
		}
	}

	/**
	 * executeSync is forwarded. When the result is false, the service's reason is left in
	 * whyNotReason for the caller.
	 */
	public boolean stop(long scenarioId, boolean executeSync, Holder<String> whyNotReason) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> stopResult = new Holder<Boolean>();
			soapService.stop(getSessionId(), scenarioId, executeSync, stopResult, whyNotReason);
			return stopResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to stop scenario id = " + scenarioId, e);
			throw e;
		}
	}

	/**
	 * Returns the service's BigInteger answer unchanged. The password is sent to the service, but
	 * the failure log records only the user name and host index.
	 */
	public BigInteger addCredentialsEx2(long scenId, long hostIndex, String userName, String password, String domainName)
			throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			return soapService.addCredentialsEx2(getSessionId(), scenId, hostIndex, userName, password, domainName);
		} catch (WebServiceException e) {
			logger.error("Failed to add credential for user name:" + userName + " hostIndex=" + hostIndex, e);
			throw e;
		}
	}

	/**
	 * Returns the service's BigInteger code unchanged; interpreting the code is left to the
	 * caller.
	 */
	public BigInteger isHostAuthenticatedByIndex(long scenarioId, int hostIndex) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			return soapService.isHostAuthenticatedByIndex(getSessionId(), scenarioId, hostIndex);
		} catch (WebServiceException e) {
			logger.error("Failed to determine the host authentication for scenario id =" + scenarioId, e);
			throw e;
		}
	}

	/**
	 * Identifies the host by name and port rather than by index, and returns the service's code
	 * unchanged.
	 */
	public BigInteger isHostAlreadyAuthenticatedEx(long scenarioId, String hostName, long port) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			return soapService.isHostAlreadyAuthenticatedEx(getSessionId(), scenarioId, hostName, port);
		} catch (WebServiceException e) {
			logger.error("Failed to determine the host authentication for scenario id =" + scenarioId, e);
			throw e;
		}
	}

	/**
	 * The constant true and an async id holder go to the service. The async id is discarded after
	 * the call, so callers only get the flag and errMessages.
	 */
	public boolean verifyScenarioState(long scenarioId, long replicaHostIndex, long checkPurpose,
			Holder<String> errMessages) throws Exception {
		try {
			Holder<BigInteger> asyncResId = new Holder<BigInteger>();
			Holder<Boolean> verifyScenarioStateResult = new Holder<Boolean>();
			XosoapapiCSoap soapService = getSoapService();
			soapService.verifyScenarioState(getSessionId(), scenarioId, replicaHostIndex, checkPurpose, true,  verifyScenarioStateResult, asyncResId, errMessages);
			return verifyScenarioStateResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to verfiy scenario Id = ", e);
			throw e;
		}
	}

	/**
	 * isAssessmentMode is forwarded, and the detailed outcome text is left in validationResult.
	 */
	public boolean validateScenario(long scenarioId, boolean isAssessmentMode, Holder<String> validationResult) throws Exception {
		try {
			Holder<Boolean> validateScenarioResult = new Holder<Boolean>();
			XosoapapiCSoap soapService = getSoapService();
			soapService.validateScenario(getSessionId(), scenarioId, isAssessmentMode, validateScenarioResult, validationResult);
			return validateScenarioResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to validate scenario id =" + scenarioId, e);
			throw e;
		}
	}
	
	/**
	 * Fetches basic machine info through getScenarioDatabyType with an empty parameter string. A
	 * false flag is logged with session, scenario and host and turned into an empty string rather
	 * than an exception, so callers must treat an empty result as a failure. Because this catch
	 * takes every Exception, a WebServiceException already logged inside getScenarioDatabyType is
	 * logged a second time here before being rethrown.
	 */
	@Override
	public String getBasicMachineInfo(long scenarioId, long hostIndex) throws Exception {
		try {
			Holder<String> basicMachineInfo = new Holder<String>();
			if(!this.getScenarioDatabyType(scenarioId, hostIndex, ScenarioConstants.ScenarioDataType.SCENARIO_BASIC_MACHINE_INFO_E, "", basicMachineInfo)){
				String logmsg = String.format("Error getting basic machine info. Session ID: %d, Scenario ID: %d, Host Index: %d.", getSessionId(), scenarioId, hostIndex);
				logger.error(logmsg);
				return "";
			}else{
				return basicMachineInfo.value;
			}
		} catch (Exception e) {
			String logmsg = String.format("Error getting basic machine info. Session ID: %d, Scenario ID: %d, Host Index: %d.", getSessionId(), scenarioId, hostIndex);
			logger.error(logmsg, e);
			throw e;
		}
	}

	/**
	 * Returns the scenario's data string straight from the service.
	 */
	@Override
	public String getScenarioData(long scenarioId) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			return soapService.getScenarioData(getSessionId(), scenarioId);
		} catch (WebServiceException e) {
			logger.error("Failed to getScenarioData scenario id =" + scenarioId, e);
			throw e;
		}
	}

	/**
	 * The group data the service returns through scenarioGroupData is dropped; only the success
	 * flag reaches the caller.
	 */
	@Override
	public boolean createScenarioGroup(String groupName, long groupType) throws Exception {
		try {
			Holder<Boolean> createScenarioGroupResult = new Holder<Boolean>();
			Holder<String> scenarioGroupData = new Holder<String>();
			XosoapapiCSoap soapService = getSoapService();
			soapService.createScenarioGroup(getSessionId(), groupName, groupType, createScenarioGroupResult, scenarioGroupData);
			return createScenarioGroupResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to createScenarioGroup " + groupName + ", type " + groupType, e);
			throw e;
		}
	}

	/**
	 * This two-argument overload collects the service's reason into a local holder and discards
	 * it. Use the three-argument overload to see the reason.
	 */
	@Override
	public boolean removeScenario(long scenarioId, boolean updateASBU) throws Exception {
		try {
			Holder<Boolean> removeScenarioResult = new Holder<Boolean>();
			Holder<String> whyNotReason = new Holder<String>();
			XosoapapiCSoap soapService = getSoapService();
			soapService.removeScenario(getSessionId(), scenarioId, updateASBU, removeScenarioResult, whyNotReason);
			return removeScenarioResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to removeScenario scenario id =" + scenarioId, e);
			throw e;
		}
	}

	/**
	 * The short status is unboxed from the holder on return. The snapshot list and any reason are
	 * left in the caller's holders.
	 */
	@Override
	public short checkSnapshotBootable(long scenarioId, long hostIndex, Holder<String> snapshotList,
			Holder<String> whyNotReason) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Short> checkSnapshotBootableResult = new Holder<Short>();
			soapService.checkSnapshotBootable(getSessionId(), scenarioId, hostIndex, checkSnapshotBootableResult,
					snapshotList, whyNotReason);
			return checkSnapshotBootableResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to checkSnapshotBootable scenario id =" + scenarioId, e);
			throw e;
		}
	}

	/**
	 * hostIndexes is a single string passed through unparsed, so its format is whatever the
	 * service accepts.
	 */
	@Override
	public boolean cleanupVmResource(long scenarioId, String hostIndexes, boolean toRemoveScenario,
			Holder<String> whyNotReason) throws Exception {
		try {
			Holder<Boolean> cleanupVmResourceResult = new Holder<Boolean>();
			XosoapapiCSoap soapService = getSoapService();
			soapService.cleanupVmResource(getSessionId(), scenarioId, hostIndexes, toRemoveScenario,
					cleanupVmResourceResult, whyNotReason);
			return cleanupVmResourceResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to cleanupVmResource scenario id =" + scenarioId, e);
			throw e;
		}
	}

	/**
	 * groupData is sent together with the id, and the reason for a refusal is discarded.
	 */
	@Override
	public boolean removeScenarioGroup(long groupId, String groupData) throws Exception {
		try {
			Holder<Boolean> removeScenarioGroupResult = new Holder<Boolean>();
			Holder<String> whyNotReason = new Holder<String>();
			XosoapapiCSoap soapService = getSoapService();
			soapService.removeScenarioGroup(getSessionId(), groupId, groupData, removeScenarioGroupResult, whyNotReason);
			return removeScenarioGroupResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to removeScenarioGroup group id =" + groupId, e);
			throw e;
		}
	}

	/**
	 * Makes the same remote call as the two-argument removeScenario, but the reason holder belongs
	 * to the caller.
	 */
	@Override
	public boolean removeScenario(long scenarioId, boolean arcUpd, Holder<String> whyNotReason) throws Exception {
		try {
			Holder<Boolean> removeScenarioResult = new Holder<Boolean>();
			XosoapapiCSoap soapService = getSoapService();
			soapService.removeScenario(getSessionId(), scenarioId, arcUpd,
					removeScenarioResult, whyNotReason);
			return removeScenarioResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to removeScenario group id =" + scenarioId, e);
			throw e;
		}
	}
	
	/**
	 * Makes the same kind of query as removal without removing anything, so a caller can show
	 * whyNotReason before attempting removeScenario.
	 */
	@Override
	public boolean canScenarioBeRemoved(long scenarioId, Holder<String> whyNotReason)
			throws Exception {
		try {
			Holder<Boolean> canScenarioBeRemovedResult = new Holder<Boolean>();
			XosoapapiCSoap soapService = getSoapService();
			soapService.canScenarioBeRemoved(getSessionId(), scenarioId, canScenarioBeRemovedResult, whyNotReason);
			return canScenarioBeRemovedResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to removeScenario group id =" + scenarioId, e);
			throw e;
		}
	}

	/**
	 * groupData is copied into a fresh holder because the service takes it as a holder. Anything
	 * the service writes back into it is discarded with the local holder, and so is the why-not
	 * reason.
	 */
	@Override
	public boolean saveScenarioGroup(long groupId, String groupData) throws Exception {
		try {
			Holder<Boolean> saveScenarioGroupResult = new Holder<Boolean>();
			Holder<String> whyNotReason = new Holder<String>();
			Holder<String> groupDataHolder = new Holder<String>();
			groupDataHolder.value  = groupData;
			XosoapapiCSoap soapService = getSoapService();
			soapService.saveScenarioGroup(getSessionId(), groupId,groupDataHolder, saveScenarioGroupResult,
					whyNotReason);
			return saveScenarioGroupResult.value; 
		} catch (WebServiceException e) {
			logger.error("Failed to saveScenarioGroup group id =" + groupId, e);
			throw e;
		}
	}

	@Override
	public String getScenarioGroup(long groupId) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			return soapService.getScenarioGroupData(getSessionId(), groupId);
		} catch (WebServiceException e) {
			logger.error("Failed to getScenarioGroup group id =" + groupId, e);
			throw e;
		}
	}

	/**
	 * Picks one of five remote creation calls from the flags in param, checked in a fixed order.
	 * It then copies every out-value back into param and returns the success flag.
	 */
	@Override
	public boolean createScenario(CreateScenarioParam param) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			// The holders start at FALSE, 0 and empty strings, so the values a chosen call never
			// receives still copy back as defined defaults.
			Holder<Boolean> createScenarioResult = new Holder<Boolean>(
					Boolean.FALSE);
			Holder<Long> scenarioId = new Holder<Long>(Long.valueOf(0));
			Holder<String> errMessages = new Holder<String>("");
			Holder<String> scenarioData = new Holder<String>("");
			Holder<String> groupData = new Holder<String>("");
			
			// When several flags are set, the order decides: isCentralIntegrated wins over
			// isD2Dintegrated, which wins over isCreateFromTemplate, and then isTemplate. Only
			// when all four are false is a plain scenario created in param.groupId.
			if(param.isCentralIntegrated){
				soapService.createCentralIntrScenario(getSessionId(),param.serverName, param.userName, param.password, param.domainName, param.scenarioName,
						param.masterHostName, param.replicaHostName, param.product, param.extraDataList, createScenarioResult, scenarioId, errMessages);
			}else if(param.isD2Dintegrated){
				soapService.createD2DIntgrScenario(getSessionId(), param.serverName, param.userName, param.password, 
						param.domainName, param.scenarioName, param.replicaHostName, createScenarioResult, scenarioId, errMessages);
			}else if(param.isCreateFromTemplate){
				soapService.createScenarioFromTemplate(getSessionId(), param.templateId, param.groupId, createScenarioResult, scenarioData, groupData);
			}else if(param.isTemplate){
				soapService.createTemplate(getSessionId(), param.product, param.app, param.isAssRec, param.isCdp, param.siOpt, createScenarioResult, scenarioData, groupData);
			}else{
				soapService.createScenario(getSessionId(), param.product, param.app, param.isAssRec, param.isCdp, param.siOpt, param.groupId,
						createScenarioResult, scenarioData, groupData);
			}
			// Every result field in param is overwritten, even the ones the chosen branch never
			// passed. After a template or plain creation, param.scenarioId is 0 and
			// param.errMessages is empty. After either integrated creation, scenarioData and
			// groupData are empty.
			param.createScenarioResult = createScenarioResult.value;
			param.scenarioId = scenarioId.value;
			param.errMessages = errMessages.value;
			param.scenarioData = scenarioData.value;
			param.groupData = groupData.value;			
			return param.createScenarioResult;
		} catch (WebServiceException e) {
			logger.error("Failed to createScenario", e);
			throw e;
		}
	}

	/**
	 * autoDbProc and executeSync are forwarded, and failure detail is left in errMessages.
	 */
	@Override
	public boolean startAr(long scenarioId, long replicaIndex, boolean autoDbProc, boolean executeSync, Holder<String> errMessages) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> startArResult = new Holder<Boolean>();
			soapService.startAr(getSessionId(), scenarioId, replicaIndex, autoDbProc, executeSync, startArResult, errMessages);
			return startArResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to startAr sceanrio id =" + scenarioId, e);
			throw e;
		}
	}
	
	/**
	 * Always resumes. suspendResumeReplication makes this same resume call when toSuspend is
	 * false.
	 */
	@Override
	public boolean resumeReplication(long scenarioId, long replicaIndex,
			boolean executeSync, Holder<String> errMessages) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> resumeReplicationResult = new Holder<Boolean>();
			soapService.resumeReplication(getSessionId(), scenarioId, replicaIndex, executeSync, resumeReplicationResult, errMessages);
			return resumeReplicationResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to resumeReplication sceanrio id ="+ scenarioId, e);
			throw e;
		}
	}
	
	/**
	 * Unlike most calls here, no separate session id argument goes with the action; setXCmdData
	 * builds actionData by passing the session id to ScenarioDataResolver. A false flag is logged
	 * with the full action data before being returned.
	 */
	private boolean executeAction(String actionData, boolean executeSyn, Holder<String> resultData, Holder<String> errorMessage)throws Exception{
		
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> executeActionResult = new Holder<Boolean>();
			soapService.executeAction(actionData, executeSyn, executeActionResult, resultData, errorMessage);
			if(!executeActionResult.value)
			{
				logger.error("Failed to executeAction: " + actionData + ".");
			}
			return executeActionResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to executeAction.", e);
			throw e;
		}		
	}

	/**
	 * The index travels as decimal text. For example, swIndex 2 becomes setXCmdData(scenarioId,
	 * "switchover", "switchover_index", "2", errorMessage).
	 */
	@Override
	public boolean setSwitchoverIndex(long scenarioId, long swIndex, Holder<String> errorMessage)throws Exception{
		return this.setXCmdData(scenarioId, "switchover", "switchover_index", String.valueOf(swIndex), errorMessage);
	}

    @Override
    public boolean setXCmdData(long scenarioId, String commandName, String cmdDataStr, String cmdValueStr, Holder<String> errorMessage)throws Exception{
		String commandData = ScenarioDataResolver.createXCmdData(getSessionId(), scenarioId, commandName, cmdDataStr, cmdValueStr);
		if(null == commandData)
		{
			logger.error(String.format("Failed to create XCMD data for scenanrio %d, command name %s command data %s", scenarioId, commandName, cmdDataStr));
			return false;
		}

		Holder<String> resultData = new Holder<String>();
        return executeAction(commandData, true, resultData, errorMessage);
    }

    /**
     * executeSync and runReverseScenario are forwarded, and errMessages receives the service's
     * failure text.
     */
    @Override
	public boolean switchover(long scenarioId, boolean executeSync, boolean runReverseScenario, Holder<String> errMessages) throws Exception{
		try {

			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> switchoverResult = new Holder<Boolean>();
			soapService.switchover(getSessionId(), scenarioId, executeSync, runReverseScenario, switchoverResult, errMessages);
			return switchoverResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to switchover sceanrio id ="+ scenarioId, e);
			throw e;
		}
	}

	@Override
	public boolean checkP2VVMRunning(long scenarioId, long hostIndex, Holder<Boolean> isVmRunning, Holder<Short> vmStartingReason, Holder<String> errMessages)throws Exception{
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> checkP2VScenarioStateResult = new Holder<Boolean>();
			Holder<BigInteger> asyncResId = new Holder<BigInteger>();
			// asyncResId is dropped; isVmRunning, vmStartingReason and errMessages are filled for
			// the caller.
			soapService.checkP2VScenarioState(getSessionId(), scenarioId, hostIndex, checkP2VScenarioStateResult, isVmRunning, vmStartingReason, asyncResId, errMessages);
			return checkP2VScenarioStateResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to check P2V ScenarioState sceanrio id ="+ scenarioId, e);
			throw e;
		}		
	}

	/**
	 * netMappingId and snapshotId are forwarded untouched. The short status is unboxed from the
	 * holder on return.
	 */
	@Override
	public short startP2vVmWithSnapshort(long scenarioId, long hostIndex, short netMappingId, String snapshotId, Holder<String> whyNotReason)throws Exception{
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Short> startVmWithSnapshortResult = new Holder<Short>();
			soapService.startVmWithSnapshort(getSessionId(), scenarioId, hostIndex, netMappingId, snapshotId, startVmWithSnapshortResult, whyNotReason);
			return startVmWithSnapshortResult.value;
		} catch (WebServiceException e) {
			logger.error(String.format("Failed to start vm with Snapshot %s with scenario Id %d and host index %d.", snapshotId, scenarioId, hostIndex), e);
			throw e;
		} 
	}

	/**
	 * Returns the boxed Short, so a holder the service leaves empty comes back as null instead of
	 * failing on unboxing. The caller supplies no value for the argument after hostIndex; an empty
	 * string is always sent there.
	 */
	@Override
	public Short stopP2vVm(long scenarioId, long hostIndex, Holder<String> whyNotReason)throws Exception{
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Short> stopVmOnSnapshotResult = new Holder<Short>();
			soapService.stopVmOnSnapshot(getSessionId(), scenarioId,
					hostIndex, "", stopVmOnSnapshotResult, whyNotReason);
			return stopVmOnSnapshotResult.value;
		} catch (WebServiceException e) {
			logger.error("Failed to stop VM OnSnapshot sceanrio id ="	+ scenarioId, e);
			throw e;
		} 
	}

	@Override
	public boolean licAcl() throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> licAclResult = new Holder<Boolean>();
			Holder<Boolean> optAcl= new Holder<Boolean>();
			soapService.licAcl(getSessionId(), licAclResult, optAcl);
			return optAcl.value;
		} catch (WebServiceException e) {
			logger.error("Failed to check licAcl on the session id" + getSessionId(), e);
			throw e;
		}
	}

	/**
	 * The snapshot type is sent as its ordinal, so the constant order of AppSnapshotType is part
	 * of what the service receives.
	 */
	@Override
	public boolean getSysSnapList(long scenarioId, long hostIndex, ScenarioConstants.AppSnapshotType snapshotType, Holder<String> snapshotInfoXml, Holder<String> errMessages) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> result = new Holder<Boolean>();
			soapService.getSysSnapList(getSessionId(), scenarioId, hostIndex, snapshotType.ordinal(), result, snapshotInfoXml, errMessages);
			return result.value;
		} catch (WebServiceException e) {
			logger.error("Failed to get the system snapshot list on the session id" + getSessionId(), e);
			throw e;
		}
	}

	/**
	 * Identifies the host by name, address and port. The engine details come back only through the
	 * caller's three holders, and only the success flag is returned.
	 */
	@Override
	public boolean getHostEngineInfo(String name, String ip,int port, 
			Holder<Boolean> hostOS64Bit, Holder<String> engineVer, Holder<Long> hostOSType) throws Exception{
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> result = new Holder<Boolean>();
			soapService.getHostEngineInfo(getSessionId(), name, ip,port, result, hostOS64Bit, engineVer, hostOSType);
			return result.value;
		} catch (WebServiceException e) {
			logger.error("Failed to get host engine information on the session id" + getSessionId(), e);
			throw e;
		}
	}

	/**
	 * p2vRecoverSnapshot is forwarded as given, and the mapping text comes back in mappingResult.
	 */
	@Override
	public boolean getDiskLayoutMapping(long scenarioId, long hostIndex, String p2vRecoverSnapshot, Holder<String> mappingResult, Holder<String> errMessages) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> result = new Holder<Boolean>();
			soapService.getDiskLayoutMapping(getSessionId(), scenarioId, hostIndex, p2vRecoverSnapshot, result, mappingResult, errMessages);
			return result.value;
		} catch (WebServiceException e) {
			logger.error("Failed to get disk layout information on the session id" + getSessionId(), e);
			throw e;
		}
	}

	/**
	 * The async id the service returns is discarded after the call. The outcome text is left in
	 * setResult, and the flag is returned.
	 */
	@Override
	public boolean setHostDiskLayout(long scenarioId, String diskLayoutXml, long hostIndex, Holder<String> setResult, Holder<String> errMessages) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> result = new Holder<Boolean>();
			Holder<BigInteger> asyncId = new Holder<BigInteger>();
			soapService.setHostDiskLayout(getSessionId(), scenarioId, diskLayoutXml, hostIndex, result, setResult, asyncId, errMessages);
			return result.value;
		} catch (WebServiceException e) {
			logger.error("Failed to set disk layout information on the session id" + getSessionId(), e);
			throw e;
		}
	}

	/**
	 * Unpacks opParams: the scenario id comes from getScenarioId().getId(), and the sync kind is
	 * sent as its ordinal. The order of the sync-kind constants must therefore match what the
	 * service expects.
	 */
	@Override
	public boolean synchronize(ScenarioOpParams opParams, Holder<String> errMessages) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> synchronizeResult = new Holder<Boolean>();
			soapService.synchronize(getSessionId(), opParams.getScenarioId().getId(), opParams.getSyncKind().ordinal(), 
					opParams.isIgnoreSameFiles(), opParams.isExecuteSync(), synchronizeResult, errMessages);
			return synchronizeResult.value;
		} catch (WebServiceException e) {
			logger.error(String.format("Failed to synchronize the scenario %d session id %d ", opParams.getScenarioId().getId(), getSessionId()), e);
			throw e;
		}
	}
	
	/**
	 * The scenario id is sent as String.valueOf(opParams.getScenarioId()), which is text rather
	 * than the number the other calls send. The host index and bookmark message go as given.
	 */
	@Override
	public boolean setRewindBook(SetRewindBookmarkOpParams opParams, Holder<String> errMessages) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> result = new Holder<Boolean>();
			soapService.setRewindBookmark(getSessionId(), String.valueOf(opParams.getScenarioId()), opParams.getHostIndex(), 
					opParams.getBookMarkMessage(), result, errMessages);
			return result.value;
		} catch (WebServiceException e) {
			logger.error(String.format("Failed to set the bookmark the scenario %d session id %d ", opParams.getScenarioId(), getSessionId()), e);
			throw e;
		}
	}

	/**
	 * Builds the same arguments as synchronize, in the same order and with the same ordinal
	 * conversion, but calls differenceReport instead.
	 */
	@Override
	public boolean requestDiffReport(ScenarioOpParams opParams, Holder<String> errMessages) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> result = new Holder<Boolean>();
			soapService.differenceReport(getSessionId(), opParams.getScenarioId().getId(), opParams.getSyncKind().ordinal(), 
					opParams.isIgnoreSameFiles(), opParams.isExecuteSync(), result, errMessages);
			return result.value;
		} catch (WebServiceException e) {
			logger.error(String.format("Failed to diff report the scenario %d session id %d ", opParams.getScenarioId().getId(), getSessionId()), e);
			throw e;
		}
	}
	
	/**
	 * recoveryType is forwarded as a raw long, and the service's flag is returned unchanged.
	 */
	@Override
	public boolean recoverActiveServer(long scenarioId, long recoveryType, boolean executeSync, Holder<String> errMessages) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> result = new Holder<Boolean>();
			soapService.recoverActiveServer(getSessionId(), scenarioId, recoveryType, executeSync, result, errMessages);
			return result.value;
		} catch (WebServiceException e) {
			logger.error(String.format("Failed to recover active server of the scenario %d session id %d ", scenarioId, getSessionId()), e);
			throw e;
		}
	}
	
	/**
	 * One result holder serves both branches. toSuspend picks suspendReplication or
	 * resumeReplication, and the same flag picks the verb in the failure log.
	 */
	@Override
	public boolean suspendResumeReplication(long scenarioId, boolean toSuspend, long replicaIndex, boolean executeSync, Holder<String> errMessages) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> result = new Holder<Boolean>();
			if(toSuspend) {
				soapService.suspendReplication(getSessionId(), scenarioId, replicaIndex, executeSync, result, errMessages);
			} else {
				soapService.resumeReplication(getSessionId(), scenarioId, replicaIndex, executeSync, result, errMessages);
			}
			return result.value;
		} catch (WebServiceException e) {
			logger.error(String.format("Failed to %s Replication of the scenario %d session id %d ", 
					(toSuspend? "Suspend" : "Resume"), scenarioId, getSessionId()), e);
			throw e;
		}
	}

	/**
	 * toStart picks startIsAlive or stopIsAlive; both branches share the result holder and
	 * errMessages.
	 */
	@Override
	public boolean startStopIsAliveCheck(long scenarioId, boolean toStart, boolean executeSync, Holder<String> errMessages) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> result = new Holder<Boolean>();
			if(toStart) {
				soapService.startIsAlive(getSessionId(), scenarioId, executeSync, result, errMessages);
			} else {
				soapService.stopIsAlive(getSessionId(), scenarioId, executeSync, result, errMessages);
			}
			return result.value;
		} catch (WebServiceException e) {
			logger.error(String.format("Failed to %s Is Alive check of the scenario %d session id %d ", 
					(toStart? "start" : "stop"), scenarioId, getSessionId()), e);
			throw e;
		}
	}	

	/**
	 * Needs no session id. Because it catches every Exception, a failure to obtain the port is
	 * logged here as well.
	 */
	@Override
	public String getCSVersion() throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			return soapService.getCSVersion();
		} catch (Exception e) {
			logger.error("Error getting CS version.", e);
			throw e;
		}
	}

	/**
	 * Copies the host names into the ArrayOfString wrapper the port expects. hosts must not be
	 * null, because addAll rejects a null collection with NullPointerException before any call is
	 * made. The connection session id is sent, and the service's long is returned unchanged.
	 */
	@Override
	public long createInstaller(List<String> hosts) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			ArrayOfString arrayOfString = new ArrayOfString();
			arrayOfString.getString().addAll(hosts);
			return soapService.createInstaller(getSessionId(), arrayOfString);
		} catch (Exception e) {
			logger.error("Error creating remote installer.", e);
			throw e;
		}
	}

	/**
	 * The remote-install calls from here on take installSessionId in place of the connection
	 * session id, except where a method also sends getSessionId.
	 */
	@Override
	public boolean removeInstaller(long installSessionId) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			return soapService.removeInstaller(installSessionId);
		} catch (Exception e) {
			logger.error("Error removing remote installer.", e);
			throw e;
		}
	}

	@Override
	public void setHostEnginePort(long installSessionId, String hostName, int port) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			soapService.setHostEnginePort(installSessionId, hostName, port+"");
		} catch (Exception e) {
			logger.error("Error setting host engine port.", e);
			throw e;
		}
	}

	/**
	 * The password goes to the service, while the failure log holds only a fixed message and the
	 * exception.
	 */
	@Override
	public boolean setHostCredentials(long installSessionId, String hostName, String username, String password) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			return soapService.setHostCredentials(installSessionId, hostName, username, password);
		} catch (Exception e) {
			logger.error("Error setting host credential.", e);
			throw e;
		}
	}

	/**
	 * Uses the same list wrapping as createInstaller, so hosts must be non-null; an empty list is
	 * sent as an empty array.
	 */
	@Override
	public boolean markHosts(long installSessionId, List<String> hosts) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			ArrayOfString arrayOfString = new ArrayOfString();
			arrayOfString.getString().addAll(hosts);
			return soapService.markHosts(installSessionId, arrayOfString);
		} catch (Exception e) {
			logger.error("Error marking hosts.", e);
			throw e;
		}
	}

	/**
	 * Forwards the install directory and account as given, and returns the service's flag.
	 */
	@Override
	public boolean setInstallParams(long installSessionId, String installDir, String username, String password) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			return soapService.setInstallParams(installSessionId, installDir, username, password);
		} catch (Exception e) {
			logger.error("Error setting installation parameters.", e);
			throw e;
		}
	}

	/**
	 * Returns nothing, so the only failure signal is an exception.
	 */
	@Override
	public void setKeepCurrentUserCreds(long installSessionId, boolean keepCurrentUserCreds) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			soapService.setKeepCurrentUserCreds(installSessionId, keepCurrentUserCreds);
		} catch (Exception e) {
			logger.error("Error setting to keep current user credential.", e);
			throw e;
		}
	}

	/**
	 * A single request that returns the service's flag; nothing is checked or retried here.
	 */
	@Override
	public boolean startVerify(long installSessionId) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			return soapService.startVerify(installSessionId);
		} catch (Exception e) {
			logger.error("Error starting verification.", e);
			throw e;
		}
	}

	/**
	 * A single request that returns the service's flag; nothing is checked or retried here.
	 */
	@Override
	public boolean startInstall(long installSessionId) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			return soapService.startInstall(installSessionId);
		} catch (Exception e) {
			logger.error("Error starting installation.", e);
			throw e;
		}
	}

	/**
	 * A single request that returns the service's flag; nothing is checked or retried here.
	 */
	@Override
	public boolean startUninstall(long installSessionId) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			return soapService.startUninstall(installSessionId);
		} catch (Exception e) {
			logger.error("Error starting uninstallation.", e);
			throw e;
		}
	}

	/**
	 * Takes no install session; it sends the connection session id only.
	 */
	@Override
	public String getGlobalStatus() throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			return soapService.getGlobalStatus(getSessionId());
		} catch (Exception e) {
			logger.error("Error getting global status.", e);
			throw e;
		}
	}

	/**
	 * Each string from getDetailedStatus is parsed by RemoteInstallDataConverter into one entry,
	 * keeping the order, and an empty response yields an empty list. A conversion error aborts the
	 * whole list and is logged by the catch below.
	 */
	@Override
	public List<RemoteInstallDetailedStatus> getDetaildStatus(long installSessionId) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			ArrayOfString arrayOfString = soapService.getDetailedStatus(installSessionId);
			List<RemoteInstallDetailedStatus> statusList = new ArrayList<>();
			for (String statusString : arrayOfString.getString()) {
				RemoteInstallDetailedStatus status = RemoteInstallDataConverter.convertDetailedStatus(statusString);
				statusList.add(status);
			}
			return statusList;
		} catch (Exception e) {
			logger.error("Error getting detailed status.", e);
			throw e;
		}
	}

	/**
	 * Unlike getDetaildStatus, a null response is tolerated and becomes an empty list; otherwise
	 * the log lines are copied in order.
	 */
	@Override
	public List<String> getCurrentRILog() throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			ArrayOfString arrayOfString = soapService.getCurrentRILog(getSessionId());
			List<String> logList = new ArrayList<>();
			if (arrayOfString != null) { 
				for (String logString : arrayOfString.getString()) {
					logList.add(logString);
				}
			}
			return logList;
		} catch (Exception e) {
			logger.error("Error getting detailed status.", e);
			throw e;
		}
	}

	/**
	 * Sends both the install session id and the connection session id.
	 */
	@Override
	public String getCSUserCredentials(long installSessionId) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			return soapService.getCSUserCredentials(installSessionId, getSessionId());
		} catch (Exception e) {
			logger.error("Error getting CS credentials.", e);
			throw e;
		}
	}

	/**
	 * Takes the same two ids as getCSUserCredentials but calls the Ex variant of the service
	 * operation.
	 */
	@Override
	public String getCSUserCredentialsEx(long installSessionId) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			return soapService.getCSUserCredentialsEx(installSessionId, getSessionId());
		} catch (Exception e) {
			logger.error("Error getting CS credentials.", e);
			throw e;
		}
	}

	/**
	 * The license key and company name are forwarded. When the result is false, the service's
	 * reason is left in failReason.
	 */
	@Override
	public boolean regLicenseKey(String licenseKey, String companyName, Holder<String> failReason) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			Holder<Boolean> licRegKeyResult = new Holder<>();
			soapService.licRegKey(getSessionId(), licenseKey, companyName, licRegKeyResult, failReason);
			return licRegKeyResult.value;
		} catch (Exception e) {
			logger.error("Error register license key.", e);
			throw e;
		}
	}

	/**
	 * Returns the service's boolean directly; no out-holder is involved.
	 */
	@Override
	public boolean unRegLicenceKey() throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			return soapService.licUnReg(getSessionId());
		} catch (Exception e) {
			logger.error("Error unregister license key.", e);
			throw e;
		}
	}

	@Override
	public boolean isLicenseRegistered() throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();
			return soapService.licIsReg(getSessionId());
		} catch (Exception e) {
			logger.error("Error check license key.", e);
			throw e;
		}
	}
	

	/**
	 * The key arrives in licKey, and the returned value is the service's success flag.
	 */
	@Override
	public boolean  getLicenseKey(Holder<String> licKey) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();	
			Holder<Boolean> licGetKeyResult = new Holder<>();
			soapService.licGetKey(getSessionId(), licGetKeyResult, licKey);
			return licGetKeyResult.value;
		} catch (Exception e) {
			logger.error("Error get license key.", e);
			throw e;
		}
	}

	/**
	 * licKey is sent in, and the description comes back through licDesc.
	 */
	@Override
	public boolean getLicenseDescprition(String licKey,Holder<String> licDesc) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();	
			Holder<Boolean> licGetDescResult = new Holder<>();
			soapService.licGetDesc(getSessionId(),licKey, licGetDescResult, licDesc);
			return licGetDescResult.value;			
		} catch (Exception e) {
			logger.error("Error get license description.", e);
			throw e;
		}		
	}

	@Override
	public String getLicenseCompany() throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();	
			Holder<Boolean> licCompanyResult = new Holder<>();
			Holder<String> licCompany= new Holder<>();
			soapService.licCompany(getSessionId(), licCompanyResult, licCompany);			
			return licCompany.value;			
		} catch (Exception e) {
			logger.error("Error get license company.", e);
			throw e;
		}	
	}

	/**
	 * expTime and mntTime are filled by the service as BigIntegers, and no unit conversion happens
	 * here.
	 */
	@Override
	public boolean getLicenseTime(Holder<BigInteger> expTime,
			Holder<BigInteger> mntTime) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();	
			Holder<Boolean> licGetTimeResult = new Holder<>();
			soapService.licGetTime(getSessionId(), licGetTimeResult, expTime,mntTime);			
			return licGetTimeResult.value;	
		} catch (Exception e) {
			logger.error("Error get license company.", e);
			throw e;
		}	
	}

	/**
	 * days is filled by the service, and only the success flag is returned.
	 */
	@Override
	public boolean getLicenseDaysToExpire(Holder<Integer> days) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();	
			Holder<Boolean> licDaysToExpirationResult = new Holder<>();
			soapService.licDaysToExpiration(getSessionId(), licDaysToExpirationResult, days);			
			return licDaysToExpirationResult.value;	
		} catch (Exception e) {
			logger.error("Error get license company.", e);
			throw e;
		}	
	}

	/**
	 * The two product-type booleans come back through isFS and isDB, beside the returned flag.
	 */
	@Override
	public boolean getLicenseProductType(Holder<Boolean> isFS, Holder<Boolean> isDB) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();	
			Holder<Boolean> licGetProductTypeResult = new Holder<>();
			soapService.licProductTyp(getSessionId(), licGetProductTypeResult, isFS, isDB);			
			return licGetProductTypeResult.value;	
		} catch (Exception e) {
			logger.error("Error get license product type.", e);
			throw e;
		}
	}

	/**
	 * The three option booleans come back through the caller's holders, beside the returned flag.
	 */
	@Override
	public boolean getLicenseProductOpt(Holder<Boolean> isHA,
			Holder<Boolean> isDR, Holder<Boolean> isCD) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();	
			Holder<Boolean> licGetProductOptResult = new Holder<>();
			soapService.licProductOpt(getSessionId(), licGetProductOptResult, isHA, isDR, isCD);			
			return licGetProductOptResult.value;	
		} catch (Exception e) {
			logger.error("Error get license product option.", e);
			throw e;
		}
	}

	/**
	 * Both node counts arrive as Integers in arNum and cdpNum.
	 */
	@Override
	public boolean getLicenseNodeCounts(Holder<Integer> arNum, Holder<Integer> cdpNum)
			throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();	
			Holder<Boolean> licGetNodeCountResult = new Holder<>();
			soapService.licNodeCounts(getSessionId(), licGetNodeCountResult, arNum, cdpNum);			
			return licGetNodeCountResult.value;	
		} catch (Exception e) {
			logger.error("Error get license product type.", e);
			throw e;
		}
		
	}

	/**
	 * scenarioData travels as a holder in both directions, so the caller's holder may contain
	 * updated scenario text afterwards. New directory ids arrive in newDbDirIds.
	 */
	@Override
	public boolean createDbDirectory(Holder<String> scenarioData,
			long dbType, String dbAutodiscovery,
			Holder<ArrayOfUnsignedInt> newDbDirIds) throws Exception {
		try {
			XosoapapiCSoap soapService = getSoapService();	
			Holder<Boolean> result = new Holder<>();
			
			soapService.createDbDirectories(getSessionId(), scenarioData, dbType,  dbAutodiscovery, result, newDbDirIds);			
			return result.value;	
		} catch (Exception e) {
			logger.error("Error get license company.", e);
			throw e;
		}
		
	}
}
