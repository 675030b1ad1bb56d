/*
 * Turns scenario operations into calls on an IXosoapManager and wraps the replies into result
 * objects: most public methods create Holder out-parameters, make one or a few manager calls, then
 * copy the boolean outcome, a reason message or parsed XML into a result. run and stop work as
 * step machines, where the caller submits the step it is at and the result names the step to
 * submit next, for example INITIALIZE_T, then PRERUN_CHECK_AND_SYNC_CONFIRM_T, then RUN_SUBMIT_T.
 * Property edits and extra arguments travel as XML built by createExtraXML and generateXMLFrom,
 * and generateXMLFrom reloads the current properties through getScenarioProperties before applying
 * the edits. Instances keep no state of their own; host index 1 is treated as the master, and
 * index 0 is used for scenario-level requests.
 */
package com.ca.arcserve.edge.app.rha.xomngapi;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFaultBean;
import com.ca.arcserve.edge.app.base.webservice.contract.common.Utils;
import com.ca.arcserve.edge.app.rha.common.DataResolver;
import com.ca.arcserve.edge.app.rha.common.HostStatisticsResolver;
import com.ca.arcserve.edge.app.rha.common.ScenarioDataOpResultParser;
import com.ca.arcserve.edge.app.rha.common.ScenarioDataResolver;
import com.ca.arcserve.edge.app.rha.property.BaseImpl;
import com.ca.arcserve.edge.app.rha.property.HostPropImpl;
import com.ca.arcserve.edge.app.rha.property.PropException;
import com.ca.arcserve.edge.app.rha.property.ScenarioPropImpl;
import com.ca.arcserve.edge.app.rha.webservice.contract.AssuredRecoveryOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.AssuredRecoveryOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceLicsenceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateRestoreScenarioParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateRestoreScenarioResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateScenarioParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateScenarioResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.CredentialOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.DiskMapOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.DiskMapOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.EngineInfoParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.EngineInfoResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioCriticalEventOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioDataByTypeResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioEventOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioEventOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetServiceOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetServiceOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostStatsData;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostSummaryStatistics;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostVMStatus;
import com.ca.arcserve.edge.app.rha.webservice.contract.I18NStringInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vSnapshotParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vSnapshotResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ParameterWithDirtyProperties;
import com.ca.arcserve.edge.app.rha.webservice.contract.RecoverActiveServerParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.AuthenticateResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.HostState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioStopStep;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.SynchronizationKind;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpRun;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpStop;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioStatisticsHtml;
import com.ca.arcserve.edge.app.rha.webservice.contract.SetRewindBookmarkOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.StartStopIsAliveCheckParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.StartVmParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.StopVMParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.SuspendResumeParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.SwitchoverOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.SwitchoverOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdateDiskMapRootDirOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdatePropInputParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdatePropResults;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyP2vDestinationParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyP2vDestinationResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyStateOpParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyStateOpParam.CheckPurposeType;
import com.ca.arcserve.edge.app.rha.webservice.contract.VmResOpParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.VmResOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.HostProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.P2vAutoDiscoveryInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.P2vAutoDiscoveryProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ScenarioProp;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.ws.Holder;

import org.apache.log4j.Logger;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Generic so that synchronize, validateScenario and requestDiffReport accept the caller's chosen
 * ScenarioOpParams subtype; the other methods take concrete parameter types. With no instance
 * fields, one instance can serve many scenarios and managers.
 */
public class Scenario<T extends ScenarioOpParams> {

	private static final Logger logger = Logger.getLogger(Scenario.class);

	private Scenario() {

	}

	/**
	 * Static factory and, with the private constructor, the only way to get an instance; the type
	 * argument is inferred from the target, e.g. Scenario<ScenarioOpParams> s =
	 * Scenario.newInstance().
	 */
	public static <T extends ScenarioOpParams> Scenario<T> newInstance() {
		return new Scenario<T>();

	}

	/**
	 * Chooses between two manager calls: assessment mode goes to runAssessmentMode, which takes no
	 * verification-and-run argument, and otherwise run, which does. Both receive the scenario id,
	 * the index of the chosen sync kind, the ignore-same-files flag and the arcUpd flag. The reply
	 * text in the holder is copied into the result whether the call succeeded or not, so it can
	 * serve as a warning or as the reason for a failure.
	 */
	private ScenarioOpResult runScenario(IXosoapManager xosoapMngr, ScenarioOpParams opParams) throws Exception {
		ScenarioOpResult opResult = new ScenarioOpResult();
		Holder<String> errMessages = new Holder<String>();
		if (opParams.isAssessMode()) {
			opResult.setResult(xosoapMngr.runAssessmentMode(opParams.getScenarioId().getId(), opParams.getSyncKind().getSyncIndex(), opParams.isIgnoreSameFiles(), opParams.isArcUpd(), errMessages));
		} else {
			opResult.setResult(xosoapMngr.run(opParams.getScenarioId().getId(), opParams.getSyncKind().getSyncIndex(), opParams.isIgnoreSameFiles(), opParams.isArcUpd(), opParams.getVerificationAndRun(), errMessages));
		}
		opResult.setReturnMessage(errMessages.value);
		return opResult;
	}

	/**
	 * Thrown by toContinueValidateUser when authentication answers with COMMUNICATION_ERROR_T; it
	 * carries no message, so callers tell the cases apart by type.
	 */
	public static class FailedToConnectHostException extends Exception {
	}

	/**
	 * Thrown by toContinueValidateUser for any authentication code other than NOT_AUTHENTICATED_T
	 * and COMMUNICATION_ERROR_T.
	 */
	public static class FailedToValicateCredentialException extends Exception {
	}

	/**
	 * Decides what a non-OK authentication code means for run and stop: NOT_AUTHENTICATED_T
	 * returns true, telling the caller to ask for credentials, and false is never returned because
	 * every other code ends in an exception. The long code is compared with enum ordinals, so it
	 * must be the raw ordinal the manager sent. Callers reach this only after ruling out OK_T;
	 * OK_T passed here would end in FailedToValicateCredentialException.
	 */
	private boolean toContinueValidateUser(long result) throws Exception {
		if (result == ScenarioConstants.AuthenticateResult.NOT_AUTHENTICATED_T.ordinal()) {
			return true;
		} else if (result == ScenarioConstants.AuthenticateResult.COMMUNICATION_ERROR_T.ordinal()) {
			throw new FailedToConnectHostException();
		} else {
			throw new FailedToValicateCredentialException();
		}
	}

	/**
	 * Processes one step of the run flow and names in the result the step to submit next. A first
	 * call with INITIALIZE_T and no VM check returns PRERUN_CHECK_AND_SYNC_CONFIRM_T with the
	 * scenario's default sync settings; the caller then submits RUN_SUBMIT_T, which may answer
	 * AUTHENTICATION_REQUIRED_T, and accepted credentials at that step submit the run at once. A
	 * true result with a next step means the step was handled, not that the scenario runs;
	 * FINISHED_T is set only after a successful submit.
	 */
	public ScenarioOpRun.RunResult run(IXosoapManager xosoapMngr, ScenarioOpRun.RunParams opParams) throws Exception {
		logger.info(Utils.getMessage("Attempting to run Scenario id {0, number,#} at the run step {1}.", new Object[]{opParams.getScenarioId().getId(), opParams.getToProcessStep().toString()}));
		ScenarioOpRun.RunResult runResult = new ScenarioOpRun.RunResult();
		ScenarioConstants.ScenarioRunStep toProcessStep = opParams.getToProcessStep();
		// INITIALIZE_T is not a step of its own; it is rewritten into the first real step, which
		// the blocks below handle in the same call.
		if (toProcessStep == ScenarioConstants.ScenarioRunStep.INITIALIZE_T) {
			if (!opParams.isRequireCheckVm()) {
				toProcessStep = ScenarioConstants.ScenarioRunStep.PRERUN_CHECK_AND_SYNC_CONFIRM_T;
			} else {
				toProcessStep = ScenarioConstants.ScenarioRunStep.CHECK_VM_T;
			}
		} else if (toProcessStep == ScenarioConstants.ScenarioRunStep.AUTHENTICATION_REQUIRED_T) {
			ScenarioOpResult opResult = null;
			// Credentials are applied with addCredentialsEx2 on the host the CredentialOpParams
			// names. If the additional parameters are not credentials, the step stays
			// AUTHENTICATION_REQUIRED_T, matches none of the blocks below, and the call returns
			// false.
			if (opParams.getAdditionalParams() instanceof CredentialOpParams) {
				opResult = addCredentialsEx2(xosoapMngr, (CredentialOpParams) opParams.getAdditionalParams());
				if (opResult.getReturnCode() != ScenarioConstants.AuthenticateResult.OK_T.ordinal()) {
					// NOT_AUTHENTICATED_T asks for credentials again; other non-OK codes throw
					// from toContinueValidateUser before the lines below. The result is true so
					// the code is treated as an answer to show rather than as a failed step.
					if (toContinueValidateUser(opResult.getReturnCode())) {
						runResult.setNextRunStep(ScenarioConstants.ScenarioRunStep.AUTHENTICATION_REQUIRED_T);
					}
					runResult.setReturnCode(opResult.getReturnCode());
					runResult.setResult(true);
					return runResult;
				} else {
					// Accepted credentials skip the VM check and sync confirmation and go straight
					// to submitting the run.
					toProcessStep = ScenarioConstants.ScenarioRunStep.RUN_SUBMIT_T;
				}
			}
		}

		// checkVMBeforeRun adds one status for every host other than the master, running or not,
		// so the list is empty only when the topology has no such host. With replicas present this
		// step stops here and returns the statuses and the failover host, so the caller can pick
		// which VMs to stop and resubmit with STOP_VM_T.
		if (toProcessStep == ScenarioConstants.ScenarioRunStep.CHECK_VM_T) {
			List<HostInfo> hostInfoList = getHostInfoList(xosoapMngr, opParams.getScenarioId().getId());
			HostInfo swHostInfo = getFailoverHost(hostInfoList);
			List<HostVMStatus> vmStatusList = checkVMBeforeRun(xosoapMngr, opParams.getScenarioId().getId(), hostInfoList);
			if (vmStatusList.size() > 0) {
				runResult.setResult(true);
				runResult.setSwHostInfo(swHostInfo);
				runResult.vmStatusList = vmStatusList;
				runResult.setNextRunStep(ScenarioConstants.ScenarioRunStep.CHECK_VM_T);
				return runResult;
			} else {
				toProcessStep = ScenarioConstants.ScenarioRunStep.PRERUN_CHECK_AND_SYNC_CONFIRM_T;
			}
		}
		// The host indexes to stop must arrive as StopVMParams; anything else, null included, ends
		// the call with result false and no next step.
		if (toProcessStep == ScenarioConstants.ScenarioRunStep.STOP_VM_T) {
			if (null == opParams.getAdditionalParams() || !(opParams.getAdditionalParams() instanceof StopVMParams)) {
				logger.error(Utils.getMessage("Failed to stop VM by Scenario {0, number,#}, at the run step == STOP_VM_T, with null or invalid Parameters. ", new Object[]{opParams.getScenarioId().getId()}));
				runResult.setResult(false);
				return runResult;
			}
			StopVMParams stopVMParams = (StopVMParams) opParams.getAdditionalParams();
			// An empty list stops nothing and moves on to the sync confirmation in the same call.
			if (stopVMParams.vmsHostIndexList.size() == 0) {
				toProcessStep = ScenarioConstants.ScenarioRunStep.PRERUN_CHECK_AND_SYNC_CONFIRM_T;
			} else {
				// VMs are stopped one host at a time in list order. The first stopP2vVm call that
				// throws ends the step with result false, the failing host's index and name, the
				// reason text and STOP_VM_T as current step; hosts later in the list are not
				// touched.
				for (Long hostIndex : stopVMParams.vmsHostIndexList) {
					// A fresh holder per host keeps a reason given for one host from being
					// reported for another.
					Holder<String> whyNotReason = new Holder<String>();
					logger.info(Utils.getMessage("Attempting to stop the virtual machine on the appliance host index {0, number, #} by Scenario id {1, number, #}", new Object[]{hostIndex, opParams.getScenarioId().getId()}));
					try {
						xosoapMngr.stopP2vVm(opParams.getScenarioId().getId(), hostIndex, whyNotReason);
					} catch (Exception e) {
						runResult.setResult(false);
						runResult.setHostIndex(hostIndex);
						// getHostName reloads the topology from the manager to map the index to a
						// name, and yields an empty string when the index is not found.
						runResult.setHostName(getHostName(xosoapMngr, opParams.getScenarioId().getId(), hostIndex));
						runResult.setReturnMessage(whyNotReason.value);
						runResult.setCurrRunStep(ScenarioConstants.ScenarioRunStep.STOP_VM_T);
						logger.error(Utils.getMessage("Failed to stop virtual machine on the appliance host index {0} by scenario id {1, number, #}, whyNotReason={2}", new Object[]{hostIndex, opParams.getScenarioId().getId(), whyNotReason.value}), e);
						return runResult;
					}
					toProcessStep = ScenarioConstants.ScenarioRunStep.PRERUN_CHECK_AND_SYNC_CONFIRM_T;
				}
			}
		}

		// Reads the scenario's default sync kind and exclude-same-size-files flag from the
		// scenario list so the caller can show them for confirmation. The boolean from
		// getScenarioSyncParams is not checked, so if the scenario is missing from the list both
		// values stay null. The step answers true with the same step as next step; the caller
		// moves on by submitting RUN_SUBMIT_T.
		if (toProcessStep == ScenarioConstants.ScenarioRunStep.PRERUN_CHECK_AND_SYNC_CONFIRM_T) {
			logger.info(Utils.getMessage("Attempting to run scenario id {0, number, #} at the run step PRERUN_CHECK_AND_SYNC_CONFIRM_T.", new Object[]{opParams.getScenarioId().getId()}));
			Holder<SynchronizationKind> syncType = new Holder<SynchronizationKind>();
			Holder<Boolean> isExcludeSameFiles = new Holder<Boolean>();
			getScenarioSyncParams(xosoapMngr, opParams.getScenarioId().getId(), syncType, isExcludeSameFiles);
			runResult.setSyncType(syncType.value);
			runResult.setExcludeSameFiles(isExcludeSameFiles.value);
			runResult.setResult(true);
			runResult.setNextRunStep(ScenarioConstants.ScenarioRunStep.PRERUN_CHECK_AND_SYNC_CONFIRM_T);
			return runResult;
		} else if (toProcessStep == ScenarioConstants.ScenarioRunStep.RUN_SUBMIT_T) {
			ScenarioOpResult opResult = null;
			// Master authentication is checked only when host 1 reports as connected; when it is
			// disconnected or its statistics cannot be read, the run is submitted without the
			// check.
			if (isMasterConnected(xosoapMngr, opParams.getScenarioId().getId())) {
				logger.info(Utils.getMessage("Attempting to authenticate the master of Scenario Id{0, number, #}.", new Object[]{opParams.getScenarioId().getId()}));
				opResult = isMasterAlreadyAuthenticated(xosoapMngr, opParams);
				// Handled as for submitted credentials: NOT_AUTHENTICATED_T turns into a request
				// for credentials, and other non-OK codes throw.
				if (opResult.getReturnCode() != ScenarioConstants.AuthenticateResult.OK_T.ordinal()) {
					logger.info(Utils.getMessage("The authetication result of master of Scenario Id{0, number, #} is {1}.", new Object[]{opParams.getScenarioId().getId(), opResult.getReturnCode()}));
					if (toContinueValidateUser(opResult.getReturnCode())) {
						runResult.setNextRunStep(ScenarioConstants.ScenarioRunStep.AUTHENTICATION_REQUIRED_T);
					}
					runResult.setReturnCode(opResult.getReturnCode());
					runResult.setResult(true);
					return runResult;
				}
			}
			logger.info(Utils.getMessage("Attempting to call Control Service to run Scenario Id {0, number, #} with Synchronization Type :{1}.", new Object[]{opParams.getScenarioId().getId(), opParams.getSyncKind().toString()}));
			// The additional params, not opParams, carry the scenario id, sync kind and flags used
			// for the actual run, unless they are the credentials just accepted; then opParams does.
			opResult = runScenario(xosoapMngr, opParams.getAdditionalParams() instanceof CredentialOpParams ? opParams : opParams.getAdditionalParams());
			// On failure no next step is set, and the copied reply text explains the failure.
			runResult.setResult(opResult.getResult());
			runResult.setReturnMessage(opResult.getReturnMessage());
			if (runResult.getResult()) {
				runResult.setNextRunStep(ScenarioConstants.ScenarioRunStep.FINISHED_T);
			}
			return runResult;
		} else {
			// Any other step, such as FINISHED_T, or AUTHENTICATION_REQUIRED_T without
			// credentials, ends here with false.
			runResult.setResult(false);
			return runResult;
		}
	}

