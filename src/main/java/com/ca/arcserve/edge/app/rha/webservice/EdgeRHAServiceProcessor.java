/*
 * Implements the RHA web service by forwarding each call either to a remote control service or to
 * local stores, and turning every failure into an EdgeServiceFault. Scenario, group, host and VM
 * calls look up a per-session ControlServiceAgent from a connection cache kept in the HTTP
 * session, then hand the object from its getXosoapManager() to a Scenario or ScenarioGroup helper.
 * Control service record, report and export calls first require a logged-in session and then use
 * the data manager, report module or exporter. Remote install calls pass the session's connection
 * cache to the remote install manager. Failures are logged and passed through
 * handleCommonExceptions, which maps connection, credential, timeout and login errors to shared
 * codes; anything it does not match is replaced by a method-specific error code.
 */
package com.ca.arcserve.edge.app.rha.webservice;

import com.ca.arcflash.common.IDirectWebServiceImpl;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFaultBean;
import com.ca.arcserve.edge.app.base.webservice.contract.common.Utils;
import com.ca.arcserve.edge.app.rha.csdatacollector.CSDataCollector;
import com.ca.arcserve.edge.app.rha.dataman.DataManagerFactory;
import com.ca.arcserve.edge.app.rha.dataman.IDataManager;
import com.ca.arcserve.edge.app.rha.dataparsers.BasicMachineInfoParser;
import com.ca.arcserve.edge.app.rha.remoteinstall.IRemoteInstallManager;
import com.ca.arcserve.edge.app.rha.remoteinstall.RemoteInstallManagerFactory;
import com.ca.arcserve.edge.app.rha.report.IReportModule;
import com.ca.arcserve.edge.app.rha.report.ReportModuleFactory;
import com.ca.arcserve.edge.app.rha.webservice.ControlServiceUtility.ControlServiceAgent;
import com.ca.arcserve.edge.app.rha.webservice.contract.AssuredRecoveryOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.AssuredRecoveryOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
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
import com.ca.arcserve.edge.app.rha.webservice.contract.GeneralStatisticsInfoParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GeneralStatisticsInfoResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioCriticalEventOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioDataByTypeResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioEventOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioEventOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetServiceOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetServiceOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostStatsData.QueryStatisticsParameter;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostSummaryStatistics;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vSnapshotParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vSnapshotResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ParameterWithDirtyProperties;
import com.ca.arcserve.edge.app.rha.webservice.contract.RecoverActiveServerParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioLinkInScenarioGroupInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpListResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpRun.RunParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpRun.RunResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpStop.StopParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpStop.StopResult;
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
import com.ca.arcserve.edge.app.rha.webservice.contract.VmResOpParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.VmResOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.basicmachineinfo.BasicMachineInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.AddRemoteInstallHostResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.InstallationSettings;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.QueryRemoteInstallHostsFilter;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallAction;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallLog;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportData;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataQueryInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataType;
import com.ca.arcserve.edge.app.rha.xomngapi.ControlServiceConnector;
import com.ca.arcserve.edge.app.rha.xomngapi.ControlServiceConnector.ControlServiceConnnection;
import com.ca.arcserve.edge.app.rha.xomngapi.ControlServiceConnector.ErrorConnectingControlServiceException;
import com.ca.arcserve.edge.app.rha.xomngapi.ControlServiceConnector.WebServiceReadDataTimeoutException;
import com.ca.arcserve.edge.app.rha.xomngapi.ControlServiceConnector.WrongCredentialException;
import com.ca.arcserve.edge.app.rha.xomngapi.Scenario;
import com.ca.arcserve.edge.app.rha.xomngapi.Scenario.FailedToConnectHostException;
import com.ca.arcserve.edge.app.rha.xomngapi.Scenario.FailedToValicateCredentialException;
import com.ca.arcserve.edge.app.rha.xomngapi.ScenarioGroup;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Each instance is bound to one IDirectWebServiceImpl stub, and all per-user state is reached
 * through that stub's HttpSession. The two manager fields are obtained from their factories when
 * the instance is built and are shared by every call on it.
 */
public class EdgeRHAServiceProcessor implements IEdgeRHAService {

	private static Logger logger = Logger.getLogger(EdgeRHAServiceProcessor.class);

	/**
	 * Source of the HttpSession. Every session check and the per-session connection cache are
	 * reached through it, so it must be non-null before any service call runs.
	 */
	private IDirectWebServiceImpl webSvcImplStub;
	/**
	 * Store for control service records: query, add, update, delete and undelete. In this class it
	 * is used only by the control service management calls, each of which runs tryCheckSession
	 * before touching it.
	 */
	private IDataManager dataManager = DataManagerFactory.getDataManager();
	/**
	 * Handles remote installation hosts, settings, actions and logs. Every call made to it here
	 * also receives the current session's control service connection cache.
	 */
	private IRemoteInstallManager remoteInstallManager = RemoteInstallManagerFactory.getRemoteInstallManager();
	
	/**
	 * Thrown by tryCheckSession when the session shows no login. Each caller catches it as a plain
	 * Exception, and handleCommonExceptions turns it into the Common_Service_NOT_LOGIN fault, so
	 * it never reaches a client as is.
	 */
	@SuppressWarnings("serial")
	public static class NotLoginException extends Exception{
		
	}
	
	/**
	 * The stub is only stored here. Nothing is read from it until a call needs the session.
	 */
	public EdgeRHAServiceProcessor(IDirectWebServiceImpl webSvcImplStub){
		this.webSvcImplStub = webSvcImplStub;
	}
	
	/**
	 * Returns whatever session the stub holds, which may be null. checkSession treats a null
	 * session as not logged in.
	 */
	public HttpSession getSession(){
		return this.webSvcImplStub.getSession();
	}
	