	/**
	 * Hands the whole parameter object to the manager rather than single fields; the reply text is
	 * copied whatever the outcome.
	 */
	public ScenarioOpResult synchronize(IXosoapManager xosoapMngr, T opParams) throws Exception {
		ScenarioOpResult opResult = new ScenarioOpResult();
		Holder<String> errMessages = new Holder<String>();
		opResult.setResult(xosoapMngr.synchronize(opParams, errMessages));
		opResult.setReturnMessage(errMessages.value);
		return opResult;
	}

	/**
	 * Fetches the scenario list XML, passing false, and parses it into brief infos; run and
	 * createRetoreScenario rely on it. Parse and fetch failures are logged with different texts
	 * but all are rethrown unchanged; the specific catch clauses have to stay ahead of the general
	 * Exception clause, as Java rejects a catch made unreachable by an earlier broader one.
	 */
	public List<ScenarioBriefInfo> getScenarioDataList(IXosoapManager xosoapMngr) throws Exception {
		try {
			return ScenarioDataResolver.parseScenarioList(xosoapMngr.getScenarioList(false));
		} catch (ParserConfigurationException e) {
			logger.error("Failed parse scenario list.", e);
			throw e;
		} catch (SAXException e) {
			logger.error("Failed parse scenario list.", e);
			throw e;
		} catch (NumberFormatException e) {
			logger.error("Failed parse scenario list.", e);
			throw e;
		} catch (Exception e) {
			logger.error("Failed to get scenario list.", e);
			throw e;
		}
	}

	/**
	 * Fetches one page of events using the caller's offset and limit and parses it. A null reply
	 * is raised as an EdgeServiceFault with EdgeRHA_FailedToGetEvents instead of returning an
	 * empty result.
	 */
	public GetScenarioEventOpResult getScenarioEvents(IXosoapManager xosoapMngr, GetScenarioEventOpParams opParams) throws Exception {
		Holder<String> managerData = new Holder<String>();
		xosoapMngr.getScenarioEvents(opParams.getScenarioId().getId(), opParams.getOffset(), opParams.getLimit(), managerData);
		if (null == managerData.value) {
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetEvents, "");
		}
		return ScenarioDataResolver.parseScenarioEvents(managerData.value);
	}

	/**
	 * Critical events come through the generic data-by-type call at host index 0 with no
	 * parameters, and are parsed with the same parser as ordinary events; a null reply raises
	 * EdgeRHA_FailedToGetCriticalEvents.
	 */
	public GetScenarioEventOpResult getScenarioCriticalEvents(IXosoapManager xosoapMngr, GetScenarioCriticalEventOpParams opParams) throws Exception {
		Holder<String> managerData = new Holder<String>();
		xosoapMngr.getScenarioDatabyType(opParams.getScenarioId().getId(), 0L, ScenarioConstants.ScenarioDataType.SCENARIO_CRITICAL_EVENTS_E, null, managerData);
		if (null == managerData.value) {
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetCriticalEvents, "");
		}
		return ScenarioDataResolver.parseScenarioEvents(managerData.value);
	}

	/**
	 * Passes only the offset, with no limit, and unlike the two methods above hands the reply to
	 * parseCheckScenarioEvents without a null check.
	 */
	public GetScenarioEventOpResult checkScenarioEvents(IXosoapManager xosoapMngr, GetScenarioEventOpParams opParams) throws Exception {
		Holder<String> managerData = new Holder<String>();
		xosoapMngr.checkScenarioEvents(opParams.getScenarioId().getId(), opParams.getOffset(), managerData);
		return ScenarioDataResolver.parseCheckScenarioEvents(managerData.value);
	}

	/**
	 * Returns the statistics entry of host 1, or null. A failure while fetching or parsing
	 * statistics is logged without its exception and also gives null, so callers cannot tell an
	 * error from a missing master.
	 */
	private HostSummaryStatistics getMasterStats(IXosoapManager xosoapMngr, long scenarioID) {
		// the master is the host with index 1
		try {
			List<HostSummaryStatistics> statistics = getHostStatstics(xosoapMngr, new ScenarioId(scenarioID));
			for (HostSummaryStatistics stat : statistics) {
				if (stat.getHostIndex() == 1L)
					return stat;
			}
		} catch (Exception e) {
			logger.error(String.format("Failed to get master Statistics node of scenario id %d.", scenarioID));
		}

		return null;
	}

	/**
	 * The master counts as connected when either its extended state or its plain state is
	 * CONNECTED_T; no statistics means not connected. run and stop use this to decide whether to
	 * check master authentication, and getScenarioDatabyType uses it to refuse switchover property
	 * requests.
	 */
	private boolean isMasterConnected(IXosoapManager xosoapMngr, long scenarioID) {
		HostSummaryStatistics masterStats = getMasterStats(xosoapMngr, scenarioID);
		if (null != masterStats) {
			return masterStats.getStateEx().equals(HostState.CONNECTED_T) || masterStats.getState().equals(HostState.CONNECTED_T);
		}
		return false;
	}

	/**
	 * Returns only the reply text; the manager's boolean outcome is not passed on, so callers
	 * judge success from the text.
	 */
	public String setScenarioDatabyType(IXosoapManager xosoapMngr, ScenarioId scenarioId, long hostIndex, ScenarioDataType dataType, String parameters) throws Exception {
		Holder<String> managerData = new Holder<String>();
		xosoapMngr.setScenarioDatabyType(scenarioId.getId(), hostIndex, dataType, parameters, managerData);
		return managerData.value;
	}

	/**
	 * Processes one step of the stop flow, a shorter version of run: INITIALIZE_T may answer
	 * AUTHENTICATION_REQUIRED_T, credentials submitted at that step are checked, and STOP_SUBMIT_T
	 * sends the stop. After a passed authentication check both first steps fall through to the
	 * submit in the same call.
	 */
	public ScenarioOpStop.StopResult stop(IXosoapManager xosoapMngr, ScenarioOpStop.StopParams opParams) throws Exception {
		ScenarioOpStop.StopResult stopResult = new ScenarioOpStop.StopResult();
		ScenarioStopStep toProcessStep = opParams.getToProcessStep();
		if (toProcessStep == ScenarioConstants.ScenarioStopStep.INITIALIZE_T) {
			// Master authentication is checked only when the master is connected and licAcl()
			// answers false; otherwise the stop is submitted directly.
			if (isMasterConnected(xosoapMngr, opParams.getScenarioId().getId()) && !xosoapMngr.licAcl()) {
				ScenarioOpResult opResult = isMasterAlreadyAuthenticated(xosoapMngr, opParams);
				if (opResult.getReturnCode() != ScenarioConstants.AuthenticateResult.OK_T.ordinal()) {
					if (toContinueValidateUser(opResult.getReturnCode())) {
						stopResult.setNextRunStep(ScenarioConstants.ScenarioStopStep.AUTHENTICATION_REQUIRED_T);
					}
					stopResult.setReturnCode(opResult.getReturnCode());
					stopResult.setResult(true);
					return stopResult;
				}
			}
			toProcessStep = ScenarioConstants.ScenarioStopStep.STOP_SUBMIT_T;
		} else if (toProcessStep == ScenarioStopStep.AUTHENTICATION_REQUIRED_T) {
			// Unlike run, additional parameters that are not CredentialOpParams do not fail the
			// call; the stop is submitted anyway.
			if (opParams.getAdditionalParams() instanceof CredentialOpParams) {
				ScenarioOpResult opResult = addCredentialsEx2(xosoapMngr, (CredentialOpParams) opParams.getAdditionalParams());
				if (opResult.getReturnCode() != ScenarioConstants.AuthenticateResult.OK_T.ordinal()) {
					if (toContinueValidateUser(opResult.getReturnCode())) {
						stopResult.setNextRunStep(ScenarioStopStep.AUTHENTICATION_REQUIRED_T);
					}
					stopResult.setReturnCode(opResult.getReturnCode());
					stopResult.setResult(true);
					return stopResult;
				}
			}
			toProcessStep = ScenarioStopStep.STOP_SUBMIT_T;
		}
		// The second argument to stop is false here. FINISHED_T is set as next step whether or not
		// the stop succeeded, so the outcome is carried by the result flag and message.
		if (toProcessStep == ScenarioConstants.ScenarioStopStep.STOP_SUBMIT_T) {
			Holder<String> errMessages = new Holder<String>();
			stopResult.setResult(xosoapMngr.stop(opParams.getScenarioId().getId(), false, errMessages));
			stopResult.setReturnMessage(errMessages.value);
			stopResult.setNextRunStep(ScenarioConstants.ScenarioStopStep.FINISHED_T);
			return stopResult;
		} else {
			// Any step other than the three handled ones, such as FINISHED_T, gives false.
			stopResult.setResult(false);
		}
		return stopResult;
	}

	/**
	 * Sends the credentials for one host and stores the manager's answer as a long return code;
	 * the result flag is left as created, so callers compare the code with
	 * AuthenticateResult.OK_T's ordinal.
	 */
	public <U extends CredentialOpParams> ScenarioOpResult addCredentialsEx2(IXosoapManager xosoapMngr, U opParams) throws Exception {
		ScenarioOpResult opResult = new ScenarioOpResult();
		opResult.setReturnCode(xosoapMngr.addCredentialsEx2(opParams.getScenarioId().getId(), opParams.getHostIndex(), opParams.getUserName(), opParams.getPassword(), opParams.getDomainName()).longValue());
		return opResult;
	}

	/**
	 * Asks about host index 1 whatever host index the parameters carry; the answer is a code to
	 * compare with AuthenticateResult ordinals.
	 */
	public ScenarioOpResult isMasterAlreadyAuthenticated(IXosoapManager xosoapMngr, ScenarioOpParams opParams) throws Exception {
		ScenarioOpResult opResult = new ScenarioOpResult();
		opResult.setReturnCode(xosoapMngr.isHostAuthenticatedByIndex(opParams.getScenarioId().getId(), 1).longValue());
		return opResult;
	}

	/**
	 * Combines the requested check purposes into one mask by OR-ing their check values, so
	 * purposes worth 2 and 8 send 10, duplicates leave it unchanged and an empty list sends 0,
	 * then asks the manager to verify the scenario for the host. When
	 * FINAL_FOR_RECOVER_ACTIVE_SERVER is among the purposes, the result also receives the host
	 * statistics and the statistics entry of the failover host.
	 */
	public <U extends VerifyStateOpParam> ScenarioOpResult verifyScenarioState(IXosoapManager xosoapMngr, U opParams) throws Exception {
		ScenarioOpResult opResult = new ScenarioOpResult();
		Holder<String> errMessages = new Holder<String>();

		List<CheckPurposeType> checkPurposeTypeList = opParams.getCheckPurposeList();
		long checkValue = 0L;
		boolean isToRecoverActiveServer = false;
		for (CheckPurposeType type : checkPurposeTypeList) {
			checkValue |= type.getCheckValue();
			if (type.equals(VerifyStateOpParam.CheckPurposeType.FINAL_FOR_RECOVER_ACTIVE_SERVER)) {
				isToRecoverActiveServer = true;
			}
		}

		opResult.setResult(xosoapMngr.verifyScenarioState(opParams.getScenarioId().getId(), opParams.getHostIndex(), checkValue, errMessages));
		opResult.setReturnMessage(errMessages.value);

		if (isToRecoverActiveServer) {
			logger.debug("Start to get Scenario Host information to verify scenario state.");
			// The failover index stays 0 when no host is flagged, and the != 0 test below then
			// keeps any entry from being taken as the switchover host state. getHostInfoList
			// returns a list rather than null, so the statistics are attached whenever this
			// purpose was requested.
			long switchoverHostIndex = 0;
			List<HostInfo> hostInfoList = getHostInfoList(xosoapMngr, opParams.getScenarioId().getId());
			if (null != hostInfoList) {
				for (HostInfo hostInfo : hostInfoList) {
					if (hostInfo.isFailoverHost()) {
						switchoverHostIndex = hostInfo.getIndex();
						break;
					}
				}
				List<HostSummaryStatistics> statistics = getHostStatstics(xosoapMngr, opParams.getScenarioId());
				for (HostSummaryStatistics stat : statistics) {
					if (stat.getHostIndex() == switchoverHostIndex && switchoverHostIndex != 0) {
						opResult.setSwitchoverHostState(stat);
						logger.debug("set the switchover host state when verifing scenario state.");
						break;
					}
				}
				opResult.setStatistics(statistics);
				return opResult;
			}
		}
		return opResult;
	}

	/**
	 * Asks the manager to validate the scenario, in assessment mode when the parameters say so;
	 * the reply text is copied whatever the outcome.
	 */
	public ScenarioOpResult validateScenario(IXosoapManager xosoapMngr, T opParams) throws Exception {
		ScenarioOpResult opResult = new ScenarioOpResult();
		Holder<String> errMessages = new Holder<String>();
		opResult.setResult(xosoapMngr.validateScenario(opParams.getScenarioId().getId(), opParams.isAssessMode(), errMessages));
		opResult.setReturnMessage(errMessages.value);
		return opResult;
	}

	/**
	 * Fetches the statistics XML of the scenario and parses one summary per host; the master
	 * checks and verifyScenarioState build on it.
	 */
	public List<HostSummaryStatistics> getHostStatstics(IXosoapManager xosoapMngr, ScenarioId scenarioId) throws Exception, ParserConfigurationException, SAXException, IOException {
		Holder<String> managerData = new Holder<String>();
		xosoapMngr.getScenarioStatistics(scenarioId.getId(), managerData);
		return HostStatisticsResolver.parseHostSummaryStatistics(managerData.value);
	}

	/**
	 * Fetches the topology at host index 0 with an empty parameter string and parses it into a
	 * HostInfo tree, or returns null when the manager gives no data; getHostInfoList flattens this
	 * tree.
	 */
	public HostInfo getTotalNode(IXosoapManager xosoapMngr, long scenarioID) throws Exception {
		Holder<String> managerNodeData = new Holder<String>();
		xosoapMngr.getScenarioDatabyType(scenarioID, 0, ScenarioConstants.ScenarioDataType.SCENARIO_TOPOLOGY_E, "", managerNodeData);
		if (null == managerNodeData.value) {
			return null;
		}
		return ScenarioDataResolver.parseNodeList(managerNodeData.value);
	}

	public List getQueryResultList(IXosoapManager xosoapMngr, HostStatsData.QueryStatisticsParameter parameter) {
		return null;
	}

	/**
	 * Converts the parameters with generateXMLFrom, which may itself call the manager for each
	 * dirty property, then parses the reply by data type. Root directories, file lists, registry
	 * keys and statistics become lists; any other type, and a null reply, give null. Errors are
	 * logged and rethrown.
	 */
	public List getScenarioDataListbyType(IXosoapManager xosoapMngr, ScenarioId scenarioId, long hostIndex, ScenarioDataType dataType, ParameterWithDirtyProperties parameters) throws Exception {
		try {
			Holder<String> managerData = new Holder<String>();
			xosoapMngr.getScenarioDatabyType(scenarioId.getId(), hostIndex, dataType, generateXMLFrom(xosoapMngr, parameters), managerData);
			if (null == managerData.value) {
				return null;
			}
			switch (dataType) {
			case SCENARIO_ROOT_DIRECTORIES_E:
				return ScenarioDataResolver.parseRootDirectory(managerData.value);
			case SCENARIO_FILE_LIST_E:
				return ScenarioDataResolver.parseFilelist(managerData.value);
			case SCENARIO_REGISTRYKEY_E:
				return ScenarioDataResolver.parseRegkeylist(managerData.value);
			case SCENARIO_STATISTICS_E:
				return ScenarioDataResolver.parseScenarioStatistics(managerData.value);
			default:
				return null;
			}
		} catch (Exception e) {
			logger.error("Failed to get Scenario Data List by Type.", e);
			throw e;
		}
	}

	/**
	 * Same fetch as getScenarioDataListbyType, but the answer is wrapped in a result that may hold
	 * a list, the raw reply or a property object depending on the type. A switchover property
	 * request is refused with an EdgeServiceFault before any fetch when the master is not
	 * connected; a null reply gives null.
	 */
	public GetScenarioDataByTypeResult getScenarioDatabyType(IXosoapManager xosoapMngr, ScenarioId scenarioId, long hostIndex, ScenarioDataType dataType, ParameterWithDirtyProperties parameters) throws Exception {
		try {
			boolean isToFillSwitchoverProp = dataType.equals(ScenarioDataType.SCENARIO_FILL_SW_PROP_E);
			if (isToFillSwitchoverProp && (!isMasterConnected(xosoapMngr, scenarioId.getId()))) {
				logger.error(Utils.getMessage("Attempting to retrieve Switchover information is cancelled due Master host disconnected by Scenario Id {0}.", new Object[] { scenarioId.getId() }));
				throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedRetrieveSwitchoverMasterDisconnected, "");
			}

			GetScenarioDataByTypeResult result = new GetScenarioDataByTypeResult();
			Holder<String> managerData = new Holder<String>();
			xosoapMngr.getScenarioDatabyType(scenarioId.getId(), hostIndex, dataType, generateXMLFrom(xosoapMngr, parameters), managerData);
			if (null == managerData.value) {
				logger.error(Utils.getMessage("Failed to get Scenario Id {0, number, #} data by Type {1}.", new Object[] { scenarioId.getId(), dataType.toString() }));
				return null;
			}

			switch (dataType) {
			// Topology and SCENARIO_MAX_E return the empty result and drop the reply.
			case SCENARIO_TOPOLOGY_E:
			case SCENARIO_MAX_E:
				return result;
			case SCENARIO_ROOT_DIRECTORIES_E:
				result.dataList = ScenarioDataResolver.parseRootDirectory(managerData.value);
				return result;
			case SCENARIO_FILE_LIST_E:
				result.dataList = ScenarioDataResolver.parseFilelist(managerData.value);
				// File lists also keep the raw reply when the request flag asks for volume
				// information; parameters must not be null for this type, since its extra XML is
				// read here.
				if (isToGetVolumeInfo(parameters.getExtraParameterXMLString())) {
					result.setStringResult(managerData.value);
				}
				return result;
			case SCENARIO_REGISTRYKEY_E:
				result.dataList = ScenarioDataResolver.parseRegkeylist(managerData.value);
				return result;
			case SCENARIO_STATISTICS_E:
				result.setStringResult(managerData.value);
				return result;
			case SCENARIO_FILL_SW_PROP_E:
				// parseResultForFillSWProop fills the result, and the break leads to the common
				// return below.
				parseResultForFillSWProop(xosoapMngr, scenarioId, managerData.value, result);
				break;
			default:
				result.setStringResult(managerData.value);
				return result;
			}
			return result;
		} catch (Exception e) {
			logger.error("Failed to get Scenario Data by Type.", e);
			throw e;
		}
	}

	/**
	 * Parses the caller's extra XML, with the parser set to reject DOCTYPE declarations, and
	 * compares the flag attribute of the scenario/request element with the volume request value. A
	 * missing element, a missing or non-numeric flag, a null string or any parse error gives false
	 * instead of an exception.
	 */
	private boolean isToGetVolumeInfo(String param) {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(param));
			Document doc = db.parse(is);
			Element requestNode = (Element) DataResolver.getNode(doc, "scenario/request");
			if (null == requestNode || null == requestNode.getAttribute("flag")) {
				return false;
			}
			return Integer.valueOf(requestNode.getAttribute("flag")) == ScenarioConstants.FileContentsRequest.VOLUME_T.getValue();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the raw basic-machine-info reply for the host after turning the parameters into XML;
	 * nothing is parsed here.
	 */
	public String getBasicMachineInfo(IXosoapManager xosoapMngr, ScenarioId scenarioId, long hostIndex, ParameterWithDirtyProperties parameters) throws Exception {
		try {
			Holder<String> managerData = new Holder<String>();
			xosoapMngr.getScenarioDatabyType(scenarioId.getId(), hostIndex, ScenarioConstants.ScenarioDataType.SCENARIO_BASIC_MACHINE_INFO_E, generateXMLFrom(xosoapMngr, parameters), managerData);
			return managerData.value;
		} catch (Exception e) {
			logger.error("Failed to get Scenario Data by Type.", e);
			throw e;
		}
	}

	/**
	 * Leaves one of three outcomes in the string result: the reply itself when it is null, does
	 * not start with '<', or cannot be loaded as properties; null when the scenario's XML config
	 * cannot be fetched; or an empty string plus a ScenarioProp when loading worked. Unlike
	 * parseScenarioData, the config is requested for host index 1 rather than 0.
	 */
	private void parseResultForFillSWProop(IXosoapManager xosoapMngr, ScenarioId scenarioId, String managerData, GetScenarioDataByTypeResult result) throws Exception {
		result.setStringResult(managerData);
		if (null == managerData || false == managerData.startsWith("<")) {
			return;
		}

		Holder<String> configData = new Holder<String>();
		if (!xosoapMngr.getScenarioDatabyType(scenarioId.getId(), 1, ScenarioConstants.ScenarioDataType.SCENARIO_XOCONFIG_E, "", configData)) {
			result.setStringResult(null);
			return;
		}
		if (null == configData.value) {
			result.setStringResult(null);
			return;
		}

		ScenarioDataResolver xmlConfigResolver = new ScenarioDataResolver();
		xmlConfigResolver.parseScenarioConfig(configData.value);

		ScenarioProp scenaroProp = new ScenarioProp();
		ScenarioPropImpl scenarioPropImpl = new ScenarioPropImpl(null, scenaroProp);
		scenarioPropImpl.setXmlConfigParser(xmlConfigResolver);
		if (!scenarioPropImpl.load(managerData, false)) {
			return;
		}
		result.setStringResult("");
		result.setPropertyObject(scenaroProp);
	}

	/**
	 * Fetches the raw statistics XML, renders HTML for the requested host and locale from it, and
	 * lists the localization placeholders found in that HTML.
	 */
	public ScenarioStatisticsHtml getScenaroHostStatisticsHtml(IXosoapManager xosoapMngr, String localeName, ScenarioOpParams opParams) throws Exception {
		Holder<String> managerData = new Holder<String>();
		xosoapMngr.getScenarioStatistics(opParams.getScenarioId().getId(), managerData);
		String html = HostStatisticsResolver.getHostStatisticsHtml(opParams.getScenarioId().getId(), opParams.getHostIndex(), localeName, managerData.value);
		ScenarioStatisticsHtml result = new ScenarioStatisticsHtml();
		result.setHtml(html);
		result.setI18nStringList(findAllI18NStrings(html));
		return result;
	}

	/**
	 * Collects each distinct placeholder made of I18NString_ followed by letters, digits and
	 * underscores. Group 1 is the whole placeholder and group 2 the key after the prefix, so
	 * I18NString_Total_Bytes gives placeholder I18NString_Total_Bytes and key Total_Bytes. Repeats
	 * are kept once, list order follows the HashMap rather than the text, and a bare I18NString_
	 * matches with an empty key.
	 */
	private List<I18NStringInfo> findAllI18NStrings(String string) {
		Map<String, I18NStringInfo> map = new HashMap<String, I18NStringInfo>();
		Pattern pattern = Pattern.compile("(I18NString_([a-zA-Z0-9_]*))");
		Matcher matcher = pattern.matcher(string);
		while (matcher.find()) {
			String placeHolder = matcher.group(1);
			if (!map.containsKey(placeHolder)) {
				I18NStringInfo info = new I18NStringInfo();
				info.setPlaceHolder(placeHolder);
				info.setStringKey(matcher.group(2));
				map.put(placeHolder, info);
			}
		}
		return new ArrayList<I18NStringInfo>(map.values());
	}

	/**
	 * Returns the text value of the first direct property whose id matches, ignoring case, or
	 * null; nested objects are not searched.
	 */
	private String getScenarioPropertyValue(AbstractObject scenaroProp, String propertyId) {
		for (AbstractProp prop : scenaroProp.getProperties()) {
			if (prop.getId().equalsIgnoreCase(propertyId)) {
				return prop.getValueStr();
			}
		}
		return null;
	}

	/**
	 * Same lookup as getScenarioPropertyValue but returns the property itself so its value can be
	 * changed in place, as addHost does.
	 */
	private AbstractProp getScenarioProperty(AbstractObject scenaroProp, String propertyId) {
		for (AbstractProp prop : scenaroProp.getProperties()) {
			if (prop.getId().equalsIgnoreCase(propertyId)) {
				return prop;
			}
		}
		return null;
	}

	/**
	 * Depth-first search that checks a node before its children and returns the first object with
	 * the given id, or null when none matches.
	 */
	private AbstractObject getScenarioPropertyObject(AbstractObject parent, PropConstants.XmcObjectIds id) {
		if (null != parent && parent.getId().equals(id)) {
			return parent;
		}
		for (AbstractObject object : parent.getObjects()) {
			AbstractObject child = getScenarioPropertyObject(object, id);
			if (null != child) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Creates the scenario, then reads the new scenario id and name from the property XML in
	 * param.scenarioData after the create call. The id is written into param as well as into the
	 * result. An empty scenarioData, or one without a ScenarioID property, returns without setting
	 * the result flag or id; a non-numeric ScenarioID throws NumberFormatException.
	 */
	public CreateScenarioResult createScenario(IXosoapManager xosoapMngr, CreateScenarioParam param) throws Exception {
		CreateScenarioResult opResult = new CreateScenarioResult();
		if (!xosoapMngr.createScenario(param)) {
			logger.error(String.format("Failed to create scenario %s.", param.scenarioName));
			return opResult;
		}

		if (param.scenarioData.isEmpty()) {
			return opResult;
		}
		ScenarioProp scenaroProp = new ScenarioProp();
		ScenarioPropImpl scenarioPropImpl = new ScenarioPropImpl(null, scenaroProp);
		scenarioPropImpl.load(param.scenarioData, false);
		String valueStr = getScenarioPropertyValue(scenaroProp, "ScenarioID");
		if (null == valueStr) {
			logger.error(Utils.getMessage("Failed to get the scenarioID, when creating scenario {0}.", new Object[] { param.scenarioName }));
			return opResult;
		}
		param.scenarioId = Long.valueOf(valueStr);
		opResult.setScenarioId(param.scenarioId);

		logger.error(Utils.getMessage("Succeeded to create the new Scenario {0}.", new Object[] { param.scenarioName }));

		opResult.setScenarioName(getScenarioPropertyValue(scenaroProp, "ScenarioName"));
		opResult.setResult(true);
		return opResult;
	}

	/**
	 * This and the next three methods pass their arguments to the manager and return its boolean
	 * or text unchanged.
	 */
	public boolean createScenarioGroup(IXosoapManager xosoapMngr, String groupName, long groupType) throws Exception {
		return xosoapMngr.createScenarioGroup(groupName, groupType);
	}

	public boolean removeScenario(IXosoapManager xosoapMngr, long scenarioId, boolean updateASBU) throws Exception {
		return xosoapMngr.removeScenario(scenarioId, updateASBU);
	}

	public boolean removeScenarioGroup(IXosoapManager xosoapMngr, long groupId, String groupData) throws Exception {

		return xosoapMngr.removeScenarioGroup(groupId, groupData);
	}

	public String getScenarioGroup(IXosoapManager xosoapMngr, long groupId) throws Exception {
		return xosoapMngr.getScenarioGroup(groupId);
	}

	/**
	 * Turns a properties reply into a property object. The scenario's XML config is fetched at
	 * host index 0 and parsed first, then attached to a scenario or host property implementation
	 * that loads the reply, with keepDomTree forwarded to load. When holderImpl is given it
	 * receives that implementation, which generateXMLFrom uses to apply edits and serialize the
	 * document. Other data types, or a config that cannot be fetched, give null.
	 */
	private AbstractObject parseScenarioData(IXosoapManager xosoapMngr, ScenarioId scenarioId, ScenarioDataType dataType, Holder<String> managerData, boolean keepDomTree, Holder<BaseImpl> holderImpl) throws Exception {
		Holder<String> configData = new Holder<String>();
		if (!xosoapMngr.getScenarioDatabyType(scenarioId.getId(), 0, ScenarioConstants.ScenarioDataType.SCENARIO_XOCONFIG_E, "", configData)) {
			logger.error("Failed to scenario xml config file.");
			return null;
		}
		if (null == configData.value) {
			logger.error("Failed to scenario xml config file.");
			return null;
		}
		ScenarioDataResolver xmlConfigResolver = new ScenarioDataResolver();
		xmlConfigResolver.parseScenarioConfig(configData.value);
		if (dataType == ScenarioConstants.ScenarioDataType.SCENARIO_PROPERTIES_E) {
			ScenarioProp scenaroProp = new ScenarioProp();
			ScenarioPropImpl scenarioPropImpl = new ScenarioPropImpl(null, scenaroProp);
			scenarioPropImpl.setXmlConfigParser(xmlConfigResolver);
			scenarioPropImpl.load(managerData.value, keepDomTree);
			if (null != holderImpl)
				holderImpl.value = scenarioPropImpl;
			return scenaroProp;
		} else if (dataType == ScenarioConstants.ScenarioDataType.HOST_PROPERTIES_E) {
			HostProp hostProp = new HostProp();
			HostPropImpl hostPropImpl = new HostPropImpl(null, hostProp);
			hostPropImpl.setXmlConfigParser(xmlConfigResolver);
			hostPropImpl.load(managerData.value, keepDomTree);
			if (null != holderImpl)
				holderImpl.value = hostPropImpl;
			return hostProp;
		} else {
			logger.error("to get Scenario Properties caught the unkown dataType:" + dataType);
			return null;
		}
	}

	/**
	 * Fetches scenario or host properties and parses them through parseScenarioData. Scenario
	 * properties are requested at host index 0 whatever hostIndex says, and the cache id is sent
	 * as the parameter string. Each call costs two manager round trips, one for the properties and
	 * one for the XML config; failed calls and null replies give null after logging.
	 */
	public AbstractObject getScenarioProperties(IXosoapManager xosoapMngr, ScenarioId scenarioId, ScenarioDataType dataType, long hostIndex, boolean keepDomTree, Holder<BaseImpl> holderImpl, String cacheID) throws Exception {
		if (dataType != ScenarioConstants.ScenarioDataType.SCENARIO_PROPERTIES_E && dataType != ScenarioConstants.ScenarioDataType.HOST_PROPERTIES_E) {
			logger.error("getScenarioProperties caught the unkown dataType:" + dataType);
			return null;
		}
		Holder<String> managerData = new Holder<String>();
		if (!xosoapMngr.getScenarioDatabyType(scenarioId.getId(), dataType == ScenarioConstants.ScenarioDataType.SCENARIO_PROPERTIES_E ? 0 : hostIndex, dataType, cacheID, managerData)) {
			logger.error("Failed to getScenarioProperties with dataType:" + dataType);
			return null;
		}
		if (null == managerData.value) {
			logger.error("Failed to getScenarioProperties with dataType:" + dataType);
			return null;
		}
		return parseScenarioData(xosoapMngr, scenarioId, dataType, managerData, keepDomTree, holderImpl);
	}

	/**
	 * Saves edited properties in one commit: the edits, the cache id and, when present, the
	 * failover host index are turned into XML and sent as SCENARIO_SAVE_COMMIT_E at host index 0.
	 * After a successful commit the result becomes the outcome of updateAutoDiscoveryInfo, so a
	 * save can report false when only that follow-up failed. The reply text is returned as the
	 * signature in either case.
	 */
	public ScenarioSaveResult saveScenarioProperties(IXosoapManager xosoapMngr, ScenarioSaveParams opParams, List<ScenarioSaveProperty> properties) throws Exception {
		try {
			ScenarioSaveResult result = new ScenarioSaveResult();
			ParameterWithDirtyProperties dirtyProperties = new ParameterWithDirtyProperties();
			dirtyProperties.setDirtyProperties(properties);
			dirtyProperties.setCacheID(opParams.getCacheID());
			HashMap<String, String> entraSet = new HashMap<String, String>();
			entraSet.put("cache_id", opParams.getCacheID());
			if (null != opParams.getFailoverHostIndex()) {
				entraSet.put("failover_host_index", opParams.getFailoverHostIndex().toString());
			}
			// createExtraXML stores a root element with cache_id and failover_host_index
			// attributes as the extra XML string, which generateXMLFrom then nests inside its
			// param element.
			createExtraXML(dirtyProperties, entraSet);

			Holder<String> managerData = new Holder<String>();
			boolean saveResult = xosoapMngr.setScenarioDatabyType(opParams.getScenarioId().getId(), 0L, ScenarioConstants.ScenarioDataType.SCENARIO_SAVE_COMMIT_E, generateXMLFrom(xosoapMngr, dirtyProperties), managerData);
			result.setResult(saveResult);
			if (saveResult)
				result.setResult(updateAutoDiscoveryInfo(xosoapMngr, opParams, properties));

			result.setSignature(managerData.value);
			return result;
		} catch (Exception e) {
			logger.error("save scenario Properties list caught unkown exception:" + e.getMessage());
			throw e;
		}
	}

	/**
	 * Sends P2V auto-discovery data edited in the save to the manager as database tree XML. Only
	 * the first scenario-level save property is examined; when it has no EXTERNAL_T object, the
	 * object is not auto-discovery data, or its entry list is empty, true is returned without a
	 * call. Entries with empty XML are skipped; the rest are tagged with an autodisc_type
	 * attribute and concatenated under a data root. Any exception, such as unparsable entry XML,
	 * gives false after logging.
	 */
	private boolean updateAutoDiscoveryInfo(IXosoapManager xosoapMngr, ScenarioSaveParams opParams, List<ScenarioSaveProperty> properties) {

		P2vAutoDiscoveryProp p2vAutoDiscoveryProp = null;
		String autoDiscoveryType = "";
		String CONST_AUTODISC_TAG = "autodisc_type";
		boolean success = true;
		for (ScenarioSaveProperty saveProperty : properties) {
			if (!saveProperty.dataType.equals(ScenarioDataType.SCENARIO_PROPERTIES_E))
				continue;
			AbstractObject object = getScenarioPropertyObject(saveProperty.object, PropConstants.XmcObjectIds.EXTERNAL_T);
			if (null == object)
				return true;
			if (!(object instanceof P2vAutoDiscoveryProp))
				return true;
			p2vAutoDiscoveryProp = (P2vAutoDiscoveryProp) object;
			break;
		}
		if (null == p2vAutoDiscoveryProp || p2vAutoDiscoveryProp.getDiscoverInfoList().size() == 0)
			return true;
		StringBuilder newDataBaseTreeXml = new StringBuilder();
		try {
			for (P2vAutoDiscoveryInfo entry : p2vAutoDiscoveryProp.getDiscoverInfoList()) {
				if (entry.getEntryXmlContent().isEmpty())
					continue;
				// An entry named P2V_basic_machine_info is tagged with that type; any other name
				// is tagged as volume information.
				if (entry.getEntryName().equals(PropConstants.XmcObjectIds.P2V_basic_machine_info.toString())) {
					autoDiscoveryType = "P2V_basic_machine_info";
				} else {
					autoDiscoveryType = "P2V_volumes_info";
				}

				/* Update Auto Discovery type */
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder db = dbf.newDocumentBuilder();
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(entry.getEntryXmlContent()));
				Document doc = db.parse(is);
				Element rootElement = doc.getDocumentElement();
				// Basic machine info takes the attribute on its P2V_root child instead of the
				// document element, and only that child is appended to the data sent.
				if (autoDiscoveryType.equals("P2V_basic_machine_info")) {
					rootElement = (Element) com.ca.arcserve.edge.app.rha.common.DataResolver.getNode(rootElement, "./P2V_root");
				}

				Attr typeAttr = rootElement.getAttributeNode(CONST_AUTODISC_TAG);
				if (null == typeAttr) {
					typeAttr = doc.createAttribute(CONST_AUTODISC_TAG);
					typeAttr.setNodeValue(autoDiscoveryType);
					rootElement.getAttributes().setNamedItem(typeAttr);
				} else {
					typeAttr.setNodeValue(autoDiscoveryType);
				}
				/*Append Node*/
				newDataBaseTreeXml.append(com.ca.arcserve.edge.app.rha.common.DataResolver.nodeToString(rootElement));
			}

			logger.info(Utils.getMessage("Attempting to update DataBase tree Property {0} by Scenario Id {1, number, #}.", new Object[] { autoDiscoveryType, opParams.getScenarioId().getId() }));

			ParameterWithDirtyProperties parameter = new ParameterWithDirtyProperties();
			parameter.setDirtyProperties(null);
			// All entries travel together in one SCENARIO_CREATE_DATABASE_DIRECOTRY_E request at
			// host index 0, wrapped in a data element behind an XML declaration and sent without
			// dirty properties.
			parameter.setExtraParameterXMLString("<?xml version=\"1.0\"?><data>" + newDataBaseTreeXml.toString() + "</data>");
			Holder<String> managerData = new Holder<String>();
			success = xosoapMngr.setScenarioDatabyType(opParams.getScenarioId().getId(), 0L, ScenarioConstants.ScenarioDataType.SCENARIO_CREATE_DATABASE_DIRECOTRY_E, generateXMLFrom(xosoapMngr, parameter), managerData);
		} catch (Exception e) {
			logger.error(Utils.getMessage("Failed to update DataBase Property {0} by Scenario Id {1,number,#}.", new Object[] { autoDiscoveryType, opParams.getScenarioId().getId() }), e);
			success = false;
		}
		logger.error(Utils.getMessage("Updating DataBase Property {0} by Scenario Id {1, number, #} returned {2}.", new Object[] { autoDiscoveryType, opParams.getScenarioId().getId(), success }));
		return success;
	}

	/**
	 * Requests the service list at host index 1. On failure the reply text is returned as the
	 * message; on success the result is replaced by the one the parser builds, so its fields come
	 * entirely from the reply.
	 */
	public GetServiceOpResult getScenarioServiceList(IXosoapManager xosoapMngr, GetServiceOpParams opParams) throws Exception {
		Holder<String> managerData = new Holder<String>();
		boolean result = xosoapMngr.getScenarioDatabyType(opParams.getScenarioId().getId(), 1L, ScenarioConstants.ScenarioDataType.SCENARIO_SERVICE_LIST_E, generateXMLFrom(xosoapMngr, opParams.getParamWithDirtyProp()), managerData);
		GetServiceOpResult opResult = new GetServiceOpResult();
		if (!result) {
			opResult.setReturnMessage(managerData.value);
			opResult.setResult(result);
			return opResult;
		}
		opResult = ScenarioDataResolver.parseScenarioServiceList(managerData.value);
		return opResult;
	}

	/**
	 * Builds the parameter XML the data-by-type calls expect: a param_with_dirty_prop root, a
	 * param element with the cache id holding the caller's extra XML, and a props element with one
	 * prop per edited scenario or host property. For each edit the current properties are reloaded
	 * with their DOM tree kept, the edit is applied to that tree, and the whole tree is copied in.
	 * A null param gives an empty string, and so does a failed reload or update, which drops every
	 * other edit with it.
	 */
	private String generateXMLFrom(IXosoapManager xosoapMngr, ParameterWithDirtyProperties param) throws Exception {
		if (null == param)
			return "";

		Document doc = null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.newDocument();
			Element rootNode = doc.createElement("param_with_dirty_prop");
			doc.appendChild(rootNode);

			// The param element is written when there is extra XML or a non-empty cache id, so the
			// cache id must not be null when the extra XML is. For cache id c1 and no extra XML,
			// it is a lone param element with cache_id="c1".
			if (null != param.getExtraParameterXMLString() || !param.getCacheID().isEmpty()) {
				Element paramNode = doc.createElement("param");
				paramNode.setAttribute("cache_id", param.getCacheID());
				rootNode.appendChild(paramNode);
				if (null != param.getExtraParameterXMLString()) {
					// The extra XML is parsed into its own document and its root imported, so it
					// has to be well-formed; a parse failure propagates as SAXException.
					Document extraDoc = ScenarioDataResolver.getDocument(param.getExtraParameterXMLString());
					paramNode.appendChild(doc.importNode(extraDoc.getDocumentElement(), true));
				}
			}
			if (null != param.getDirtyProperties() && param.getDirtyProperties().size() > 0) {
				Element propsNode = doc.createElement("props");
				rootNode.appendChild(propsNode);
				for (ScenarioSaveProperty property : param.getDirtyProperties()) {
					// Edits of any other data type are skipped without notice.
					if (property.dataType != ScenarioDataType.SCENARIO_PROPERTIES_E && property.dataType != ScenarioDataType.HOST_PROPERTIES_E)
						continue;

					// Scenario-level edits use host 0 both when reloading and in the host_index
					// attribute, while a host edit for host 3 yields a prop element with
					// host_index="3".
					long hostIndex = property.dataType == ScenarioDataType.SCENARIO_PROPERTIES_E ? 0 : property.hostIndex;

					Holder<BaseImpl> holder = new Holder<BaseImpl>();
					AbstractObject tmpObject = getScenarioProperties(xosoapMngr, new ScenarioId(property.scenarioId), property.dataType, hostIndex, true, holder, param.getCacheID());
					if (null == tmpObject || null == holder.value) {
						logger.error("Failed to get scenario Properties caught unkown exception, when to generateXMLFrom");
						return "";
					}

					// update applies the edited object to the reloaded implementation, whose
					// document is then copied into the prop element.
					if (!holder.value.update(property.object, null)) {
						logger.error("Failed to update scenario data generateXMLFrom");
						return "";
					}
					Element propNode = doc.createElement("prop");
					propNode.setAttribute("host_index", Long.toString(hostIndex));
					propNode.appendChild(doc.importNode(holder.value.getXmldoc().getDocumentElement(), true));
					propsNode.appendChild(propNode);
				}
			}
		} catch (ParserConfigurationException e) {
			logger.error("parse scenario service list error catch exception" + e.getMessage());
			throw e;
		} catch (SAXException e) {
			logger.error("parse scenario service list error catch exception" + e.getMessage());
			throw e;
		} catch (IOException e) {
			logger.error("parse scenario service list error catch exception" + e.getMessage());
			throw e;
		} catch (Exception e) {
			logger.error(String.format("Failed to call generateXMLFrom scenario %d Properties, with exception message: %s.", param.getScenarioId(), e.getMessage()), e);
			// A PropException.PropertyException is reported as an EdgeServiceFault with
			// EdgeRHA_FailToSaveScenarioProperty and the scenario name as message parameter;
			// parser errors and other exceptions are rethrown as they are.
			if (e instanceof PropException.PropertyException) {
				throw generatEdgeFault(new Object[] {param.getScenarioName()}, EdgeServiceErrorCode.EdgeRHA_FailToSaveScenarioProperty, "");
			}

			throw e;
		}

		return null != doc ? DataResolver.documentToString(doc, false) : "";
	}

	/**
	 * Builds a fault whose bean carries the error code, the message and the message parameters.
	 */
	private EdgeServiceFault generatEdgeFault(Object[] params, String errorCode, String msg) {
		EdgeServiceFaultBean bean = new EdgeServiceFaultBean(errorCode, msg);
		bean.setMessageParameters(params);
		return new EdgeServiceFault(msg, bean);
	}

	/**
	 * Asks whether the host's snapshots can boot and stores the short answer as is; the snapshot
	 * list is parsed only when the answer is 1. The result flag is set true regardless and the
	 * reason holder is not copied, so callers read the answer code rather than the flag.
	 */
	public VmResOpResult checkSnapshotBootable(IXosoapManager xosoapMngr, VmResOpParam param) throws Exception {
		Holder<String> whyNotReason = new Holder<String>();
		Holder<String> snapshotList = new Holder<String>();
		VmResOpResult resOpResult = new VmResOpResult();
		short ret = xosoapMngr.checkSnapshotBootable(param.getScenarioId().getId(), param.getHostIndex(), snapshotList, whyNotReason);
		resOpResult.setCheckSnapshotBootable(ret);
		if (ret == 1) {
			resOpResult.setSnapshotList(ScenarioDataResolver.parseSnapshotList(snapshotList.value));
		}
		resOpResult.setResult(true);
		return resOpResult;

	}

	/**
	 * Cleans up VM resources, passing the caller's index string and remove-scenario flag; the
	 * reason text is copied whatever the outcome.
	 */
	public VmResOpResult cleanupVm(IXosoapManager xosoapMngr, VmResOpParam param) throws Exception {
		VmResOpResult opResult = new VmResOpResult();
		Holder<String> whyNotReason = new Holder<String>();
		boolean ret = xosoapMngr.cleanupVmResource(param.getScenarioId().getId(), param.getIndexString(), param.isToRemoveScenario(), whyNotReason);
		opResult.setResult(ret);
		opResult.setReturnMessage(whyNotReason.value);
		return opResult;
	}

	/**
	 * Reports the manager's verdict on removing the scenario together with its reason text.
	 */
	public ScenarioOpResult canScenarioBeRemoved(IXosoapManager xosoapMngr, long scenarioId) throws Exception {
		Holder<String> whyNotReason = new Holder<String>();
		ScenarioOpResult opResult = new ScenarioOpResult();
		boolean ret = xosoapMngr.canScenarioBeRemoved(scenarioId, whyNotReason);
		opResult.setResult(ret);
		opResult.setReturnMessage(whyNotReason.value);
		return opResult;
	}

	/**
	 * Starts assured recovery on a host. When a check is requested, the scenario state is verified
	 * for an integrity test run first, and a failed check returns with failToCheckState set before
	 * anything starts. An immediate start is requested by setting the start_ar command's
	 * is_immediate value to True; if that cannot be set it is only logged and startAr is still
	 * called.
	 */
	public AssuredRecoveryOpResult startAssuredRecovery(IXosoapManager xosoapMngr, AssuredRecoveryOpParams params) throws Exception {
		AssuredRecoveryOpResult opResult = new AssuredRecoveryOpResult();
		Holder<String> errMessages = new Holder<String>();
		boolean ret = false;
		if (params.isNeedCheck()) {
			ret = xosoapMngr.verifyScenarioState(params.getScenarioId().getId(), params.getHostIndex(), CheckPurposeType.CHECK_FOR_INTEGRITY_TEST_RUN_T.getCheckValue(), errMessages);
			if (!ret) {
				opResult.setFailToCheckState(true);
				opResult.setReturnMessage(errMessages.value);
				return opResult;
			}
		}
		if (params.isImmediateAr()) {
			Holder<String> errorMessage = new Holder<String>();
			if (!xosoapMngr.setXCmdData(params.getScenarioId().getId(), "start_ar", "is_immediate", "True", errorMessage)) {
				logger.error(Utils.getMessage("Failed to set {0} {1} by Scenario Id {2,number,#} with error Message{3}", new Object[] { "start_ar", "is_immediate", params.getScenarioId().getId(), errorMessage.value }));
			}
		}
		ret = xosoapMngr.startAr(params.getScenarioId().getId(), params.getHostIndex(), params.isAutoDBProc(), false, errMessages);
		opResult.setResult(ret);
		opResult.setReturnMessage(errMessages.value);
		return opResult;
	}

	/**
	 * Stopping assured recovery is done by resuming replication on the same host, so both methods
	 * send the same call.
	 */
	public AssuredRecoveryOpResult stopAssuredRecovery(IXosoapManager xosoapMngr, AssuredRecoveryOpParams params) throws Exception {
		return resumeReplication(xosoapMngr, params);
	}

	/**
	 * Resumes replication on the host with the third argument fixed to false; the reply text is
	 * copied whatever the outcome.
	 */
	public AssuredRecoveryOpResult resumeReplication(IXosoapManager xosoapMngr, AssuredRecoveryOpParams params) throws Exception {
		AssuredRecoveryOpResult opResult = new AssuredRecoveryOpResult();
		Holder<String> errMessages = new Holder<String>();
		boolean ret = xosoapMngr.resumeReplication(params.getScenarioId().getId(), params.getHostIndex(), false, errMessages);
		opResult.setResult(ret);
		opResult.setReturnMessage(errMessages.value);
		return opResult;
	}

	/**
	 * Checks credentials for one host together with the scenario data passed in. Without super
	 * permission, the SuperPermission value of the authenticate command is first set to False
	 * under keys built from the manager's session id, e.g. session s1 uses s1_authenticate and
	 * s1_SuperPermission; a failure there is only logged. With no user name the manager is asked
	 * whether the host is already authenticated, otherwise the credentials are added; result is
	 * true exactly when the code equals OK_T's ordinal.
	 */
	public ScenarioOpResult checkAuthentication(IXosoapManager xosoapMngr, CredentialOpParams opParams, ParameterWithDirtyProperties parameters) throws Exception {
		// A null parameter object becomes an empty one so the helpers below can build XML from it.
		if (null == parameters) {
			parameters = new ParameterWithDirtyProperties();
			parameters.setExtraParameterXMLString(null);
		}
		ScenarioOpResult opResult = new ScenarioOpResult();
		if (!opParams.isSuperPermission()) {
			String auth_cmd = xosoapMngr.getSessionId() + "_authenticate";
			String auth_super_permission = xosoapMngr.getSessionId() + "_SuperPermission";
			Holder<String> errorMessage = new Holder<String>();
			if (!xosoapMngr.setXCmdData(opParams.getScenarioId().getId(), auth_cmd, auth_super_permission, "False", errorMessage)) {
				logger.error(Utils.getMessage("Failed to set {0} {1} by Scenario Id {2,number,#} with error Message{3}", new Object[] { auth_cmd, auth_super_permission, opParams.getScenarioId().getId(), errorMessage.value }));
			}
		}
		long returnCode = 0;
		if (null == opParams.getUserName() || opParams.getUserName().isEmpty()) {
			returnCode = isHostAuthenticatedByIndexWithScenarioData(xosoapMngr, opParams, parameters);
			opResult.setReturnCode(returnCode);
			opResult.setResult(returnCode == ScenarioConstants.AuthenticateResult.OK_T.ordinal());
			return opResult;
		}

		returnCode = addCredentialsEx2WithScenarioData(xosoapMngr, opParams, parameters);
		opResult.setReturnCode(returnCode);
		opResult.setResult(returnCode == ScenarioConstants.AuthenticateResult.OK_T.ordinal());
		return opResult;
	}

	/**
	 * Asks through the data-by-type call whether the host is authenticated, sending the edited
	 * scenario data along, and reads the code from the reply using the add-authentication reply
	 * format. A false call or any exception becomes the COMMUNICATION_ERROR_T ordinal, so the
	 * caller gets a code rather than an exception.
	 */
	private long isHostAuthenticatedByIndexWithScenarioData(IXosoapManager xosoapMngr, CredentialOpParams opParams, ParameterWithDirtyProperties dirtyProperties) {
		Holder<String> managerData = new Holder<String>();
		try {
			boolean result = xosoapMngr.getScenarioDatabyType(opParams.getScenarioId().getId(), opParams.getHostIndex(), ScenarioDataType.SCENARIO_IS_HOST_AUTHENTICATED_BYINDEX, generateXMLFrom(xosoapMngr, dirtyProperties),
					managerData);
			if (result) {
				ScenarioDataOpResultParser dataOpResult = new ScenarioDataOpResultParser();
				ScenarioDataResolver.parseReturnXMLData(opParams.getScenarioId().getId(), ScenarioDataType.SCENARIO_ADD_HOST_AUTHENTICATION, managerData.value, dataOpResult);
				return dataOpResult.getReturnCode();
			}
			logger.error(Utils.getMessage("Failed to add credentials to host index {0} by scenario id {1, number, #}.", new Object[] { opParams.getHostIndex(), opParams.getScenarioId().getId() }));
		} catch (Exception e) {
			logger.error(Utils.getMessage("Failed to check credentials by host index {0} and scenario id {1, number, #}.", new Object[] { opParams.getHostIndex(), opParams.getScenarioId().getId() }), e);
		}

		return AuthenticateResult.COMMUNICATION_ERROR_T.ordinal();
	}

	/**
	 * Sends user name, password and domain as attributes of the extra XML, replacing any extra XML
	 * already in the parameters, together with the edited scenario data. A false reply is turned
	 * into an exception so it shares the catch below, where both give the COMMUNICATION_ERROR_T
	 * ordinal; on success the code comes from the parsed reply.
	 */
	private long addCredentialsEx2WithScenarioData(IXosoapManager xosoapMngr, CredentialOpParams opParams, ParameterWithDirtyProperties dirtyProperties) {
		HashMap<String, String> entraSet = new HashMap<String, String>();
		entraSet.put("user_name", opParams.getUserName());
		entraSet.put("password", opParams.getPassword());
		entraSet.put("domain", opParams.getDomainName());
		createExtraXML(dirtyProperties, entraSet);
		Holder<String> managerData = new Holder<String>();
		try {
			boolean result = xosoapMngr.setScenarioDatabyType(opParams.getScenarioId().getId(), opParams.getHostIndex(), ScenarioDataType.SCENARIO_ADD_HOST_AUTHENTICATION, generateXMLFrom(xosoapMngr, dirtyProperties), managerData);
			if (!result) {
				logger.error(Utils.getMessage("Failed to add credentials to host index {0} by scenario id {1, number, #} with wrong result from cs.", new Object[] { opParams.getHostIndex(), opParams.getScenarioId().getId() }));
				throw new Exception();
			}
			ScenarioDataOpResultParser dataOpResult = new ScenarioDataOpResultParser();
			ScenarioDataResolver.parseReturnXMLData(opParams.getScenarioId().getId(), ScenarioDataType.SCENARIO_ADD_HOST_AUTHENTICATION, managerData.value, dataOpResult);
			return dataOpResult.getReturnCode();
		} catch (Exception e) {
			logger.error(Utils.getMessage("Failed to add credentials to host index {0} by scenario id {1, number, #}.", new Object[] { opParams.getHostIndex(), opParams.getScenarioId().getId() }), e);
			return AuthenticateResult.COMMUNICATION_ERROR_T.ordinal();
		}
	}

	/**
	 * Switches over to the host index in the parameters. When that host is not the current
	 * failover host, the switchover index is set first, and a failure to set it ends the call with
	 * the manager's message. An immediate switchover is requested through the switchover command's
	 * is_immediate value, and a failure there also ends the call; otherwise switchover runs with
	 * the run-reverse flag.
	 */
	public SwitchoverOpResult switchover(IXosoapManager xosoapMngr, SwitchoverOpParams params) throws Exception {
		SwitchoverOpResult opResult = new SwitchoverOpResult();
		if (params.getFailoverHostIndex() != params.getHostIndex()) {
			Holder<String> errorMessage = new Holder<String>();
			if (!xosoapMngr.setSwitchoverIndex(params.getScenarioId().getId(), params.getHostIndex(), errorMessage)) {
				opResult.setResult(false);
				opResult.setReturnMessage(errorMessage.value);
				logger.error(String.format("Failed to set swithoverIndex  %d to scenario %d errorMessage{%s}", params.getHostIndex(), params.getScenarioId().getId(), errorMessage.value));
				return opResult;
			} else {
				logger.info(String.format("Successfully set swithoverIndex %d to scenario %d", params.getHostIndex(), params.getScenarioId().getId()));
			}
		}

		Holder<String> errMessages = new Holder<String>();
		if (params.isP2vImmediateSw() && !xosoapMngr.setXCmdData(params.getScenarioId().getId(), "switchover", "is_immediate", (params.isP2vImmediateSw() ? "True" : "False"), errMessages)) {
			logger.error(String.format("Failed to set is_immediate  %d to scenario %d errorMessage{%s}", params.getHostIndex(), params.getScenarioId().getId(), errMessages.value));

			opResult.setReturnMessage(errMessages.value);
			opResult.setResult(false);
			return opResult;
		}
		opResult.setResult(xosoapMngr.switchover(params.getScenarioId().getId(), false, params.isRunReverse(), errMessages));
		opResult.setReturnMessage(errMessages.value);
		return opResult;
	}

	/**
	 * Flattens the topology tree depth-first, parent before children, leaving out nodes with index
	 * 0. For a root 0 whose child is host 1 with children 2 and 3, the list becomes 1, 2, 3.
	 */
	private void collectAllHosts(HostInfo rootInfo, List<HostInfo> hostInfoList) {
		if (rootInfo.getIndex() != 0) {
			hostInfoList.add(rootInfo);
		}

		if (null != rootInfo.getChildNodeList() && rootInfo.getChildNodeList().size() > 0) {
			for (HostInfo hostInfo : rootInfo.getChildNodeList()) {
				collectAllHosts(hostInfo, hostInfoList);
			}
		} else {
			return;
		}
	}

	/**
	 * Returns the first host flagged as failover host, or null when none is flagged.
	 */
	private HostInfo getFailoverHost(List<HostInfo> hostInfoList) {
		for (HostInfo hostInfo : hostInfoList) {
			if (hostInfo.isFailoverHost()) {
				return hostInfo;
			}
		}
		return null;
	}

	/**
	 * Maps a host index to its name by reloading the topology; an empty string means the index was
	 * not found.
	 */
	private String getHostName(IXosoapManager xosoapMngr, long scenarioID, long hostIndex) throws Exception {
		List<HostInfo> hostInfoList = getHostInfoList(xosoapMngr, scenarioID);
		if (null != hostInfoList && hostInfoList.size() > 0) {
			for (HostInfo hostInfo : hostInfoList) {
				if (hostInfo.getIndex() == hostIndex) {
					return hostInfo.getName();
				}
			}
		}
		return "";
	}

	/**
	 * Returns the flattened topology, or an empty list when the manager gives no topology, so
	 * callers can iterate without a null check.
	 */
	private List<HostInfo> getHostInfoList(IXosoapManager xosoapMngr, long scenarioID) throws Exception {
		List<HostInfo> hostInfoList = new ArrayList<HostInfo>();
		HostInfo rootInfo = getTotalNode(xosoapMngr, scenarioID);
		if (null != rootInfo) {
			collectAllHosts(rootInfo, hostInfoList);
		}
		return hostInfoList;
	}

	/**
	 * The master (index 1) is skipped. Each other host gets a status marked ok even when the check
	 * call fails, and that failure is only logged. isVmRunning receives the running flag, and the
	 * starting reason is read only for running VMs.
	 */
	private List<HostVMStatus> checkVMBeforeRun(IXosoapManager xosoapMngr, long scenarioID, List<HostInfo> hostInfoList) throws Exception {
		List<HostVMStatus> vmStatusList = new ArrayList<HostVMStatus>();
		// Every host apart from the master gets an entry, so the list size equals the number of
		// non-master hosts; run reads an empty list as nothing to check.
		for (HostInfo hostInfo : hostInfoList) {
			if (hostInfo.getIndex() == 1L) {
				continue;
			}
			HostVMStatus vmStatus = new HostVMStatus(hostInfo.getIndex());
			Holder<String> errMessages = new Holder<String>();
			Holder<Short> vmStartingReason = new Holder<Short>();
			Holder<Boolean> isVmRunning = new Holder<Boolean>();
			boolean result = xosoapMngr.checkP2VVMRunning(scenarioID, hostInfo.getIndex(), isVmRunning, vmStartingReason, errMessages);
			vmStatus.isVmRunning = isVmRunning.value;
			if (vmStatus.isVmRunning) {
				vmStatus.startingReason = HostVMStatus.VMStartingReason.ShortToReason(vmStartingReason.value);
			}
			vmStatus.setStatus(HostVMStatus.AsyncWaitStatus.ok);
			if (!result) {
				logger.error(String.format("check VM in the scenario id %d failed with the error message %s.", scenarioID, errMessages.value));
			}
			vmStatus.setHostName(hostInfo.getName());
			vmStatusList.add(vmStatus);
		}
		return vmStatusList;
	}

	/**
	 * Copies the default sync kind and exclude-same-size-files flag of the matching scenario into
	 * the holders and returns true; when the scenario is not listed the holders are left untouched
	 * and false is returned after logging. Exceptions from fetching the list propagate.
	 */
	private boolean getScenarioSyncParams(IXosoapManager xosoapMngr, long scenarioID, Holder<SynchronizationKind> syncType, Holder<Boolean> isExcludeSameFiles) throws Exception {
		List<ScenarioBriefInfo> scenarioList = getScenarioDataList(xosoapMngr);
		if (null == scenarioList) {
			return false;
		}
		for (ScenarioBriefInfo scenarioInfo : scenarioList) {
			if (scenarioInfo.getId().getId() == scenarioID) {
				syncType.value = scenarioInfo.getSyncKind();
				isExcludeSameFiles.value = scenarioInfo.isExcludeSameSizeFiles();
				return true;
			}
		}

		logger.error(String.format("Failed to get the scenario %d default Synchronization Type.", scenarioID));
		return false;
	}

	/**
	 * Writes the map entries as attributes of a new root element and stores the serialized element
	 * as the extra XML string, replacing any earlier one. Attribute order follows the HashMap; for
	 * cache_id mapped to c1 the string holds a root element with cache_id="c1". If no document
	 * builder can be created, the error is printed and the extra string stays as it was.
	 */
	private void createExtraXML(ParameterWithDirtyProperties dirtyProperties, HashMap<String, String> extraList) {
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("root");

			Set<Map.Entry<String, String>> entrySet = extraList.entrySet();
			for (Map.Entry<String, String> entry : entrySet) {
				rootElement.setAttribute(entry.getKey(), entry.getValue());
			}

			doc.appendChild(rootElement);

			dirtyProperties.setExtraParameterXMLString(com.ca.arcserve.edge.app.rha.common.DataResolver.nodeToString(rootElement));
		} catch (ParserConfigurationException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Adds a host at the given index, sending the cache id, the scenario signature and the edited
	 * scenario data. signatureChanged is true only when the manager refused with the reply
	 * signature_changed. On success the reply is parsed twice, for operation data such as the new
	 * host's index and as host properties. For P2V scenarios and a new host other than the master,
	 * the VM CPU count, memory size and VM name properties are then set from the reply.
	 */
	public NodeOpResult addHost(IXosoapManager xosoapMngr, NodeOpParams opParams, ParameterWithDirtyProperties dirtyProperties) throws Exception {
		dirtyProperties.setCacheID(opParams.getCacheID());
		HashMap<String, String> entraSet = new HashMap<String, String>();
		entraSet.put("Signature", opParams.getScenarioSig());
		createExtraXML(dirtyProperties, entraSet);
		NodeOpResult opResult = new NodeOpResult();

		String PROPNAME_HOST_VIRTUAL_MACHINE_CPU = "SpecificReplicaProps.VirtualMachine.CPUInfo";
		String PROPNAME_HOST_VIRTUAL_MACHINE_MEMORY = "SpecificReplicaProps.VirtualMachine.MemoryInfo";

		Holder<String> managerData = new Holder<String>();
		boolean result = xosoapMngr.setScenarioDatabyType(opParams.getScenarioId().getId(), opParams.getHostIndex(), ScenarioConstants.ScenarioDataType.SCENARIO_ADD_HOST_E, generateXMLFrom(xosoapMngr, dirtyProperties),
				managerData);
		opResult.setResult(result);
		opResult.setSignatureChanged(signatureChanged(result, managerData.value));
		if (result) {
			ScenarioDataOpResultParser dataOpResult = new ScenarioDataOpResultParser();
			ScenarioDataResolver.parseReturnXMLData(opParams.getScenarioId().getId(), ScenarioDataType.SCENARIO_ADD_HOST_E, managerData.value, dataOpResult);
			dataOpResult.copyDataTo(opResult);

			opResult.setHostProp((HostProp) parseScenarioData(xosoapMngr, opParams.getScenarioId(), ScenarioDataType.HOST_PROPERTIES_E, managerData, false, null));

			if (opParams.getAppType().equals(ApplicationType.P2V_T) && dataOpResult.getNodeHostIndex() != 1 && null != opResult.getHostProp()) {
				AbstractProp prop = getScenarioProperty(opResult.getHostProp(), PROPNAME_HOST_VIRTUAL_MACHINE_CPU);
				if (null != prop)
					prop.setValue(dataOpResult.getP2vCpuNumber() + "");
				prop = getScenarioProperty(opResult.getHostProp(), PROPNAME_HOST_VIRTUAL_MACHINE_MEMORY);
				if (null != prop)
					prop.setValue(dataOpResult.getP2vMemorySize() + "");
				
				prop = getScenarioProperty(opResult.getHostProp(), PROPNAME_HOST_VIRTUAL_MACHINE_MEMORY);
				if (null != prop)
					prop.setValue(dataOpResult.getP2vMemorySize() + "");
				// default VM name: <master host>_<scenario id>_<host index>
				String PROPNAME_HOST_VIRTUAL_MACHINE_NAME = "SpecificReplicaProps.VirtualMachine.VirtualMachineName";
				// For master host srv, scenario 42 and new host index 3 the name is srv_42_3.
				String virtualMachineName = opParams.getMasterHostName() + "_" + opParams.getScenarioId().getId() + "_" + dataOpResult.getNodeHostIndex();
				prop = getScenarioProperty(opResult.getHostProp(), PROPNAME_HOST_VIRTUAL_MACHINE_NAME);
				if (null != prop)
					prop.setValue(virtualMachineName);
			}
		}
		return opResult;
	}

	/**
	 * Removes a host, sending the cache id and signature with the edited data. On success the
	 * parsed reply data is copied into the result; signatureChanged is evaluated only on the
	 * failure path.
	 */
	public NodeOpResult removeHost(IXosoapManager xosoapMngr, NodeOpParams opParams, ParameterWithDirtyProperties dirtyProperties) throws Exception {
		dirtyProperties.setCacheID(opParams.getCacheID());
		HashMap<String, String> extraSet = new HashMap<String, String>();
		extraSet.put("Signature", opParams.getScenarioSig());
		createExtraXML(dirtyProperties, extraSet);
		NodeOpResult opResult = new NodeOpResult();
		Holder<String> managerData = new Holder<String>();
		boolean result = xosoapMngr.setScenarioDatabyType(opParams.getScenarioId().getId(), opParams.getHostIndex(), ScenarioConstants.ScenarioDataType.SCENARIO_REMOVE_HOST_E, generateXMLFrom(xosoapMngr, dirtyProperties),
				managerData);
		opResult.setResult(result);
		if (result) {
			ScenarioDataOpResultParser dataOpResult = new ScenarioDataOpResultParser();
			ScenarioDataResolver.parseReturnXMLData(opParams.getScenarioId().getId(), ScenarioDataType.SCENARIO_REMOVE_HOST_E, managerData.value, dataOpResult);
			dataOpResult.copyDataTo(opResult);
			return opResult;
		}
		opResult.setSignatureChanged(signatureChanged(result, managerData.value));
		return opResult;
	}

	/**
	 * Renames a host, sending the new name and a True/False check_prompt flag. The reply is parsed
	 * for operation data and as host properties whatever the outcome, so success is judged by the
	 * result flag.
	 */
	public NodeOpResult renameHost(IXosoapManager xosoapMngr, NodeOpParams opParams, ParameterWithDirtyProperties dirtyProperties) throws Exception {
		dirtyProperties.setCacheID(opParams.getCacheID());
		HashMap<String, String> extraSet = new HashMap<String, String>();
		extraSet.put("new_host_name", opParams.getNewHostName());
		extraSet.put("check_prompt", opParams.isCheckPrompt() ? "True" : "False");
		createExtraXML(dirtyProperties, extraSet);
		NodeOpResult opResult = new NodeOpResult();
		Holder<String> managerData = new Holder<String>();
		boolean result = xosoapMngr.setScenarioDatabyType(opParams.getScenarioId().getId(), opParams.getHostIndex(), ScenarioConstants.ScenarioDataType.SCENARIO_RENAME_HOST_E, generateXMLFrom(xosoapMngr, dirtyProperties),
				managerData);
		opResult.setResult(result);
		ScenarioDataOpResultParser dataOpResult = new ScenarioDataOpResultParser();
		ScenarioDataResolver.parseReturnXMLData(opParams.getScenarioId().getId(), ScenarioDataType.SCENARIO_RENAME_HOST_E, managerData.value, dataOpResult);
		dataOpResult.copyDataTo(opResult);
		opResult.setHostProp((HostProp) parseScenarioData(xosoapMngr, opParams.getScenarioId(), ScenarioDataType.HOST_PROPERTIES_E, managerData, false, null));
		return opResult;

	}

	/**
	 * True only for a failed call whose reply equals signature_changed, ignoring case; a null
	 * reply gives false.
	 */
	private boolean signatureChanged(boolean result, String manageData) {
		if (null == manageData)
			return false;
		return !result && (manageData.equalsIgnoreCase("signature_changed"));
	}

	/**
	 * Lists the host's system snapshots of the given type; a failure throws a plain Exception
	 * carrying the manager's message, and parsed recovery points are appended to the result's
	 * list.
	 */
	public P2vSnapshotResult getP2vSnapshotList(IXosoapManager xosoapMngr, P2vSnapshotParams params) throws Exception {
		P2vSnapshotResult p2vResult = new P2vSnapshotResult();
		Holder<String> errMessages = new Holder<String>();
		Holder<String> snapshotInfoXml = new Holder<String>();
		boolean result = xosoapMngr.getSysSnapList(params.getScenarioId(), params.getHostIndex(), params.getSnapshotType(), snapshotInfoXml, errMessages);
		if (!result) {
			throw new Exception(errMessages.value);
		}
		p2vResult.getP2vRecoveryPointList().addAll(ScenarioDataResolver.parseP2vRecoveryList(snapshotInfoXml.value));
		return p2vResult;
	}

	/**
	 * Reads the engine version, OS type and 64-bit flag of a host addressed by name, IP and port;
	 * the port is narrowed from long to int, and a failed call throws an Exception without a
	 * message.
	 */
	public EngineInfoResult getHostEngineInfo(IXosoapManager xosoapMngr, EngineInfoParams opParams) throws Exception {
		EngineInfoResult result = new EngineInfoResult();
		Holder<Boolean> hostOS64Bit = new Holder<Boolean>();
		Holder<String> engineVer = new Holder<String>();
		Holder<Long> hosOSType = new Holder<Long>();
		if (!xosoapMngr.getHostEngineInfo(opParams.getHostName(), opParams.getIp(), (int) opParams.getPort(), hostOS64Bit, engineVer, hosOSType)) {
			throw new Exception();
		}
		result.setEngineVer(engineVer.value);
		result.setHosOSType(hosOSType.value);
		result.setOS64Bit(hostOS64Bit.value);
		return result;

	}

	/**
	 * Finds the first child of the master, index 1. Above the master it descends into the first
	 * child at each level only, because the loop returns on its first pass; a master with no
	 * children, or an empty child list on the way, gives null. For root 0, master 1 and children 2
	 * and 3, host 2 is returned.
	 */
	private HostInfo getFirstReplicaHost(HostInfo rootInfo) {
		if (rootInfo.getIndex() != 0 && rootInfo.getIndex() == 1L) {
			if (null != rootInfo.getChildNodeList() && rootInfo.getChildNodeList().size() > 0) {
				return rootInfo.getChildNodeList().get(0);
			} else {
				return null;
			}
		}
		for (HostInfo hostInfo : rootInfo.getChildNodeList()) {
			return getFirstReplicaHost(hostInfo);
		}
		return null;
	}

	/**
	 * Gets the disk layout mapping of the first replica for the chosen snapshot; with no replica
	 * host a plain Exception is thrown. The replica index is returned with the layout so a later
	 * setDiskLayoutMapping can target it.
	 */
	public DiskMapOpResult getDiskLayoutMapping(IXosoapManager xosoapMngr, DiskMapOpParams opParams) throws Exception {
		HostInfo rootInfo = getTotalNode(xosoapMngr, opParams.getScenarioId());
		HostInfo replicaInfo = getFirstReplicaHost(rootInfo);
		if (replicaInfo == null) {
			throw new Exception();
		}
		Holder<String> mappingResult = new Holder<String>();
		Holder<String> errMessages = new Holder<String>();
		boolean status = xosoapMngr.getDiskLayoutMapping(opParams.getScenarioId(), replicaInfo.getIndex(), opParams.getP2vSnapshot(), mappingResult, errMessages);
		DiskMapOpResult opResult = new DiskMapOpResult();
		opResult.setResult(status);
		opResult.setErrMessage(errMessages.value);
		opResult.setReplicaHostIndex(replicaInfo.getIndex());
		opResult.setDiskLayoutXml(mappingResult.value);
		return opResult;
	}

	/**
	 * Applies an edited disk layout XML to the replica index given in the parameters and returns
	 * the manager's set result and message.
	 */
	public DiskMapOpResult setDiskLayoutMapping(IXosoapManager xosoapMngr, DiskMapOpParams opParams) throws Exception {
		Holder<String> setResult = new Holder<String>();
		Holder<String> errMessages = new Holder<String>();
		boolean status = xosoapMngr.setHostDiskLayout(opParams.getScenarioId(), opParams.getDiskLayoutXml(), opParams.getReplicaIndex(), setResult, errMessages);
		DiskMapOpResult opResult = new DiskMapOpResult();
		opResult.setResult(status);
		opResult.setErrMessage(errMessages.value);
		opResult.setDiskSetResult(setResult.value);
		return opResult;
	}

	/**
	 * Creates a restore scenario, sending the new name and True/False values for is_p2v_reverse
	 * and is_bmr_restore as extra XML. The reply is parsed into the result whatever the status,
	 * then the scenario list is fetched again to attach the brief info whose id matches the parsed
	 * scenario id; with no match the info stays unset.
	 */
	public CreateRestoreScenarioResult createRetoreScenario(IXosoapManager xosoapMngr, CreateRestoreScenarioParams opParams) throws Exception {
		HashMap<String, String> extraSet = new HashMap<String, String>();
		ParameterWithDirtyProperties dirtyProperties = new ParameterWithDirtyProperties();
		extraSet.put("new_scenario_name", opParams.getBackwardScenarioName());
		extraSet.put("is_p2v_reverse", opParams.isP2vReverse() ? "True" : "False");
		extraSet.put("is_bmr_restore", opParams.isBmrRestore() ? "True" : "False");
		createExtraXML(dirtyProperties, extraSet);
		CreateRestoreScenarioResult opResult = new CreateRestoreScenarioResult();
		Holder<String> managerData = new Holder<String>();
		boolean status = xosoapMngr.setScenarioDatabyType(opParams.getScenarioId(), opParams.getHostIndex(), ScenarioDataType.SCENARIO_CREATE_RESTORE_SCENARIO_E, generateXMLFrom(xosoapMngr, dirtyProperties), managerData);
		opResult.setResult(status);
		ScenarioDataResolver.parseCreateRestoreScenarioResult(managerData.value, opResult);
		List<ScenarioBriefInfo> scenarioList = getScenarioDataList(xosoapMngr);
		for (ScenarioBriefInfo scenarioInfo : scenarioList) {
			if (scenarioInfo.getId().getId() == opResult.getScenarioId()) {
				opResult.setScenarioInfo(scenarioInfo);
				return opResult;
			}
		}
		return opResult;
	}

	/**
	 * Verifies a P2V destination by sending source and destination names and ports, the ports as
	 * decimal strings, plus the reverse flag at host index 0; the reply is parsed into the result
	 * whatever the status.
	 */
	public VerifyP2vDestinationResult verifyP2vDestination(IXosoapManager xosoapMngr, VerifyP2vDestinationParams opParams) throws Exception {
		HashMap<String, String> extraSet = new HashMap<String, String>();
		ParameterWithDirtyProperties dirtyProperties = new ParameterWithDirtyProperties();
		extraSet.put("is_p2v_reverse", opParams.isP2vReverse() ? "True" : "False");
		extraSet.put("dest_name", opParams.getDestHostName());
		extraSet.put("dest_port", String.valueOf(opParams.getDestPort()));
		extraSet.put("src_name", opParams.getSrcHostName());
		extraSet.put("src_port", String.valueOf(opParams.getSrcPort()));
		createExtraXML(dirtyProperties, extraSet);
		VerifyP2vDestinationResult opResult = new VerifyP2vDestinationResult();
		Holder<String> managerData = new Holder<String>();
		boolean status = xosoapMngr.setScenarioDatabyType(opParams.getScenarioId(), 0L, ScenarioDataType.SCENARIO_P2V_VERIFY_DEST_E, generateXMLFrom(xosoapMngr, dirtyProperties), managerData);
		opResult.setResult(status);
		ScenarioDataResolver.parseP2PVerifyResult(managerData.value, opResult);
		return opResult;
	}

	/**
	 * Sends the clear-environment request for the host and returns the raw reply as the message.
	 */
	public ScenarioOpResult p2vClearEnv(IXosoapManager xosoapMngr, ScenarioId scenarioId, long hostIndex, ParameterWithDirtyProperties dirtyProperties) throws Exception {
		ScenarioOpResult opResult = new ScenarioOpResult();
		Holder<String> managerData = new Holder<String>();
		boolean status = xosoapMngr.setScenarioDatabyType(scenarioId.getId(), hostIndex, ScenarioDataType.SCENARIO_P2V_CLEAR_ENV_E, generateXMLFrom(xosoapMngr, dirtyProperties), managerData);
		opResult.setReturnMessage(managerData.value);
		opResult.setResult(status);
		return opResult;
	}

	/**
	 * Sends the recovery GUID as the snapshot_guid attribute at host index 0; only the status is
	 * reported.
	 */
	public ScenarioOpResult updateP2vRecoveryGuid(IXosoapManager xosoapMngr, ScenarioId scenarioId, String p2vRecoverGuid) throws Exception {
		ScenarioOpResult opResult = new ScenarioOpResult();
		HashMap<String, String> extraSet = new HashMap<String, String>();
		ParameterWithDirtyProperties dirtyProperties = new ParameterWithDirtyProperties();
		extraSet.put("snapshot_guid", p2vRecoverGuid);
		createExtraXML(dirtyProperties, extraSet);
		Holder<String> managerData = new Holder<String>();
		boolean status = xosoapMngr.setScenarioDatabyType(scenarioId.getId(), 0L, ScenarioDataType.SCENARIO_UPDATE_P2V_RECOVERY_GUID_E, generateXMLFrom(xosoapMngr, dirtyProperties), managerData);
		opResult.setResult(status);
		return opResult;
	}

	/**
	 * Submits a run directly, outside the step flow of run, so no VM check, sync confirmation or
	 * master authentication takes place.
	 */
	public ScenarioOpResult invokeRunServiceDirectly(IXosoapManager xosoapMngr, ScenarioOpParams opParams) throws Exception {
		return runScenario(xosoapMngr, opParams);
	}

	/**
	 * Builds a root element with checked_volumes and advanced_mapping_volumes groups, each holding
	 * checked_volume elements with a volume_path attribute, and sends it at host index 0. A group
	 * is added only when its list has items, so two checked volumes and no advanced ones give a
	 * root with one checked_volumes group of two children.
	 */
	public ScenarioOpResult updateP2vRootDirectory(IXosoapManager xosoapMngr, UpdateDiskMapRootDirOpParams opParams) throws Exception {
		ScenarioOpResult opResult = new ScenarioOpResult();
		ParameterWithDirtyProperties dirtyProperties = new ParameterWithDirtyProperties();
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("root");
			Element checkedVolumes = doc.createElement("checked_volumes");
			for (String item : opParams.getCheckedVolumeList()) {
				Element volume = doc.createElement("checked_volume");
				volume.setAttribute("volume_path", item);
				checkedVolumes.appendChild(volume);
			}
			if (opParams.getCheckedVolumeList().size() > 0) {
				rootElement.appendChild(checkedVolumes);
			}
			Element advancedVolumes = doc.createElement("advanced_mapping_volumes");
			for (String item : opParams.getAdvancedDirectoryList()) {
				Element volume = doc.createElement("checked_volume");
				volume.setAttribute("volume_path", item);
				advancedVolumes.appendChild(volume);
			}
			if (opParams.getAdvancedDirectoryList().size() > 0) {
				rootElement.appendChild(advancedVolumes);
			}
			doc.appendChild(rootElement);
			dirtyProperties.setExtraParameterXMLString(com.ca.arcserve.edge.app.rha.common.DataResolver.nodeToString(rootElement));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			logger.error(String.format("Failed to create the xml parameter, when to update the root directory for the disk mapping information.", opParams.getScenarioId()));
			opResult.setResult(false);
		}

		Holder<String> managerData = new Holder<String>();
		boolean status = xosoapMngr.setScenarioDatabyType(opParams.getScenarioId().getId(), 0L, ScenarioDataType.SCENARIO_UPDATE_P2V_ROOT_DIR_FOR_DISKMAPPING_E, generateXMLFrom(xosoapMngr, dirtyProperties), managerData);
		opResult.setResult(status);
		return opResult;

	}

	/**
	 * Sets a rewind bookmark from the whole parameter object; only the boolean is reported and the
	 * error text is not copied.
	 */
	public ScenarioOpResult setRewindBook(IXosoapManager xosoapMngr, SetRewindBookmarkOpParams opParams) throws Exception {
		ScenarioOpResult opResult = new ScenarioOpResult();
		Holder<String> errorMessages = new Holder<String>();
		opResult.setResult(xosoapMngr.setRewindBook(opParams, errorMessages));
		return opResult;
	}

	/**
	 * Requests a difference report, passing the whole parameter object; the reply text is copied
	 * whatever the outcome.
	 */
	public ScenarioOpResult requestDiffReport(IXosoapManager xosoapMngr, T opParams) throws Exception {
		ScenarioOpResult opResult = new ScenarioOpResult();
		Holder<String> errMessages = new Holder<String>();
		opResult.setResult(xosoapMngr.requestDiffReport(opParams, errMessages));
		opResult.setReturnMessage(errMessages.value);
		return opResult;
	}

	/**
	 * Sets the switchover command's switchover_index to the active host index before asking for
	 * recovery; a failure to set it is only logged. The option type is sent as its ordinal, and
	 * the holder reused for the recovery call supplies the returned message.
	 */
	public ScenarioOpResult recoverActiveServer(IXosoapManager xosoapMngr, RecoverActiveServerParams opParams) throws Exception {
		ScenarioOpResult opResult = new ScenarioOpResult();

		Holder<String> errorMessage = new Holder<String>();
		if (!xosoapMngr.setXCmdData(opParams.getScenarioId().getId(), "switchover", "switchover_index", String.valueOf(opParams.getActiveHostIndex()), errorMessage)) {
			logger.error(String.format("Failed to set the XCommand parameter, when setting recover active server parameters.", opParams.getScenarioId()));
		}

		opResult.setResult(xosoapMngr.recoverActiveServer(opParams.getScenarioId().getId(), opParams.getOptionType().ordinal(), opParams.isExecuteSync(), errorMessage));
		opResult.setReturnMessage(errorMessage.value);
		return opResult;
	}

	/**
	 * Suspends or resumes replication on the replica host according to the flag, with the fourth
	 * argument fixed to false.
	 */
	public ScenarioOpResult suspendResumeReplication(IXosoapManager xosoapMngr, SuspendResumeParams opParams) throws Exception {
		ScenarioOpResult opResult = new ScenarioOpResult();
		Holder<String> errMessages = new Holder<String>();
		opResult.setResult(xosoapMngr.suspendResumeReplication(opParams.getScenarioId().getId(), opParams.isToSuspend(), opParams.getReplicaHostIndex(), false, errMessages));
		opResult.setReturnMessage(errMessages.value);
		return opResult;
	}

	/**
	 * Starts or stops the is-alive check according to the flag, with the third argument fixed to
	 * false.
	 */
	public ScenarioOpResult startStopIsAliveCheck(IXosoapManager xosoapMngr, StartStopIsAliveCheckParams opParams) throws Exception {
		ScenarioOpResult opResult = new ScenarioOpResult();
		Holder<String> errMessages = new Holder<String>();
		opResult.setResult(xosoapMngr.startStopIsAliveCheck(opParams.getScenarioId().getId(), opParams.isToStart(), false, errMessages));
		opResult.setReturnMessage(errMessages.value);
		return opResult;
	}

	/**
	 * Collects license data in a fixed order: registration, key, company, description (which needs
	 * the key), days to expire, expiry and maintenance times, product type flags, product options
	 * and node counts. An unregistered license returns with only the registered flag set. A failed
	 * key, description, time, type, option or count call throws an EdgeServiceFault with
	 * EdgeRHA_FailedToGetLicenseData, so no partly filled info is returned; the days-to-expire
	 * call is not checked.
	 */
	public ControlServiceLicsenceInfo getLicenseInfo(IXosoapManager xosoapMngr, ControlServiceId controlServiceId) throws Exception {
		ControlServiceLicsenceInfo csKeyInfo = new ControlServiceLicsenceInfo();
		if (!xosoapMngr.isLicenseRegistered()) {
			csKeyInfo.setRegistered(false);
			return csKeyInfo;
		}
		csKeyInfo.setRegistered(true);

		Holder<String> licKey = new Holder<String>();
		if (!xosoapMngr.getLicenseKey(licKey)) {
			logger.error(String.format("Failed to get licence Key of Control Service %d.", controlServiceId.getId()));
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetLicenseData, "");
		}
		csKeyInfo.setLicenceKey(licKey.value);

		String licenseCompany = xosoapMngr.getLicenseCompany();
		csKeyInfo.setCompanyName(licenseCompany);

		Holder<String> licDesc = new Holder<String>();
		if (!xosoapMngr.getLicenseDescprition(licKey.value, licDesc)) {
			logger.error(String.format("Failed to get licence Description information of Control Service %d.", controlServiceId.getId()));
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetLicenseData, "");
		}
		csKeyInfo.setLicenseDescprition(licDesc.value);

		Holder<Integer> days = new Holder<Integer>();
		xosoapMngr.getLicenseDaysToExpire(days);
		csKeyInfo.setLicenseDaysToExpire(days.value);

		Holder<BigInteger> expTime = new Holder<BigInteger>();
		Holder<BigInteger> mntTime = new Holder<BigInteger>();
		if (!xosoapMngr.getLicenseTime(expTime, mntTime)) {
			logger.error(String.format("Failed to get licence Time information of Control Service %d.", controlServiceId.getId()));
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetLicenseData, "");
		}
		csKeyInfo.setExpTime(expTime.value);
		csKeyInfo.setMntTime(mntTime.value);

		Holder<Boolean> isFS = new Holder<Boolean>();
		Holder<Boolean> isDB = new Holder<Boolean>();
		if (!xosoapMngr.getLicenseProductType(isFS, isDB)) {
			logger.error(String.format("Failed to get licence product type information of Control Service %d.", controlServiceId.getId()));
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetLicenseData, "");
		}
		csKeyInfo.setFS(isFS.value);
		csKeyInfo.setDB(isDB.value);

		Holder<Boolean> isHA = new Holder<Boolean>();
		Holder<Boolean> isDR = new Holder<Boolean>();
		Holder<Boolean> isCD = new Holder<Boolean>();
		if (!xosoapMngr.getLicenseProductOpt(isHA, isDR, isCD)) {
			logger.error(String.format("Failed to get licence product opt information of Control Service %d.", controlServiceId.getId()));
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetLicenseData, "");
		}
		csKeyInfo.setHA(isHA.value);
		csKeyInfo.setDR(isDR.value);
		csKeyInfo.setCD(isCD.value);

		Holder<Integer> arNum = new Holder<Integer>();
		Holder<Integer> cdpNum = new Holder<Integer>();
		if (!xosoapMngr.getLicenseNodeCounts(arNum, cdpNum)) {
			logger.error(String.format("Failed to get licence node counts information of Control Service %d.", controlServiceId.getId()));
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetLicenseData, "");
		}
		csKeyInfo.setArNodeNumber(arNum.value);
		csKeyInfo.setCdpNodeNumber(cdpNum.value);
		return csKeyInfo;
	}

	/**
	 * Registers the key with the company name and returns the manager's outcome with its reason
	 * text.
	 */
	public ScenarioOpResult registerLicenseInfo(IXosoapManager xosoapMngr, ControlServiceLicsenceInfo licenseInfo) throws Exception {
		ScenarioOpResult opResult = new ScenarioOpResult();
		Holder<String> failReason = new Holder<String>();
		opResult.setResult(xosoapMngr.regLicenseKey(licenseInfo.getLicenceKey(), licenseInfo.getCompanyName(), failReason));
		opResult.setReturnMessage(failReason.value);
		return opResult;
	}

	/**
	 * Starts the P2V VM from the given snapshot and network mapping; the result carries only the
	 * reason text, as its result flag is not set here.
	 */
	public ScenarioOpResult startP2vVmWithSnapshot(IXosoapManager xosoapMngr, StartVmParams params) throws Exception {
		ScenarioOpResult opResult = new ScenarioOpResult();
		Holder<String> failReason = new Holder<String>();
		xosoapMngr.startP2vVmWithSnapshort(params.getScenarioId(), params.getHostIndex(), params.getNetMappingId(), params.getSnapshotId(), failReason);
		opResult.setReturnMessage(failReason.value);
		return opResult;
	}

	/**
	 * Stops the P2V VM on the host; as with the start method, only the reason text is reported.
	 */
	public ScenarioOpResult stopP2vVmWithSnapshot(IXosoapManager xosoapMngr, StopVMParams params) throws Exception {
		ScenarioOpResult opResult = new ScenarioOpResult();
		Holder<String> failReason = new Holder<String>();
		xosoapMngr.stopP2vVm(params.getScenarioId().getId(), params.getHostIndex(), failReason);
		opResult.setReturnMessage(failReason.value);
		return opResult;
	}

	/**
	 * Writes one prop element with object label, property id, host index, value and a True/False
	 * check_prompt flag as the extra XML string, e.g. host index 2 gives index="2". Returns false
	 * after logging if no document builder can be created.
	 */
	private boolean composeUpdatePromInputParams(UpdatePropInputParams opParams, ParameterWithDirtyProperties dirtyProperties) {

		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("prop");
			rootElement.setAttribute("obj_label", opParams.inputItem.objLabel);
			rootElement.setAttribute("prop_id", opParams.inputItem.dataLabel);
			rootElement.setAttribute("index", "" + opParams.inputItem.hostIndex);
			rootElement.setAttribute("value", opParams.inputItem.value);
			rootElement.setAttribute("check_prompt", opParams.inputItem.checkPrompt ? "True" : "False");

			doc.appendChild(rootElement);
			dirtyProperties.setExtraParameterXMLString(com.ca.arcserve.edge.app.rha.common.DataResolver.nodeToString(rootElement));

			return true;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			logger.error(String.format("Failed to create the xml parameter, when to update properties.", opParams.getScenarioId()));
			return false;
		}
	}

	/**
	 * Sends a single property change for the host through SCENARIO_UPDATE_PROP_E, with the prop
	 * element from composeUpdatePromInputParams as extra XML; the reply is parsed into the result
	 * only when the call succeeds.
	 */
	public UpdatePropResults updatePropByManager(IXosoapManager xosoapMngr, UpdatePropInputParams opParams, ParameterWithDirtyProperties dirtyProperties) throws Exception {

		UpdatePropResults opResult = new UpdatePropResults();
		Holder<String> managerData = new Holder<String>();
		composeUpdatePromInputParams(opParams, dirtyProperties);
		boolean result = xosoapMngr.setScenarioDatabyType(opParams.getScenarioId().getId(), opParams.getHostIndex(), ScenarioDataType.SCENARIO_UPDATE_PROP_E, generateXMLFrom(xosoapMngr, dirtyProperties), managerData);
		opResult.setResult(result);
		if (result) {
			ScenarioDataResolver.parseUpdatePropResult(managerData.value, opResult);
		}
		return opResult;

	}
}