	/**
	 * A session counts as logged in when either the user name attribute or the UUID attribute is
	 * present. It returns false only when there is no session, or when both attributes are
	 * missing. Example: a session holding only a UUID passes.
	 */
	private boolean checkSession() {
		HttpSession session = getSession();
		if(session == null){
			return false;
		}
		String username = (String) session.getAttribute("com.ca.arcflash.webservice.EdgeServiceImpl.UserName");
		String uuid = (String) session.getAttribute("com.ca.arcflash.webservice.EdgeServiceImpl.UUID");
		if(username == null && uuid == null){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * Called first in the calls that work on local stores. The exception it throws is caught by
	 * the caller's catch(Exception) block and mapped to the not-login fault by
	 * handleCommonExceptions.
	 */
	private void tryCheckSession() throws NotLoginException{
		if(!checkSession()){
			throw new NotLoginException();
		}
	}
	
	/**
	 * On first use, creates the EdgeRHASession attribute and its nested web service session data,
	 * so later getters can dereference both without null checks. Objects that already exist are
	 * left in place, which keeps the same connection cache for every request of the session.
	 */
	private void initWebServiceSessionData(HttpSession session) {
		EdgeRHASession sessionData = (EdgeRHASession) session.getAttribute("com.ca.arcflash.webservice.EdgeRHAServiceImpl.EdgeRHASession");
		if (sessionData == null) {
			sessionData = new EdgeRHASession();
			session.setAttribute("com.ca.arcflash.webservice.EdgeRHAServiceImpl.EdgeRHASession", sessionData);
		}
		if (sessionData.getWebServiceSessionData() == null) {
			sessionData.setWebServiceSessionData(new EdgeRHAWebServiceSessionData());
		}
	}
	
	/**
	 * Returns null when checkSession fails. Otherwise it makes sure the session objects exist and
	 * reads the attribute back, so the result is always the object stored in the session.
	 */
	private EdgeRHASession getSessionData() {
		if (!checkSession()) {
			return null;
		}
		HttpSession session = getSession();
		initWebServiceSessionData(session);
		return (EdgeRHASession) session.getAttribute("com.ca.arcflash.webservice.EdgeRHAServiceImpl.EdgeRHASession");
	}
	
	/**
	 * Dereferences the result of getSessionData directly, so it expects a logged-in session. It is
	 * the starting point of every connection cache lookup below.
	 */
	private EdgeRHAWebServiceSessionData getWebServiceSessionData(){
		return (EdgeRHAWebServiceSessionData)getSessionData().getWebServiceSessionData();
	}
	
	/**
	 * The cache is held in the session data. Connections are therefore shared by all calls within
	 * one HTTP session and are not shared across sessions.
	 */
	private ControlServiceConnectionCache getControlServiceConnectionCache() {
		EdgeRHAWebServiceSessionData sessionData = getWebServiceSessionData();
		return sessionData.getControlServiceConnectionCache();
	}
	
	/**
	 * Every scenario-level call starts here. The returned agent's getXosoapManager() object is
	 * what the Scenario and ScenarioGroup helpers operate on, and the lookup is delegated to the
	 * cache's getConnection.
	 */
	private ControlServiceAgent getControlServiceConnection(ControlServiceId controlServiceId) {
		return getControlServiceConnectionCache().getConnection(controlServiceId);
	}
	
	/**
	 * Drops the cached agent for this id from the current session's cache only. Cached connections
	 * in other sessions are not affected.
	 */
	private void removeControlServiceConnection(ControlServiceId controlServiceId) {
		EdgeRHAWebServiceSessionData sessionData = getWebServiceSessionData();
		sessionData.getControlServiceConnectionCache().removeConnection(controlServiceId);
	}
	
	/**
	 * Maps the exception types that all calls share to fixed fault codes and throws the result.
	 * For any other type, EdgeServiceFault included, it returns normally, so every caller follows
	 * it with a throw of its own method-specific fault. Where the exception carries control
	 * service info, its host name becomes the fault's single message parameter.
	 */
	public void handleCommonExceptions(Throwable e) throws EdgeServiceFault{
		if (e instanceof ErrorConnectingControlServiceException) {
			String hostName = ((ErrorConnectingControlServiceException) e).getControlServiceInfo().getHostName();
			logger.error(Utils.getMessage("Error connecting control service {0}.", hostName), e);
			throw generatEdgeFault(new Object[]{hostName}, EdgeServiceErrorCode.EdgeRHA_ErrorConnectingControlService, "Error connecting control service.");
		}else if (e instanceof WrongCredentialException) {
			String hostName = ((WrongCredentialException) e).getControlServiceInfo().getHostName();
			logger.error(Utils.getMessage("Wrong credential for control service {0}.", hostName), e);
			throw generatEdgeFault(new Object[]{hostName}, EdgeServiceErrorCode.EdgeRHA_WrongCredentialForControlService, "Wrong credential for control service.");
		}else if (e instanceof WebServiceReadDataTimeoutException
				|| e instanceof SocketTimeoutException) {
			// A plain socket timeout carries no control service info
			String hostName = e instanceof WebServiceReadDataTimeoutException
					? ((WebServiceReadDataTimeoutException) e).getControlServiceInfo().getHostName() : null;
			// Example: a plain SocketTimeoutException gives a null hostName, so both the log line
			// and the fault parameter carry null where a host would be.
			logger.error(Utils.getMessage("Connection session to Control Service {0} ReadData Timeout.", hostName), e);
			throw generatEdgeFault(new Object[]{hostName}, EdgeServiceErrorCode.EdgeRHA_WebServiceReadDataTimeout, "Connection session to Control Service timeout.");
		} else if (e instanceof NotLoginException) {
			// NotLoginException carries no host, so this fault is built without message
			// parameters, using only the common not-login code.
			logger.error("Not logged in.", e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Common_Service_NOT_LOGIN, "Not login");
		}
	}

	/**
	 * Builds the scenario list of one group by joining the control service's full scenario list
	 * with the group's scenario links. The group must be among the groups the control service
	 * returns. Otherwise ErrorGroupNotExist is thrown, and it leaves through the EdgeServiceFault
	 * catch with its code unchanged. The result carries the matched group info together with the
	 * filtered brief infos.
	 */
	@Override
	public ScenarioOpListResult getScenarioList(ControlServiceId controlServiceId, ScenarioGroupId groupId)throws EdgeServiceFault{
	
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			// All scenarios on the control service, templates included. Filtering down to the
			// group happens below, after the group is resolved.
			List<ScenarioBriefInfo> detailedInfoList = Scenario.newInstance().getScenarioDataList(connection.getXosoapManager());
			
			// A second round trip through the public group-list method, so its failures already
			// arrive as EdgeServiceFault and are rethrown by the first catch.
			List<ScenarioGroupInfo> scenarioGroupInfoList = this.getScenarioGroupList(controlServiceId);
			
			ScenarioGroupInfo scenarioGroupInfo = null;
			
			// Groups are matched with equals on the id object, and the first match wins.
			for (ScenarioGroupInfo item : scenarioGroupInfoList){
				if (item.getId().equals(groupId)){
					scenarioGroupInfo = item;
					break;
				}
			}
			
			List<ScenarioBriefInfo> infoList = new ArrayList<ScenarioBriefInfo>();
			//Scenario list should only be got from groups returned from control service
			if ((null != scenarioGroupInfo) && (null != scenarioGroupInfo.getScenarios())){
				
				// Orders links by scenario id. The binarySearch below must use this same
				// comparator on a list sorted by it, or the search result is undefined.
				Comparator<ScenarioLinkInScenarioGroupInfo> linkComparator = new Comparator<ScenarioLinkInScenarioGroupInfo>()
				{

					@Override
					public int compare(ScenarioLinkInScenarioGroupInfo first,
							ScenarioLinkInScenarioGroupInfo second) {
						
						return first.scenarioId.compareTo(second.scenarioId);
					}	
					
				};
				
				List<ScenarioLinkInScenarioGroupInfo> scenarioLinks = scenarioGroupInfo.getScenarios();
				
				// Sorting must happen before the binary search. Example: links with ids [7, 3, 5]
				// become [3, 5, 7].
				Collections.sort(scenarioLinks, linkComparator);

				// A normal group keeps only scenarios that have a link in the group. A template
				// group ignores the links and keeps every template scenario on the control
				// service.
				if (!scenarioGroupInfo.isTemplate()){
					for (ScenarioBriefInfo detailedInfo: detailedInfoList){
						
						// The probe wraps the scenario's numeric id in a link object so the
						// comparator can compare it. Example: with sorted links [3, 5, 7], id 5
						// gives index 1 and is kept, while id 4 gives a negative insertion point
						// and is skipped.
						int index = Collections.binarySearch(
								scenarioLinks, 
								new ScenarioLinkInScenarioGroupInfo(Long.valueOf(detailedInfo.getId().getId())), 
								linkComparator);
						if (index< 0){
							continue;
						}			
						
						ScenarioLinkInScenarioGroupInfo linkInfo = scenarioLinks.get(index);
						
						// The link's flag and comment are copied onto the brief info, so these
						// group-specific annotations reach the caller together with the scenario
						// data.
						detailedInfo.setFlag(linkInfo.flag);
						detailedInfo.setComment(linkInfo.comment);
						
						infoList.add(detailedInfo);
						
					}
				}else{
					for (ScenarioBriefInfo detailedInfo: detailedInfoList){
						
						if (detailedInfo.isTemplate()){
							infoList.add(detailedInfo);
						}
					}
				}
			}else{
				// Also reached when the group exists but its scenario link list is null.
				logger.error(Utils.getMessage("Scenario Group {0, number,#} does not exist.", groupId.getId()));
				throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorGroupNotExist, "Error getting scenario list.");
			}
			
			ScenarioOpListResult result = new ScenarioOpListResult();
			result.setGroupInfo(scenarioGroupInfo);
			result.setListScenarioBriefInfo(infoList);
			
			return result;
		}catch(EdgeServiceFault e){
			logger.error(Utils.getMessage("Failed to get the scenario list from Control Service Id {0}.", controlServiceId.getId()), e);
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to get the scenario list from Control Service Id {0}.", controlServiceId.getId()), e);
			handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorGettingScenarioList, "Error getting scenario list.");
		}
	}
	
	/**
	 * Counts non-template scenarios per state bucket, either over the whole control service or
	 * over one group. The group path reuses getScenarioList, so an unknown group surfaces as its
	 * ErrorGroupNotExist fault. A template group yields all-zero counts, because only templates
	 * come back and templates are skipped here.
	 */
	@Override
	public GeneralStatisticsInfoResult getScenarioStatsSummary(ControlServiceId controlServiceId,
			GeneralStatisticsInfoParams opParams)throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			List<ScenarioBriefInfo> detailedInfoList = new ArrayList<ScenarioBriefInfo>();
			
			// A missing group id is handled the same way as asking for all scenarios.
			if(opParams.isIncludeAllScenarios() || null == opParams.getGroupId())
			{
				detailedInfoList = Scenario.newInstance().getScenarioDataList(connection.getXosoapManager());
			}
			else
			{
				ScenarioOpListResult opResult = this.getScenarioList(controlServiceId, opParams.getGroupId());
				detailedInfoList = opResult.getListScenarioBriefInfo();
				
			}
			
			GeneralStatisticsInfoResult statsSummaryResult = new GeneralStatisticsInfoResult();
			
			int totalScenariosRunning = 0;
			int totalScenariosStopped = 0;
			int totalScenariosUnkown = 0;
			int totalScenarioAR = 0;
			int totalScenarioReboot = 0;
			
			
			// Each scenario falls into exactly one bucket, tested in this order, and any state not
			// named here counts as unknown. Example: states RUN_T, RUN_ASSESSMENT_T, STOP_T,
			// READY_TO_REBOOT_T, AR_T and one other state give running 2, stopped 1, reboot 1, AR
			// 1 and unknown 1.
			for (ScenarioBriefInfo scenarioInfo : detailedInfoList){
				if (scenarioInfo.isTemplate()){
					continue;
				}	
				if(scenarioInfo.getState().equals(ScenarioState.RUN_ASSESSMENT_T) || scenarioInfo.getState().equals(ScenarioState.RUN_T)){
					totalScenariosRunning ++;
				}else if(scenarioInfo.getState().equals(ScenarioState.STOP_T)){
					totalScenariosStopped ++;
				}else if(scenarioInfo.getState().equals(ScenarioState.PENDING_TO_REBOOT_T) || 
						scenarioInfo.getState().equals(ScenarioState.NOT_READY_TO_REBOOT_T) || scenarioInfo.getState().equals(ScenarioState.READY_TO_REBOOT_T) ){
					totalScenarioReboot ++;
				}else if(scenarioInfo.getState().equals(ScenarioState.AR_T)){
					totalScenarioAR ++;
				}else{
					totalScenariosUnkown ++;
				}
			}
			statsSummaryResult.setTotalScenariosRunning(totalScenariosRunning);
			statsSummaryResult.setTotalScenarioReboot(totalScenarioReboot);
			statsSummaryResult.setTotalScenarioAR(totalScenarioAR);
			statsSummaryResult.setTotalScenariosStopped(totalScenariosStopped);
			statsSummaryResult.setTotalScenariosUnkown(totalScenariosUnkown);
			
			return statsSummaryResult;
		}catch(EdgeServiceFault e){
			logger.error(Utils.getMessage("Failed to get the scenarios status by Control Service Id {0,number,#}.", controlServiceId.getId()), e);
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to get the scenarios status by Control Service Id {0,number,#}.", controlServiceId.getId()), e);
			handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorGettingScenarioList, "Error getting scenarios status.");
		}
	}	
	/**
	 * Passes the parameters to the Scenario helper unchanged. In the catch, the shared mapping
	 * runs first. An EdgeServiceFault falls through it and is rethrown as is, and anything else
	 * becomes FailedToGetCriticalEvents with an empty message.
	 */
	@Override
	public GetScenarioEventOpResult getScenarioCriticalEvents(
			ControlServiceId controlServiceId,
			GetScenarioCriticalEventOpParams opParams) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return Scenario.newInstance().getScenarioCriticalEvents(connection.getXosoapManager(), opParams);
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to get critical events by Scenario id {0,number,#} .", opParams.getScenarioId().getId()), e);
			this.handleCommonExceptions(e);
			if(e instanceof EdgeServiceFault){
				throw (EdgeServiceFault)e;
			}else{
				throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetCriticalEvents, "");
			}
		}
	}

	/**
	 * Same flow as the critical-events call, but through the helper's getScenarioEvents. Unmatched
	 * non-fault failures become FailedToGetEvents.
	 */
	@Override
	public GetScenarioEventOpResult getScenarioEvents(
			ControlServiceId controlServiceId,
			GetScenarioEventOpParams opParams) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return Scenario.newInstance().getScenarioEvents(connection.getXosoapManager(), opParams);
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to get events by Scenario id {0,number,#} .", opParams.getScenarioId().getId()), e);
			this.handleCommonExceptions(e);
			if(e instanceof EdgeServiceFault){
				throw (EdgeServiceFault)e;
			}else{
				throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetEvents, "");
			}
		}
	}

	/**
	 * Same catch shape as getScenarioEvents and the same FailedToGetEvents code for unmatched
	 * failures, so the error code alone does not tell which of the two calls failed.
	 */
	@Override
	public GetScenarioEventOpResult checkScenarioEvents(
			ControlServiceId controlServiceId,
			GetScenarioEventOpParams opParams) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return Scenario.newInstance().checkScenarioEvents(connection.getXosoapManager(), opParams);
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to check Scenario id {0,number,#} events.", opParams.getScenarioId().getId()), e);
			this.handleCommonExceptions(e);
			if(e instanceof EdgeServiceFault){
				throw (EdgeServiceFault)e;
			}else{
				throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetEvents, "");
			}
		}
	}

	/**
	 * Adds credentials for a scenario host through the helper's addCredentialsEx2 call. The
	 * failure log records only the host index and the user name from opParams. A fault from the
	 * helper passes through without being logged here.
	 */
	@Override
	public ScenarioOpResult addCredential(ControlServiceId controlServiceId,
			CredentialOpParams opParams) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return Scenario.newInstance().addCredentialsEx2(connection.getXosoapManager(), opParams);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(
					Utils.getMessage("Failed to add user credentials to the host index {0} with user name {1}", 
					opParams.getHostIndex(),
					opParams.getUserName()), 
					e);
			handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToAddUserCredentials,"");
		}
	}
	
	/**
	 * An EdgeServiceFault from the helper passes through without logging. Other failures are
	 * logged, mapped if they are common, and otherwise become FailedToVerifyScenarioState.
	 */
	@Override
	public ScenarioOpResult verifyScenarioState(ControlServiceId controlServiceId,
			VerifyStateOpParam opParams) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return Scenario.newInstance().verifyScenarioState(connection.getXosoapManager(), opParams);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to verify Scenario id {0,number,#} state.", opParams.getScenarioId().getId()), e);
			handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToVerifyScenarioState, "");
		}
	}

	/**
	 * Unlike most of its siblings, this method logs an EdgeServiceFault, without its stack trace,
	 * before rethrowing it. Unmatched failures become FailedToValidateScenario.
	 */
	@Override
	public ScenarioOpResult validateScenario(ControlServiceId controlServiceId,
			ScenarioOpParams opParams) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return Scenario.newInstance().validateScenario(connection.getXosoapManager(), opParams);
		}catch(EdgeServiceFault e){
			logger.error(Utils.getMessage("Failed to validate Scenario id {0,number,#}.", opParams.getScenarioId()));
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to validate Scenario id {0,number,#}.", opParams.getScenarioId()), e);
			handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToValidateScenario,"");
		}
	}

	/**
	 * Two helper exceptions get their own codes before the generic path. A host that cannot be
	 * reached during authentication becomes FailToConnectHost, and a failed credential check
	 * becomes FailToValidateCredentialWithUnknowError; neither passes through
	 * handleCommonExceptions. There is no EdgeServiceFault branch, so a fault thrown by the helper
	 * lands in the generic catch and is replaced by FailedToRunScenario.
	 */
	@Override
	public RunResult runScenario(ControlServiceId controlServiceId,
			RunParams opParams) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return Scenario.newInstance().run(connection.getXosoapManager(), opParams);
		}catch(Scenario.FailedToConnectHostException e){
			logger.error(Utils.getMessage("Failed to run Scenario id {0,number,#}, because unable to connect to host master when authenticate.", opParams.getScenarioId().getId()), e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailToConnectHost, "");
		}catch(Scenario.FailedToValicateCredentialException e){
			logger.error(Utils.getMessage("Failed to run Scenario id {0,number,#}, because unable to validate user credentials on master host.", opParams.getScenarioId().getId()), e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailToValidateCredentialWithUnknowError, "");
		}catch(Exception e){
			// The shared mapping runs before the log line, so common failures are logged only by
			// handleCommonExceptions.
			this.handleCommonExceptions(e);
			logger.error(Utils.getMessage("Failed to run Scenario id {0,number,#}, with unkown error.", opParams.getScenarioId().getId()), e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToRunScenario, "");
		}
	}

	/**
	 * Reads control service records from the local data manager, not from any control service,
	 * once login is confirmed. It passes no host name pattern and leaves out records marked
	 * deleted.
	 */
	@Override
	public List<ControlServiceInfo> getControlServiceList() throws EdgeServiceFault {
		
		try{
			tryCheckSession();
			
			return dataManager.queryControlServices(null, false);
		
		}catch(Exception e){
				logger.error("Failed to get Control Service list.", e);
				this.handleCommonExceptions(e);
				throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorGettingCSList,"Error getting Control Service list.");
		}	
	}

	/**
	 * Returns the groups as the control service reports them; getScenarioList depends on this list
	 * to resolve group ids. There is no EdgeServiceFault branch, so every failure the shared
	 * mapping does not match, a fault included, becomes ErrorGettingSGList.
	 */
	@Override
	public List<ScenarioGroupInfo> getScenarioGroupList(ControlServiceId controlServiceId) throws EdgeServiceFault {
		
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			return ScenarioGroup.newInstance().getScenarioGroupList(connection.getXosoapManager());
			
			
		}catch(Exception e){
			this.handleCommonExceptions(e);
			logger.error(Utils.getMessage("Failed to get scenario group list on Control Service Id {0,number,#}.", controlServiceId.getId()), e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorGettingSGList, "Error getting scenario group list.");
		}
		
	}	
	
	/**
	 * Stores the record directly through the data manager. It does none of the duplicate-name
	 * check, connection test or initial data collection that addControlService performs. On
	 * failure, the host name is the fault's message parameter.
	 */
	@Override
	public boolean saveControlSeviceSettings(
			ControlServiceInfo controlServiceInfo) throws EdgeServiceFault {
		try{
			tryCheckSession();

			dataManager.addControlService(controlServiceInfo);
			return true;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to save Control Service {0} settings.", controlServiceInfo.getHostName()), e);
			this.handleCommonExceptions(e);
			throw generatEdgeFault(new Object[]{controlServiceInfo.getHostName()}, EdgeServiceErrorCode.EdgeRHA_ErrorToSaveCSSettings, "");
		}
	}

	/**
	 * Only shows that a connection with these settings can be opened and closed; nothing is
	 * stored. Faults from testControlServiceInfo pass through with their specific codes. A missing
	 * login becomes the not-login fault through handleCommonExceptions, and anything else
	 * unmatched gets ErrorToSaveCSSettings with the host name.
	 */
	@Override
	public boolean testControlSeviceSettings(
			ControlServiceInfo controlServiceInfo) throws EdgeServiceFault {
		
		try{
			tryCheckSession();

			this.testControlServiceInfo(controlServiceInfo);
			return true;
			
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			
			logger.error(Utils.getMessage("Failed to test Control Service {0} settings.", controlServiceInfo.getHostName()), e);
			this.handleCommonExceptions(e);
			throw generatEdgeFault(new Object[]{controlServiceInfo.getHostName()}, EdgeServiceErrorCode.EdgeRHA_ErrorToSaveCSSettings, "");
		}
		
	}

	/**
	 * Reads the stored record for the id from the data manager after the login check. No
	 * connection to the control service is made.
	 */
	@Override
	public ControlServiceInfo getControlServiceInfo(
			ControlServiceId controlServiceId) throws EdgeServiceFault {
		
		try{
			tryCheckSession();

			return dataManager.getControlServiceInfo(controlServiceId);
		}catch(Exception e){
			
			logger.error(Utils.getMessage("Failed to get Control Service Id {0,number,#} settings.", controlServiceId.getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorToGetCSSettings, "");
		}
	}

	/**
	 * Fetches the scenario's host summary statistics list from the helper. Every failure the
	 * shared mapping does not match, including an EdgeServiceFault, becomes
	 * FailedToGetHostSummaryStatistics.
	 */
	@Override
	public List<HostSummaryStatistics> getHostStatstics(
			ControlServiceId controlServiceId, ScenarioId scenarioId)throws EdgeServiceFault {
	
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			return Scenario.newInstance().getHostStatstics(connection.getXosoapManager(), scenarioId);
				
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to get Host Summary Statistics by Scenario id {0,number,#}.", scenarioId.getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetHostSummaryStatistics, "");
		}
		
	}
	
	/**
	 * Mirrors runScenario. Connect and credential failures on the master host become
	 * FailToConnectHost and FailToValidateCredentialWithUnknowError. Everything else goes through
	 * the shared mapping and then becomes FailedToStopScenario. The two specific branches log
	 * without the exception object.
	 */
	@Override
	public StopResult stopScenario(
			ControlServiceId controlServiceId,
			StopParams opParams) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			return Scenario.newInstance().stop(connection.getXosoapManager(), opParams);
			
		}catch(FailedToConnectHostException e){
			logger.error(Utils.getMessage("Failed to stop Scenario id {0,number,#}, because unable to connect to host master when authenticate..", opParams.getScenarioId().getId()));
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailToConnectHost, "");
		}catch(FailedToValicateCredentialException e){
			logger.error(Utils.getMessage("Failed to stop Scenario id {0,number,#}, because unable to add credentials to host master.", opParams.getScenarioId().getId()));
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailToValidateCredentialWithUnknowError, "");
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to stop Scenario id {0,number,#} with unkown error.", opParams.getScenarioId().getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToStopScenario, "");
		}
		
	}
	
	/**
	 * Takes the scenario id as a raw long and returns the helper's getTotalNode result. Unmatched
	 * failures become ErrorGettingHostList.
	 */
	@Override
	public HostInfo getNodeList(ControlServiceId controlServiceId,
			long scenarioId) throws EdgeServiceFault {
		
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			return Scenario.newInstance().getTotalNode(connection.getXosoapManager(), scenarioId);
			
		}catch (Exception e){
			logger.error(Utils.getMessage("Failed to get the scenario node list on Scenario id {0,number,#}.", scenarioId), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorGettingHostList, "Error getting node list.");
		}
	}
	
	/**
	 * Reads one kind of scenario data for one host index, with dataType choosing which kind. The
	 * parameters object is handed to the helper unchanged. Faults pass through; other unmatched
	 * failures become FailedToGetScenarioProperties.
	 */
	@Override
	public GetScenarioDataByTypeResult getScenarioDatabyType(ControlServiceId controlServiceId,
			ScenarioId scenarioId, long hostIndex, ScenarioDataType dataType,
			ParameterWithDirtyProperties parameters) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return Scenario.newInstance().getScenarioDatabyType(connection.getXosoapManager(), scenarioId, hostIndex, dataType, parameters);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to get the Scenario id {0,number,#} properties data with data type {1}.", scenarioId.getId(), dataType),e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetScenarioProperties, "");
		}
		
	}

	/**
	 * Write counterpart of getScenarioDatabyType. The parameters string is handed to the helper as
	 * is, and the helper's string result is returned.
	 */
	@Override
	public String setScenarioDatabyType(ControlServiceId controlServiceId,
			ScenarioId scenarioId, long hostIndex, ScenarioDataType dataType,
			String parameters) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return Scenario.newInstance().setScenarioDatabyType(connection.getXosoapManager(), scenarioId, hostIndex, dataType, parameters);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to set the Scenario id {0,number,#} properties data with data type {1}.", scenarioId.getId(), dataType),e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToSetScenarioProperties, "");
		}
	}
	
	/**
	 * There is no try block, so neither the shared mapping nor a method-specific code applies.
	 * Whatever the connection lookup or the helper throws propagates to the caller unchanged. The
	 * returned list is raw-typed.
	 */
	@Override
	public List getQueryResultList(ControlServiceId controlServiceId,
			QueryStatisticsParameter parameter) throws EdgeServiceFault {
		ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
		return Scenario.newInstance().getQueryResultList(connection.getXosoapManager(), parameter);
	}

	/**
	 * Returns the helper's HTML statistics for the host index in opParams, passing localeName
	 * through. Both the host index and the scenario id appear in the failure log.
	 */
	@Override
	public ScenarioStatisticsHtml getScenaroHostStatisticsHtml(
			ControlServiceId controlServiceId, String localeName, ScenarioOpParams opParams) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			return Scenario.newInstance().getScenaroHostStatisticsHtml(connection.getXosoapManager(), localeName, opParams);
			
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to get the host index {0} statistics html by Scenario id {1,number,#} .", opParams.getHostIndex(), opParams.getScenarioId().getId()),e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetScenarioHostStatistics, "");
		}
	}

	/**
	 * Requests properties for one data type and host index. The helper's extra arguments are
	 * always false and null here, and the cache id is taken from the scenario id object.
	 */
	@Override
	public AbstractObject getScenarioProperties(
			ControlServiceId controlServiceId, ScenarioId scenarioId,
			ScenarioDataType dataType, long hostIndex) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return Scenario.newInstance().getScenarioProperties(connection.getXosoapManager(), scenarioId, dataType, hostIndex, false, null, scenarioId.getCacheId());
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to get Scenario id {0,number,#} properties with datatype {1} and the host index {2}.", scenarioId.getId(), dataType, hostIndex), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetScenarioProperties,"");
		}
	}
	
	/**
	 * Creates a scenario from param. When a failure is not matched by the shared mapping, the
	 * scenario name is attached as the fault's message parameter.
	 */
	@Override
	public CreateScenarioResult createScenario(ControlServiceId controlServiceId,
			CreateScenarioParam param) throws EdgeServiceFault {
		
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			return Scenario.newInstance().createScenario(connection.getXosoapManager(), param);
			
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to create scenario name {0} on Control Service id {1}.", param.scenarioName, controlServiceId.getId()), e);
			this.handleCommonExceptions(e);
			throw generatEdgeFault(
					new Object[]{param.scenarioName}, 
					EdgeServiceErrorCode.EdgeRHA_FailedToCreateScenario, "");
		}
			
	}

	/**
	 * Creates the group through the Scenario helper, not ScenarioGroup. The group type is a raw
	 * long passed on unchanged, and the group name becomes the fault parameter on failure.
	 */
	@Override
	public boolean createScenarioGroup(ControlServiceId controlServiceId,
			String groupName, long groupType) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			return Scenario.newInstance().createScenarioGroup(connection.getXosoapManager(), groupName, groupType);
			
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to create scenario group {0} on Control Service id {1}.", groupName, controlServiceId.getId()), e);
			this.handleCommonExceptions(e);
			throw generatEdgeFault(
					new Object[]{groupName}, 
					EdgeServiceErrorCode.EdgeRHA_FailedToCreateScenarioGroup, "");
		}
	}
	
	/**
	 * Takes a raw long scenario id. The updateASBU flag is passed to the helper unchanged, and the
	 * helper's boolean is returned.
	 */
	@Override
	public boolean removeScenario(ControlServiceId controlServiceId,
			long scenarioId, boolean updateASBU) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			return Scenario.newInstance().removeScenario(connection.getXosoapManager(), scenarioId, updateASBU);
			
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to remove Scenario id {0,number,#} on Control Service id {1}.", scenarioId, controlServiceId.getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(
					EdgeServiceErrorCode.EdgeRHA_FailedToRemoveScenario, "");
		}
	}

	/**
	 * Removes a group by its numeric id. The groupData string is passed along with the id
	 * unchanged.
	 */
	@Override
	public boolean removeScenarioGroup(ControlServiceId controlServiceId,
			long groupId, String groupData) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			return Scenario.newInstance().removeScenarioGroup(connection.getXosoapManager(), groupId, groupData);
			
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to remove Scenario Group id {0} on Control Service id {1}.", groupId, controlServiceId.getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(
					EdgeServiceErrorCode.EdgeRHA_FailedToRemoveScenarioGroup, "");
		}
	}

	/**
	 * Goes through ScenarioGroup, like getScenarioGroupList. The catch runs the shared mapping
	 * first, then rethrows an EdgeServiceFault as is, and wraps anything else with the group name
	 * as the message parameter.
	 */
	@Override
	public boolean saveScenarioGroup(ControlServiceId controlServiceId,
			ScenarioGroupInfo groupInfo) throws EdgeServiceFault {

		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			return ScenarioGroup.newInstance().saveScenarioGroup(connection.getXosoapManager(), groupInfo);
			
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to save Scenario Group {0} on Control Service {1}.", groupInfo.getName(), controlServiceId.getId()), e);
			this.handleCommonExceptions(e);
			if(e instanceof EdgeServiceFault){
				throw (EdgeServiceFault)e;
			}else{
				throw generatEdgeFault(
						new Object[]{groupInfo.getName()}, 
						EdgeServiceErrorCode.EdgeRHA_FailedToSaveScenarioGroupInfo, "");
			}
		}
	
	}

	
	/**
	 * Returns the group as the string the helper produces. Unmatched failures use the same
	 * ErrorGettingSGList code as the group list call.
	 */
	@Override
	public String getScenarioGroup(ControlServiceId controlServiceId,
			long groupId) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return Scenario.newInstance().getScenarioGroup(connection.getXosoapManager(), groupId);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to get Scenario Group id {0} on Control Service {1}.", groupId, controlServiceId.getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorGettingSGList, "");
		}
	}
	
	/**
	 * Builds the fault but does not throw it, so callers write throw generatEdgeFault(...). The
	 * bean carries the error code, the message and the message parameters. Example: new
	 * Object[]{hostName} with EdgeRHA_ErrorAddingControlService gives a fault whose single
	 * parameter is that host name.
	 */
	private EdgeServiceFault generatEdgeFault(Object[] params, String errorCode, String msg){
		EdgeServiceFaultBean bean = new EdgeServiceFaultBean(errorCode, msg);
		bean.setMessageParameters(params);
		return new EdgeServiceFault(msg, bean);			
	}

	/**
	 * Saves the listed properties for the scenario that scenarioParams describes. On an unmatched
	 * failure, the scenario name from scenarioParams is the fault parameter.
	 */
	@Override
	public ScenarioSaveResult saveScenarioProperties(
			ControlServiceId controlServiceId, ScenarioSaveParams scenarioParams,
			List<ScenarioSaveProperty> properties) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return Scenario.newInstance().saveScenarioProperties(connection.getXosoapManager(), scenarioParams, properties);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to save Scenario {0} properties on Control Service {1}.", scenarioParams.getScenarioName(), controlServiceId.getId()), e);
			this.handleCommonExceptions(e);
			throw generatEdgeFault(new Object[]{scenarioParams.getScenarioName()}, EdgeServiceErrorCode.EdgeRHA_FailToSaveScenarioProperty,"");
		}
	}

	/**
	 * Lists the services the helper reports for the scenario in opParams. Faults pass through;
	 * other unmatched failures become FailedToGetWindowsServiceList.
	 */
	@Override
	public GetServiceOpResult getScenarioServiceList(
			ControlServiceId controlServiceId, GetServiceOpParams opParams)
			throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return Scenario.newInstance().getScenarioServiceList(connection.getXosoapManager(), opParams);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to get Windows Service by Scenario id {0,number,#} on Control Service {1}.", opParams.getScenarioId().getId(), controlServiceId.getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetWindowsServiceList, "");
		}
	}

	/**
	 * Fetches raw machine data as a string and parses it with a fresh BasicMachineInfoParser. The
	 * raw string is also stored on the result through setAutoDiscoveryInfo, so callers get both
	 * the parsed fields and the original text. A parser exception lands in the generic branch as
	 * FailedToGetBasicInfo.
	 */
	@Override
	public BasicMachineInfo getBasicMachineInfo(
			ControlServiceId controlServiceId, ScenarioId scenarioId,
			long hostIndex, ParameterWithDirtyProperties parameters)
			throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			BasicMachineInfoParser parser = new BasicMachineInfoParser();
			
			String managerData = Scenario.newInstance().getBasicMachineInfo(connection.getXosoapManager(), scenarioId, hostIndex, parameters);
			BasicMachineInfo basicMachineInfo = parser.parse(managerData);
			basicMachineInfo.setAutoDiscoveryInfo(managerData);
			
			return basicMachineInfo;
		}catch(EdgeServiceFault e){
			logger.error("Error getting basic machine info.", e);
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Error getting basic machine info on the host index {0} by Scenario Id {1, number, #}.", hostIndex, scenarioId.getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetBasicInfo,"Error getting basic machine info.");
		}
	}

	/**
	 * Hands the VM resource parameters to the helper and returns its result. Faults pass through;
	 * other unmatched failures become FailedToCheckVMStatus.
	 */
	@Override
	public VmResOpResult checkSnapshotBootable(ControlServiceId controlServiceId,
			VmResOpParam param) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			return Scenario.newInstance().checkSnapshotBootable(connection.getXosoapManager(), param);
			
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to check the status of Virtual Machine on the host index {0} by Scenario id {1,number,#}.", param.getHostIndex(), param.getScenarioId().getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToCheckVMStatus,"");
		}
	}

	/**
	 * Asks the control service whether the scenario can be removed and returns its
	 * ScenarioOpResult. An EdgeServiceFault is logged with the scenario id before being rethrown.
	 */
	@Override
	public ScenarioOpResult canScenarioBeRemoved(
			ControlServiceId controlServiceId, long scenarioId)
			throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			return Scenario.newInstance().canScenarioBeRemoved(connection.getXosoapManager(), scenarioId);
		}catch(EdgeServiceFault e){
			logger.error(Utils.getMessage("Failed to check Scenario id {0,number,#} while removing the scenario.", scenarioId), e);
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to check Scenario id {0,number,#} while removing the scenario.", scenarioId), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToCheckScenarioStatus,"");
		}
	}

	/**
	 * Cleans up VM resources for the host index and scenario in param. Both catch branches log
	 * those two values; unmatched failures become FailedToRemoveVMResources.
	 */
	@Override
	public VmResOpResult cleanupVm(ControlServiceId controlServiceId,
			VmResOpParam param) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			return Scenario.newInstance().cleanupVm(connection.getXosoapManager(), param);
		}catch(EdgeServiceFault e){
			logger.error(Utils.getMessage("Failed to cleanup VM resource on the host index {0} by Scenario id {1,number,#}.", param.getHostIndex(), param.getScenarioId().getId()), e);
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to cleanup VM resource on the host index {0} by Scenario id {1,number,#}.", param.getHostIndex(), param.getScenarioId().getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToRemoveVMResources,"");
		}
	}

	/**
	 * Starts assured recovery for the host index and scenario in param. Faults are logged and
	 * rethrown; other unmatched failures become FailedToStartAR.
	 */
	@Override
	public AssuredRecoveryOpResult startAssuredRecovery(
			ControlServiceId controlServiceId, AssuredRecoveryOpParams param)
			throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			return Scenario.newInstance().startAssuredRecovery(connection.getXosoapManager(), param);
			
		}catch(EdgeServiceFault e){
			logger.error(Utils.getMessage("Failed to start AR on the host index {0} by Scenario id {1,number,#}.", param.getHostIndex(), param.getScenarioId().getId()), e);
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to start AR on the host index {0} by Scenario id {1,number,#}.", param.getHostIndex(), param.getScenarioId().getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToStartAR,"");
		}
	}

	/**
	 * Stop counterpart of startAssuredRecovery, with the same logging on both branches. Unmatched
	 * failures become FailedToStopAR.
	 */
	@Override
	public AssuredRecoveryOpResult stopAssuredRecovery(
			ControlServiceId controlServiceId, AssuredRecoveryOpParams params)
			throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);

			return Scenario.newInstance().stopAssuredRecovery(connection.getXosoapManager(), params);
			
		}catch(EdgeServiceFault e){
			logger.error(Utils.getMessage("Failed to stop AR on the host index {0} by Scenario id {1,number,#}.", params.getHostIndex(), params.getScenarioId().getId()), e);
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to stop AR on the host index {0} by Scenario id {1,number,#}.", params.getHostIndex(), params.getScenarioId().getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToStopAR,"");
		}
	}

	/**
	 * Uses the same AssuredRecoveryOpParams type as the start and stop calls. Unmatched failures
	 * become FailedToResumeReplication.
	 */
	@Override
	public AssuredRecoveryOpResult resumeReplication(
			ControlServiceId controlServiceId, AssuredRecoveryOpParams params)
			throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);

			return Scenario.newInstance().resumeReplication(connection.getXosoapManager(), params);
			
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to resume Replication on the host index {0} by Scenario id {1,number,#}.", params.getHostIndex(), params.getScenarioId().getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToResumeReplication,"");
		}
	}
	/**
	 * Checks credentials on a scenario host, with the dirty properties passed along. The failure
	 * log names the host index, the scenario id and the user name.
	 */
	@Override
	public ScenarioOpResult checkAuthentication(ControlServiceId controlServiceId,
			CredentialOpParams opParams, ParameterWithDirtyProperties parameters)
			throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			return Scenario.newInstance().checkAuthentication(connection.getXosoapManager(), opParams, parameters);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to check Authentication on the host index {0} by Scenario Id {1,number,#} with user name {2}.", opParams.getHostIndex(), opParams.getScenarioId().getId(), opParams.getUserName()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToCheckAuth,"");
		}
	}

	/**
	 * Starts a switchover of the scenario toward the failover host index given in params.
	 * Unmatched failures become FailedToSwitchover.
	 */
	@Override
	public SwitchoverOpResult switchover(ControlServiceId controlServiceId,
			SwitchoverOpParams params) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			
			return Scenario.newInstance().switchover(connection.getXosoapManager(), params);
			
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to start Switchover by Scenario id {0,number,#}, with the Failover host index {1}.", params.getScenarioId().getId(), params.getFailoverHostIndex()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToSwitchover,"");
		}
	}
	
	/**
	 * With no excludeId, any live record with this host name counts as taken. With an excludeId,
	 * the only allowed match is exactly one record carrying that id. Example: updating id 4 to
	 * host cs1 returns false for [4], true for [7] and true for [4, 7].
	 */
	private boolean doesControlServiceNameExist(String hostName, Integer excludeId){
		List<ControlServiceInfo> csList = dataManager.queryControlServices(hostName, false);
		if(excludeId == null){
			return csList.size() > 0;
		} else {
			if(csList.size() == 0){
				return false;
			}else if (csList.size() == 1 && csList.get(0).getId().getId() == excludeId.intValue()){
					return false;
			}else{
				return true;
			}
		}
	}

	/**
	 * Passes the pattern and the deleted flag to the data manager after the login check. The
	 * shared mapping runs before the log line, so a not-login failure is logged only there.
	 */
	@Override
	public List<ControlServiceInfo> queryControlServices(String hostNamePattern, boolean includingDeleted) throws EdgeServiceFault {
		try{
			tryCheckSession();
			
			return dataManager.queryControlServices(hostNamePattern, includingDeleted);
		}
		catch(Exception e){
			this.handleCommonExceptions(e);
			logger.error("Error querying control service.", e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorQueryingControlService, "Error querying control service.");
		}
	}

	/**
	 * Adds a control service record. A deleted record with the same host name is revived. A live
	 * duplicate is rejected. A new record is stored only after its settings pass a connection
	 * test, and initial data collection is then started for the new id. Faults from any step keep
	 * their own codes.
	 */
	@Override
	public ControlServiceId addControlService(ControlServiceInfo controlServiceInfo) throws EdgeServiceFault {
		try{
			tryCheckSession();
		
			// If there is already same name in the deleted records, then undelete the existing one.
			List<ControlServiceInfo> csList = dataManager.queryControlServices(controlServiceInfo.getHostName(), true);
			// Only the first returned record is checked for the deleted mark.
			if(csList.size() > 0 && csList.get(0).isDeleted()){
				ControlServiceId id = csList.get(0).getId();
				// The revive path runs updateControlService, with its duplicate check and
				// connection test, before the undelete. If the update fails, the record stays
				// deleted. On success the old id is returned and no initial data collection is
				// started.
				updateControlService(id, controlServiceInfo);
				dataManager.undeleteControlService(id);
				return id;
			}
			
			// If there is already same name, duplicate control service name is not allowed.
			if(doesControlServiceNameExist(controlServiceInfo.getHostName(), null)){
				// Reached when a live record already uses this host name.
				throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorControlServiceNameDuplicated, "Control service had been added already.");
			}
			
			// Test whether can connect to the control service.
			testControlServiceInfo(controlServiceInfo);

            // Store the control service record
			ControlServiceId id = dataManager.addControlService(controlServiceInfo);

            // Collect the initial data of the new control service
            CSDataCollector.getInstance().collectInitialData(id);

			// Reached only for a new record: it was stored after a successful connection test, and
			// data collection was requested for the new id.
			return id;
		} catch(EdgeServiceFault e){
			throw e;
		} catch(Exception e){
			logger.error(Utils.getMessage("Failed to add Control Service {0}.", controlServiceInfo.getHostName()), e);
			this.handleCommonExceptions(e);
			throw generatEdgeFault(new Object[]{controlServiceInfo.getHostName()}, EdgeServiceErrorCode.EdgeRHA_ErrorAddingControlService, "Error adding control service.");
		}
	}
	
	/**
	 * Rejects a host name that another live record already uses, then checks that the new settings
	 * connect, and only then writes the update, so a failed test leaves the stored record
	 * unchanged. addControlService also calls it when reviving a deleted record.
	 */
	@Override
	public void updateControlService(ControlServiceId controlServiceId, ControlServiceInfo controlServiceInfo) throws EdgeServiceFault {
		try{
			tryCheckSession();
			// If there is already same name duplicated with others, that is not allowed.
			if(doesControlServiceNameExist(controlServiceInfo.getHostName(), controlServiceId.getId())){
				throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorControlServiceNameDuplicated, "Control service name duplicated.");
			}
			
			// Test whether can connect to the control service.
			testControlServiceInfo(controlServiceInfo);
			
			dataManager.updateControlService(controlServiceId, controlServiceInfo);
		} catch(EdgeServiceFault e){
			throw e;
		} catch(Exception e){
			logger.error(Utils.getMessage("Failed to update Control Service {0}.", controlServiceInfo.getHostName()), e);
			this.handleCommonExceptions(e);
			throw generatEdgeFault(new Object[]{controlServiceInfo.getHostName()}, EdgeServiceErrorCode.EdgeRHA_ErrorUpdatingControlService, "Error updating control service.");
		}
	}

	/**
	 * The deleteData flag is passed to the data manager unchanged after the login check.
	 */
	@Override
	public void deleteControlService(ControlServiceId controlServiceId, boolean deleteData) throws EdgeServiceFault {
		try{
			tryCheckSession();

			dataManager.deleteControlService(controlServiceId, deleteData);
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to delete Control Service Id {0,number,#}.", controlServiceId.getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorDeletingControlService, "Error deleting control service.");
		}
	}
	
	/**
	 * Opens a connection with the given settings and closes it right away; success means the host
	 * and the credentials work. Its own catches turn wrong credentials and connect failures into
	 * WrongCredentialToRHAControlService and FailedToConnectRHAControlService before
	 * handleCommonExceptions can see them, so these codes differ from the shared ones. Other
	 * errors go through the shared mapping, for example a socket timeout becomes the read-timeout
	 * fault, and otherwise become FailedToConnectRHAControlService.
	 */
	private void testControlServiceInfo(ControlServiceInfo controlServiceInfo)  throws EdgeServiceFault {
		try{
			ControlServiceConnnection connection = ControlServiceConnector.connect(controlServiceInfo);
			ControlServiceConnector.disconnect(connection);
		} catch (WrongCredentialException e) {
			String message = Utils.getMessage("Error testing control service {0} info. (Wrong credential)", controlServiceInfo.getHostName());
			logger.error(message, e);
			throw  generatEdgeFault(new Object[]{controlServiceInfo.getHostName()}, EdgeServiceErrorCode.EdgeRHA_WrongCredentialToRHAControlService, message);
		} catch (ErrorConnectingControlServiceException e) {
			String message = Utils.getMessage("Error testing control service {0} info. (Connect failed)", controlServiceInfo.getHostName());
			logger.error(Utils.getMessage(message, controlServiceInfo.getHostName()), e);
			throw generatEdgeFault(new Object[]{controlServiceInfo.getHostName()}, EdgeServiceErrorCode.EdgeRHA_FailedToConnectRHAControlService, message);
		} catch (Exception e) {
			String message = Utils.getMessage("Error testing control service {0} info. (Unknown reason)", controlServiceInfo.getHostName());
			logger.error(Utils.getMessage(message, controlServiceInfo.getHostName()), e);
			this.handleCommonExceptions(e);
			throw generatEdgeFault(new Object[]{controlServiceInfo.getHostName()}, EdgeServiceErrorCode.EdgeRHA_FailedToConnectRHAControlService, message);
		}
	}
	
	/**
	 * The catch skips handleCommonExceptions and has no EdgeServiceFault branch. Every failure,
	 * timeouts and login errors included, becomes FailToAddHost, with the host name and the
	 * scenario name as parameters.
	 */
	@Override
	public NodeOpResult addHost(ControlServiceId controlServiceId,
			NodeOpParams opParams,
			ParameterWithDirtyProperties dirtyProperties)
			throws EdgeServiceFault {
	    try
	    {
	    	ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
	    	return Scenario.newInstance().addHost(connection.getXosoapManager(), opParams, dirtyProperties);
	    }catch(Exception e){
			logger.error(Utils.getMessage("Failed to add host to Scenario id {0}", opParams.getScenarioId().getId()), e);
			throw generatEdgeFault(new Object[]{opParams.getHostName(), opParams.getScenarioName()}, EdgeServiceErrorCode.EdgeRHA_FailToAddHost,"");
	    }
	}

	/**
	 * Same catch handling as addHost. Every failure becomes FailToRemoveHost, with the scenario
	 * name as the parameter.
	 */
	@Override
	public NodeOpResult removeHost(ControlServiceId controlServiceId,
			NodeOpParams opParams, ParameterWithDirtyProperties dirtyProperties)
			throws EdgeServiceFault {
		try
	    {
	    	ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
	    	return Scenario.newInstance().removeHost(connection.getXosoapManager(), opParams, dirtyProperties);
	    }catch(Exception e){
			logger.error(Utils.getMessage("Failed to remove the host with the index {0} from Scenario Id {1,number,#}.", 
					opParams.getHostIndex(), opParams.getScenarioId().getId(),
					e));
			throw generatEdgeFault(new Object[]{opParams.getScenarioName()}, EdgeServiceErrorCode.EdgeRHA_FailToRemoveHost,"");
	    }
	}
	
	/**
	 * After the login check, exports one control service's stored data as a string through a new
	 * DataExporter. Failures not matched by the shared mapping are reported under the
	 * EdgeRHA_ErrorGettingScenarioList code.
	 */
	@Override
	public String exportControlServiceData(ControlServiceId controlServiceId) throws EdgeServiceFault {
		try{
			tryCheckSession();
			
			DataExporter exporter = new DataExporter();
			return exporter.exportControlServiceData(controlServiceId);
		}catch(Exception e){
			this.handleCommonExceptions(e);
			logger.error("Error exporting data of control service.", e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorGettingScenarioList, "Error exporting data of control service.");
		}
	}

	@Override
	public void importControlServiceData(ControlServiceId controlServiceId, String dataContents) throws EdgeServiceFault {
		// Not supported.
	}

	/**
	 * Same catch handling as addHost. Every failure becomes FailToRenameHost, with the scenario
	 * name as the parameter.
	 */
	@Override
	public NodeOpResult renameHost(ControlServiceId controlServiceId,
			NodeOpParams opParams, ParameterWithDirtyProperties dirtyProperties)
			throws EdgeServiceFault {
		try
	    {
	    	ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
	    	return Scenario.newInstance().renameHost(connection.getXosoapManager(), opParams, dirtyProperties);
	    }catch(Exception e){
			logger.error(Utils.getMessage("Failed to rename the host with the index {0} by Scenario id {1,number,#}.", 
					opParams.getHostIndex(), opParams.getScenarioId().getId(),
					e));
			throw generatEdgeFault(new Object[]{opParams.getScenarioName()}, EdgeServiceErrorCode.EdgeRHA_FailToRenameHost,"");
	    }
	}

	/**
	 * No shared mapping runs here. Every failure becomes FailToGetSnapshotList, with the
	 * underlying exception's message as the fault message.
	 */
	@Override
	public P2vSnapshotResult getP2vSnapshotList(
			ControlServiceId controlServiceId, P2vSnapshotParams params)
			throws EdgeServiceFault {
		try
	    {
	    	ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
	    	return Scenario.newInstance().getP2vSnapshotList(connection.getXosoapManager(), params);
	    }catch(Exception e){
			logger.error(Utils.getMessage("Failed to get the snapshot list by Scenario id {0,number,#}.", params.getScenarioId()), e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailToGetSnapshotList, e.getMessage());
	    }
	}
	
	/**
	 * No shared mapping runs here. Every failure becomes FailToGetEngineInfo, with the host name
	 * from params as the parameter.
	 */
	@Override
	public EngineInfoResult getHostEngineInfo(
			ControlServiceId controlServiceId, EngineInfoParams params)
			throws EdgeServiceFault {
		try
	    {
	    	ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
	    	return Scenario.newInstance().getHostEngineInfo(connection.getXosoapManager(), params);
	    }catch(Exception e){
			logger.error(Utils.getMessage("Failed to get the engine host {0} info.", params.getHostName()), e);
			throw generatEdgeFault(new Object[]{params.getHostName()}, EdgeServiceErrorCode.EdgeRHA_FailToGetEngineInfo,"");
	    }
	}

	/**
	 * Every failure becomes FailToGetDiskMapping. Unlike setDiskLayoutMapping, there is no
	 * EdgeServiceFault branch and no shared mapping.
	 */
	@Override
	public DiskMapOpResult getDiskLayoutMapping(
			ControlServiceId controlServiceId, DiskMapOpParams opParams)
			throws EdgeServiceFault {
		try
	    {
	    	ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
	    	return Scenario.newInstance().getDiskLayoutMapping(connection.getXosoapManager(), opParams);
        }catch(Exception e){
			logger.error(Utils.getMessage("Failed to get the disk mapping information by Scenario id {0,number,#}.",opParams.getScenarioId()), e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailToGetDiskMapping,"");
	    }
	}

	/**
	 * Write counterpart of getDiskLayoutMapping. Faults pass through, common errors are mapped,
	 * and the rest become FailToSetDiskMapping.
	 */
	@Override
	public DiskMapOpResult setDiskLayoutMapping(
			ControlServiceId controlServiceId, DiskMapOpParams opParams)
			throws EdgeServiceFault {
		try
	    {
	    	ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
	    	return Scenario.newInstance().setDiskLayoutMapping(connection.getXosoapManager(), opParams);
	    }catch(EdgeServiceFault e){
	    	throw e;
	    }catch(Exception e){
			logger.error(Utils.getMessage("Failed to set the disk mapping information by Scenario id {0,number,#}.",opParams.getScenarioId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailToSetDiskMapping,"");
	    }
	}
	/**
	 * Creates the restore scenario that opParams describes. The backward scenario name is both
	 * logged and attached as the fault parameter.
	 */
	@Override
	public CreateRestoreScenarioResult createRetoreScenario(
			ControlServiceId controlServiceId, CreateRestoreScenarioParams opParams)
			throws EdgeServiceFault {
        try
        {
            ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
            return Scenario.newInstance().createRetoreScenario(connection.getXosoapManager(), opParams);
        }catch(EdgeServiceFault e){
            throw e;
        }catch(Exception e){
            logger.error(Utils.getMessage("Failed to create Restore Scenario {0}.", opParams.getBackwardScenarioName()), e);
            this.handleCommonExceptions(e);
            throw generatEdgeFault(new Object[]{opParams.getBackwardScenarioName()}, EdgeServiceErrorCode.EdgeRHA_FailedToCreateRestoreScenario, "");
        }
    }

	/**
	 * Checks the P2V destination that opParams names. The destination host name is the fault
	 * parameter on unmatched failures.
	 */
	@Override
	public VerifyP2vDestinationResult verifyP2vDestination(
			ControlServiceId controlServiceId, VerifyP2vDestinationParams opParams)
			throws EdgeServiceFault {
		try
		{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return Scenario.newInstance().verifyP2vDestination(connection.getXosoapManager(), opParams);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to get P2V destination host {0} data.",opParams.getDestHostName()), e);
			this.handleCommonExceptions(e);
			throw generatEdgeFault(new Object[]{opParams.getDestHostName()}, EdgeServiceErrorCode.EdgeRHA_FailedToGetP2VDestinationInfo,"");
		}
	}
	
	/**
	 * Clears the P2V environment of one host index, passing the dirty properties to the helper.
	 * Unmatched failures become FailedToCleanupP2VEnv.
	 */
	@Override
	public ScenarioOpResult p2vClearEnv(ControlServiceId controlServiceId,
			ScenarioId scenarioId, long hostIndex,
			ParameterWithDirtyProperties dirtyProperties) throws EdgeServiceFault {
		try
	    {
	    	ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
	    	return Scenario.newInstance().p2vClearEnv(connection.getXosoapManager(), scenarioId, hostIndex, dirtyProperties);
	    }catch(EdgeServiceFault e){
	    	throw e;
	    }catch(Exception e){
			logger.error(Utils.getMessage("Failed to cleanup P2V host environments with the index {0} .", hostIndex), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToCleanupP2VEnv,"");
	    }
	}

	/**
	 * Stores the recovery GUID string on the scenario through the helper. Unmatched failures share
	 * the FailedToSetScenarioProperties code with setScenarioDatabyType.
	 */
	@Override
	public ScenarioOpResult updateP2vRecoveryGuid(
			ControlServiceId controlServiceId, ScenarioId scenarioId,
			String p2vRecoverGuid) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return Scenario.newInstance().updateP2vRecoveryGuid(connection.getXosoapManager(), scenarioId, p2vRecoverGuid);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to update P2V recovery GUID {0} by Scenario Id{1,number,#} properties.", p2vRecoverGuid, scenarioId.getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToSetScenarioProperties, "");
		}
	}

    /**
     * Unlike runScenario, connect and credential exceptions get no dedicated codes here, and an
     * EdgeServiceFault from the helper is rethrown unchanged. Other unmatched failures become
     * FailedToRunScenario.
     */
    @Override
    public ScenarioOpResult invokeRunServiceDirectly(ControlServiceId controlServiceId,
                                               ScenarioOpParams opParams) throws EdgeServiceFault {
        try{
            ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
            return Scenario.newInstance().invokeRunServiceDirectly(connection.getXosoapManager(), opParams);
        }catch(EdgeServiceFault e){
            throw e;
        }catch(Exception e){
            logger.error(Utils.getMessage("Failed to run Scenario id {0,number,#}.", opParams.getScenarioId().getId()), e);
            this.handleCommonExceptions(e);
            throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToRunScenario, "");
        }
    }

	/**
	 * Reads the version directly from the agent's manager object, with no Scenario helper
	 * involved. Unmatched failures become ErrorGettingCSVersion.
	 */
	@Override
	public String getCSVersion(ControlServiceId controlServiceId) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return connection.getXosoapManager().getCSVersion();
		}catch(Exception e){
			this.handleCommonExceptions(e);
			logger.error("Error getting CS version.", e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorGettingCSVersion, "Error getting CS version.");
		}
	}

	/**
	 * The remote install manager receives the session's whole connection cache rather than a
	 * single agent, together with the control service id and the filter.
	 */
	@Override
	public List<RemoteInstallHost> queryRemoteInstallHosts(ControlServiceId controlServiceId, QueryRemoteInstallHostsFilter filter) throws EdgeServiceFault {
		try{
			return remoteInstallManager.queryRemoteInstallHosts(getControlServiceConnectionCache(), controlServiceId, filter);
		}catch(Exception e){
			this.handleCommonExceptions(e);
			logger.error("Error querying remote installation hosts.", e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorQueryingRemoteInstallHosts, "Error querying remote installation hosts.");
		}
	}

	/**
	 * Adds the listed host names under one control service with the given installation settings,
	 * and returns the manager's result list.
	 */
	@Override
	public List<AddRemoteInstallHostResult> addRemoteInstallHosts(
			ControlServiceId controlServiceId,
			List<String> hostNameList,
			InstallationSettings installationSettings)
			throws EdgeServiceFault {
		try{
			return remoteInstallManager.addRemoteInstallHosts(getControlServiceConnectionCache(), controlServiceId, hostNameList, installationSettings);
		}catch(Exception e){
			this.handleCommonExceptions(e);
			logger.error("Error adding remote installation hosts.", e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorAddingRemoteInstallHosts, "Error adding remote installation hosts.");
		}
	}

	/**
	 * Identifies the host by its numeric id only; the connection cache is passed so the manager
	 * can work with it.
	 */
	@Override
	public void updateRemoteInstallHost(long hostId, String newHostname) throws EdgeServiceFault {
		try{
			remoteInstallManager.updateRemoteInstallHost(getControlServiceConnectionCache(), hostId, newHostname);
		}catch(Exception e){
			this.handleCommonExceptions(e);
			logger.error("Error updating remote installation host.", e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorUpdatingRemoteInstallHost, "Error updating remote installation host.");
		}
	}

	/**
	 * Removes every host id in the list in a single manager call. A failure there becomes
	 * ErrorRemovingRemoteInstallHosts.
	 */
	@Override
	public void removeRemoteInstallHosts(List<Long> hostIdList) throws EdgeServiceFault {
		try{
			remoteInstallManager.removeRemoteInstallHosts(getControlServiceConnectionCache(), hostIdList);
		}catch(Exception e){
			this.handleCommonExceptions(e);
			logger.error("Error removing remote installation hosts.", e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorRemovingRemoteInstallHosts, "Error removing remote installation hosts.");
		}
	}

	/**
	 * Returns the stored installation settings for one host id, as the manager provides them.
	 */
	@Override
	public InstallationSettings getRemoteInstallSettings(long hostId) throws EdgeServiceFault {
		try{
			return remoteInstallManager.getRemoteInstallSettings(getControlServiceConnectionCache(), hostId);
		}catch(Exception e){
			this.handleCommonExceptions(e);
			logger.error("Error getting remote installation settings.", e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorGettingRemoteInstallSettings, "Error getting remote installation settings.");
		}
	}

	/**
	 * Saves settings for one host id through the manager. Unmatched failures become
	 * ErrorSavingRemoteInstallSettings.
	 */
	@Override
	public void saveRemoteInstallSettings(long hostId, InstallationSettings settings) throws EdgeServiceFault {
		try{
			remoteInstallManager.saveRemoteInstallSettings(getControlServiceConnectionCache(), hostId, settings);
		}catch(Exception e){
			this.handleCommonExceptions(e);
			logger.error("Error updating remote installation settings.", e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorSavingRemoteInstallSettings, "Error updating remote installation settings.");
		}
	}

	/**
	 * Applies one action to every listed host id in a single manager call.
	 */
	@Override
	public void doRemoteInstallAction(List<Long> hostIdList, RemoteInstallAction action) throws EdgeServiceFault {
		try{
			remoteInstallManager.doRemoteInstallAction(getControlServiceConnectionCache(), hostIdList, action);
		}catch(Exception e){
			this.handleCommonExceptions(e);
			logger.error("Error doing remote installation action.", e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorDoingRemoteInstallAction, "Error doing remote installation action.");
		}
	}

	/**
	 * Returns the manager's install logs for one control service. Unmatched failures become
	 * ErrorGettingRemoteInstallLogs.
	 */
	@Override
	public List<RemoteInstallLog> getRemoteInstallLogs(ControlServiceId controlServiceId) throws EdgeServiceFault {
		try{
			return remoteInstallManager.getRemoteInstallLogs(getControlServiceConnectionCache(), controlServiceId);
		}catch(Exception e){
			this.handleCommonExceptions(e);
			logger.error("Error getting remote installation logs.", e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_ErrorGettingRemoteInstallLogs, "Error doing remote installation action.");
		}
	}

	/**
	 * Updates the P2V root directory given in opParams. Unmatched failures become
	 * FailedToUpdateP2VRootDir.
	 */
	@Override
	public ScenarioOpResult updateP2vRootDirectory(
			ControlServiceId controlServiceId,
			UpdateDiskMapRootDirOpParams opParams) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
	    	return Scenario.newInstance().updateP2vRootDirectory(connection.getXosoapManager(), opParams);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to update the P2V Root Directory By Scenario id {0,number,#}.", opParams.getScenarioId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToUpdateP2VRootDir, "");
		}
	}


	/**
	 * Starts synchronization for the scenario in opParams. Unmatched failures become
	 * FailedToStartSync.
	 */
	@Override
	public ScenarioOpResult synchronize(ControlServiceId controlServiceId,
			ScenarioOpParams opParams) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
	    	return Scenario.newInstance().synchronize(connection.getXosoapManager(), opParams);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to start the synchronization By Scenario id {0,number,#}.", opParams.getScenarioId().getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToStartSync, "");
		}
	}

	/**
	 * Sets a rewind bookmark. On an unmatched failure, the bookmark name is the fault parameter.
	 */
	@Override
	public ScenarioOpResult setRewindBook(ControlServiceId controlServiceId,
			SetRewindBookmarkOpParams opParams) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
	    	return Scenario.newInstance().setRewindBook(connection.getXosoapManager(), opParams);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to set rewind bookmark By Scenario id {0,number,#}.", opParams.getScenarioId()), e);
			this.handleCommonExceptions(e);
			throw generatEdgeFault(new Object[]{opParams.getBookMarkName()}, EdgeServiceErrorCode.EdgeRHA_FailedToSetRewindBook, "");
		}
	}

	/**
	 * Asks the helper for a difference report for the scenario. Unmatched failures become
	 * FailedToRequestDifferentReport.
	 */
	@Override
	public ScenarioOpResult requestDiffReport(ControlServiceId controlServiceId,
			ScenarioOpParams opParams) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
	    	return Scenario.newInstance().requestDiffReport(connection.getXosoapManager(), opParams);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to request different reports By Scenario Id {0,number,#}.", opParams.getScenarioId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToRequestDifferentReport, "");
		}
	}

	/**
	 * Recovers the active server at the active host index in opParams. Unmatched failures become
	 * FailedToRecoverActiveServer.
	 */
	@Override
	public ScenarioOpResult recoverActiveServer(ControlServiceId controlServiceId,
			RecoverActiveServerParams opParams) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
	    	return Scenario.newInstance().recoverActiveServer(connection.getXosoapManager(), opParams);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to recover active server on the active host with the index {0} By Scenario Id {0,number,#}.", opParams.getActiveHostIndex(), opParams.getScenarioId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToRecoverActiveServer, "");
		}
	}

	/**
	 * One call covers both suspending and resuming, with opParams deciding which. The replica host
	 * index is logged on failure.
	 */
	@Override
	public ScenarioOpResult suspendResumeReplication(
			ControlServiceId controlServiceId, SuspendResumeParams opParams)
			throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
	    	return Scenario.newInstance().suspendResumeReplication(connection.getXosoapManager(), opParams);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to resume/suspend  the replication on the host with index {0} By Scenario Id {1,number,#}.", opParams.getReplicaHostIndex(), opParams.getScenarioId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToStartSupspendReplication, "");
		}
	}

	/**
	 * A single entry point starts or stops the is-alive check, depending on opParams. Unmatched
	 * failures become FailedToStartStopIsAliveCheck.
	 */
	@Override
	public ScenarioOpResult startStopIsAliveCheck(
			ControlServiceId controlServiceId, StartStopIsAliveCheckParams opParams)
			throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
	    	return Scenario.newInstance().startStopIsAliveCheck(connection.getXosoapManager(), opParams);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to execute the Is Alive Check By Scenario Id {0,number,#}.", opParams.getScenarioId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToStartStopIsAliveCheck, "");
		}
	}

	/**
	 * The control service id goes to the helper together with the manager, and the helper's
	 * license info is returned.
	 */
	@Override
	public ControlServiceLicsenceInfo getControlServiceLicenseInfo(
			ControlServiceId controlServiceId) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
	    	return Scenario.newInstance().getLicenseInfo(connection.getXosoapManager(), controlServiceId);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to get the license key to Control Service Id {0,number,#}.", controlServiceId.getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetLicenseKey, "");
		}
	}

	/**
	 * On an unmatched failure, the control service name from licenseInfo is the fault parameter.
	 */
	@Override
	public ScenarioOpResult registerControlServiceLicenseInfo(
			ControlServiceId controlServiceId,
			ControlServiceLicsenceInfo licenseInfo) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
	    	return Scenario.newInstance().registerLicenseInfo(connection.getXosoapManager(), licenseInfo);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to register the license key to Control Service Id {0}.", licenseInfo.getControlServiceName()), e);
			this.handleCommonExceptions(e);
			throw generatEdgeFault(new Object[]{licenseInfo.getControlServiceName()}, EdgeServiceErrorCode.EdgeRHA_FailedToRegisterCsKey, "");
		}
	}

	/**
	 * Goes through the helper's startP2vVmWithSnapshot. On an unmatched failure, the host name
	 * from params is the fault parameter.
	 */
	@Override
	public ScenarioOpResult startVmWithSnapshot(ControlServiceId controlServiceId,
			StartVmParams params) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return Scenario.newInstance().startP2vVmWithSnapshot(connection.getXosoapManager(), params);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to start the virtual machine on the appliance host with the index {0} by Scenario id {1,number,#}.", params.getHostIndex(), params.getScenarioId()), e);
			this.handleCommonExceptions(e);
			throw generatEdgeFault(new Object[]{params.getHostName()}, EdgeServiceErrorCode.EdgeRHA_FailedToStartVM, "");
		}
	}

	/**
	 * Goes through the helper's stopP2vVmWithSnapshot. Unmatched failures become FailedToStopVM,
	 * with no parameter.
	 */
	@Override
	public ScenarioOpResult stopVmWithSnapshot(ControlServiceId controlServiceId,
			StopVMParams params) throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return Scenario.newInstance().stopP2vVmWithSnapshot(connection.getXosoapManager(), params);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to stop virtual machine on the appliance host with the index {0} by Scenario id {1,number,#}.", params.getHostIndex(), params.getScenarioId().getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToStopVM, "");
		}
	}
	
	
	/**
	 * After the login check, takes a report module from the factory on each call and reads the
	 * data from it. No control service connection is used.
	 */
	@Override
	public ReportData getReportData(ReportDataType dataType, ReportDataQueryInfo queryInfo) throws EdgeServiceFault {
		try{
			tryCheckSession();
			IReportModule reportModule = ReportModuleFactory.getReportModule();
			return reportModule.getReportData(dataType, queryInfo);
		}
		catch(Exception e){
			this.handleCommonExceptions(e);
			logger.error("Error getting report data. Report data type: " + dataType, e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedToGetReportData, "Error getting report data.");
		}
	}

	/**
	 * Sends the input parameters and dirty properties to the helper's updatePropByManager.
	 * Unmatched failures become FailedUpdateProperites.
	 */
	@Override
	public UpdatePropResults updatePropByManager(
			ControlServiceId controlServiceId, UpdatePropInputParams opParams,
			ParameterWithDirtyProperties dirtyProperties)
			throws EdgeServiceFault {
		try{
			ControlServiceAgent connection = getControlServiceConnection(controlServiceId);
			return Scenario.newInstance().updatePropByManager(connection.getXosoapManager(), opParams, dirtyProperties);
		}catch(EdgeServiceFault e){
			throw e;
		}catch(Exception e){
			logger.error(Utils.getMessage("Failed to update the scenario properties t with the index {0} by Scenario id {1,number,#}.", opParams.getHostIndex(), opParams.getScenarioId().getId()), e);
			this.handleCommonExceptions(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.EdgeRHA_FailedUpdateProperites, "");
		}
	}
	
}
