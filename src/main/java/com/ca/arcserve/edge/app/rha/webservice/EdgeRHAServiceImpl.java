/*
 * Exposes the RHA management operations as a SOAP endpoint and hands every call, with its
 * arguments unchanged, to a dynamic proxy over EdgeRHAServiceProcessor. The constructor builds the
 * processor with a back-reference to this endpoint and wraps it in
 * EdgeRHAServiceProcessorProxyInvHandler. It keeps only the resulting proxy, so each operation
 * reaches the handler's invoke method before any processor code runs. The endpoint also supplies
 * the HTTP session. A session given through setSession takes precedence; otherwise the session is
 * read from the container-injected request context on each call. Whatever the proxy returns or
 * throws is passed back to the caller here without change.
 */
package com.ca.arcserve.edge.app.rha.webservice;

import com.ca.arcflash.common.IDirectWebServiceImpl;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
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
import com.ca.arcserve.edge.app.rha.webservice.contract.HostStatsData;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostSummaryStatistics;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vSnapshotParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vSnapshotResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ParameterWithDirtyProperties;
import com.ca.arcserve.edge.app.rha.webservice.contract.RecoverActiveServerParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpListResult;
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

import java.lang.reflect.Proxy;
import java.util.List;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

/**
 * Because endpointInterface is set, the published operations and their parameter mapping are taken
 * from IEdgeRHAService rather than from this class's public methods, so setSession is not part of
 * the web contract. The class also implements IDirectWebServiceImpl, so it can be used as a plain
 * object outside the container, where no context is injected.
 */
@WebService(endpointInterface = "com.ca.arcserve.edge.app.rha.webservice.IEdgeRHAService")
public class EdgeRHAServiceImpl  implements IEdgeRHAService, IDirectWebServiceImpl {    
	/**
	 * Assigned once in the constructor and never reassigned. Every operation below calls through
	 * it, so whatever the invocation handler does applies in the same way to all of them. At
	 * runtime the object is a java.lang.reflect.Proxy subclass, not an EdgeRHAServiceProcessor,
	 * which is why it is held by its interface type.
	 */
	private IEdgeRHAService requestProcessorProxy;
	
	/**
	 * Runs before the container injects wsContext, so nothing started from here can rely on
	 * getSession working through the request context.
	 */
	public EdgeRHAServiceImpl() {
		// Passing this lets the processor call back into the endpoint, for example to reach
		// getSession. Any such call made during the processor's own construction would find
		// wsContext still null.
		EdgeRHAServiceProcessor requestProcessor = new EdgeRHAServiceProcessor(this);
		// Each method invoked on the proxy arrives at this handler's invoke with the reflective
		// Method and the argument array. The handler holds the real processor, and no code in this
		// class calls the processor directly.
		EdgeRHAServiceProcessorProxyInvHandler invocationHandler = new EdgeRHAServiceProcessorProxyInvHandler(requestProcessor);
		
		// getInterfaces returns only the interfaces that EdgeRHAServiceProcessor's class declares
		// itself, not those inherited from a superclass. The cast therefore succeeds only if that
		// class lists IEdgeRHAService directly; otherwise construction fails with
		// ClassCastException. Checked exceptions other than EdgeServiceFault that escape invoke
		// reach callers wrapped in UndeclaredThrowableException, because the proxy only lets
		// declared checked exceptions through.
		requestProcessorProxy = (IEdgeRHAService) Proxy.newProxyInstance(requestProcessor.getClass().getClassLoader(), requestProcessor.getClass().getInterfaces(), invocationHandler);
	}
	
	@Resource
	private WebServiceContext wsContext;
	
	/**
	 * An optional override for the session; while it is null, getSession falls back to the current
	 * request. Because it is instance state, once set it is returned by every later getSession
	 * call on this endpoint instance until it is replaced.
	 */
	private HttpSession session = null;
	
	/**
	 * Passing null clears the override, so later getSession calls go back to looking up the
	 * session through wsContext.
	 */
	public void setSession(HttpSession session){
		this.session = session;
	}
	
	/**
	 * Returns the session set through setSession if there is one, otherwise the HTTP session of
	 * the servlet request behind the current SOAP call. The processor reaches it through the
	 * back-reference passed in the constructor.
	 */
	@Override
	public HttpSession getSession(){
		// An explicit session wins even when a request context is available, so direct callers can
		// supply their own session without a servlet request.
		if(session != null){
			return session;
		}
		
		// If wsContext was never injected and no session was set, this line throws
		// NullPointerException. Direct, container-less users must therefore call setSession before
		// any operation that needs the session. The cast below also assumes the transport is a
		// servlet, so that MessageContext.SERVLET_REQUEST is present.
		MessageContext msgContext = wsContext.getMessageContext();  
        // The looked-up session is not stored, so each call resolves it from the current request
        // again. getSession() with no argument creates a new HTTP session when the request has
        // none, so the result is never null here.
        return ((HttpServletRequest)msgContext.get(MessageContext.SERVLET_REQUEST)).getSession();
	}
	
	/**
	 * From here on, every operation is a one-line forward. The arguments go to the proxy in the
	 * same order, and its result or EdgeServiceFault comes straight back. Any validation, lookup
	 * of the control service and fault mapping happens behind the proxy, not in this class.
	 */
	@Override
	public ScenarioOpListResult getScenarioList(ControlServiceId controlServiceId, ScenarioGroupId groupId) throws EdgeServiceFault {		
		return requestProcessorProxy.getScenarioList(controlServiceId, groupId);
	}

	/**
	 * getScenarioEvents and checkScenarioEvents take and return the same types and differ only in
	 * which proxy method they call. Swapping the two calls would compile without complaint.
	 */
	@Override
	public GetScenarioEventOpResult getScenarioEvents(ControlServiceId controlServiceId, GetScenarioEventOpParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.getScenarioEvents(controlServiceId,opParams);
	}
	
	@Override
	public GetScenarioEventOpResult checkScenarioEvents(ControlServiceId controlServiceId, GetScenarioEventOpParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.checkScenarioEvents(controlServiceId,opParams);
	}

	@Override
	public ScenarioOpResult addCredential(ControlServiceId controlServiceId, CredentialOpParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.addCredential(controlServiceId,opParams);
	}
	
	@Override
	public ScenarioOpResult verifyScenarioState(ControlServiceId controlServiceId, VerifyStateOpParam opParams) throws EdgeServiceFault {
		return requestProcessorProxy.verifyScenarioState(controlServiceId, opParams);
	}

	@Override
	public ScenarioOpResult validateScenario(ControlServiceId controlServiceId, ScenarioOpParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.validateScenario(controlServiceId,opParams);
	}	

	/**
	 * Uses the nested RunParams and RunResult types of ScenarioOpRun; stopScenario below uses the
	 * matching nested types of ScenarioOpStop.
	 */
	@Override
	public ScenarioOpRun.RunResult runScenario(ControlServiceId controlServiceId, ScenarioOpRun.RunParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.runScenario(controlServiceId,opParams);
	}

	/**
	 * Takes no arguments, so the proxy call carries an empty argument list to the handler.
	 */
	@Override
	public List<ControlServiceInfo> getControlServiceList() throws EdgeServiceFault {
		return requestProcessorProxy.getControlServiceList();
	}

	@Override
	public List<ScenarioGroupInfo> getScenarioGroupList(ControlServiceId controlServiceId) throws EdgeServiceFault {
		return requestProcessorProxy.getScenarioGroupList(controlServiceId);
	}

	/**
	 * For primitive boolean results, the proxy unboxes whatever invoke returns. A null would
	 * surface as NullPointerException and a non-Boolean value as ClassCastException, both raised
	 * inside the proxy before this method returns. The same holds for every boolean operation
	 * below.
	 */
	@Override
	public boolean saveControlSeviceSettings(ControlServiceInfo controlServiceInfo) throws EdgeServiceFault {
		return requestProcessorProxy.saveControlSeviceSettings(controlServiceInfo);
	}

	/**
	 * Has the same signature as saveControlSeviceSettings above, so only the called proxy method
	 * separates a test from a save.
	 */
	@Override
	public boolean testControlSeviceSettings(ControlServiceInfo controlServiceInfo) throws EdgeServiceFault {
		return requestProcessorProxy.testControlSeviceSettings(controlServiceInfo);
	}

	@Override
	public ControlServiceInfo getControlServiceInfo(ControlServiceId controlServiceId) throws EdgeServiceFault {
		return requestProcessorProxy.getControlServiceInfo(controlServiceId);
	}

	@Override
	public List<HostSummaryStatistics> getHostStatstics(ControlServiceId controlServiceId, ScenarioId scenarioId) throws EdgeServiceFault {
		return requestProcessorProxy.getHostStatstics(controlServiceId,scenarioId);
	}

	@Override
	public ScenarioOpStop.StopResult stopScenario(ControlServiceId controlServiceId, ScenarioOpStop.StopParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.stopScenario(controlServiceId,opParams);
	}

	/**
	 * Identifies the scenario by a raw long rather than the ScenarioId object taken by
	 * getHostStatstics above. The value is forwarded as given, with no conversion between the two
	 * forms.
	 */
	@Override
	public HostInfo getNodeList(ControlServiceId controlServiceId, long scenarioId) throws EdgeServiceFault {
		return requestProcessorProxy.getNodeList(controlServiceId,scenarioId);
	}
	
	/**
	 * The host is selected by hostIndex, and the ParameterWithDirtyProperties object is passed to
	 * the proxy as the same reference; this method does not read it.
	 */
	@Override
	public GetScenarioDataByTypeResult getScenarioDatabyType(ControlServiceId controlServiceId, ScenarioId scenarioId, long hostIndex, ScenarioConstants.ScenarioDataType dataType, ParameterWithDirtyProperties parameters) throws EdgeServiceFault {
		return requestProcessorProxy.getScenarioDatabyType(controlServiceId,scenarioId,hostIndex,dataType,parameters); 
	}
	
	/**
	 * Unlike the getter above, the data arrives and leaves as Strings. This class neither parses
	 * nor checks them.
	 */
	@Override
	public String setScenarioDatabyType(ControlServiceId controlServiceId, ScenarioId scenarioId, long hostIndex, ScenarioConstants.ScenarioDataType dataType, String parameters) throws EdgeServiceFault {
		return requestProcessorProxy.setScenarioDatabyType(controlServiceId,scenarioId,hostIndex,dataType,parameters); 
	}
	
	/**
	 * Declared with a raw List, so element types are not checked at compile time and callers must
	 * cast each element themselves. The list the proxy returns is handed back as is.
	 */
	@Override
	public List getQueryResultList(ControlServiceId controlServiceId, HostStatsData.QueryStatisticsParameter parameter) throws EdgeServiceFault {
		return requestProcessorProxy.getQueryResultList(controlServiceId,parameter);
	}
	
	@Override
	public ScenarioStatisticsHtml getScenaroHostStatisticsHtml(
			ControlServiceId controlServiceId, String localeName,
			ScenarioOpParams opParams) throws EdgeServiceFault {

		return requestProcessorProxy.getScenaroHostStatisticsHtml(controlServiceId,localeName,opParams);
	}

	/**
	 * Takes dataType before hostIndex, the reverse of getScenarioDatabyType. The same order is
	 * kept when forwarding, so editing one signature must not be copied blindly to the other.
	 */
	@Override
	public AbstractObject getScenarioProperties(ControlServiceId controlServiceId, ScenarioId scenarioId, ScenarioConstants.ScenarioDataType dataType, long hostIndex) throws EdgeServiceFault {
		return requestProcessorProxy.getScenarioProperties(controlServiceId,scenarioId,dataType,hostIndex);
	}

	@Override
	public CreateScenarioResult createScenario(ControlServiceId controlServiceId, CreateScenarioParam param) throws EdgeServiceFault {
		return requestProcessorProxy.createScenario(controlServiceId,param); 
	}

	/**
	 * groupType is a plain long; this method does not check its range.
	 */
	@Override
	public boolean createScenarioGroup(ControlServiceId controlServiceId, String groupName, long groupType) throws EdgeServiceFault {
		return requestProcessorProxy.createScenarioGroup(controlServiceId,groupName,groupType); 
	}

	/**
	 * The updateASBU flag is passed through untouched, together with the scenario id as a raw
	 * long.
	 */
	@Override
	public boolean removeScenario(ControlServiceId controlServiceId, long scenarioId, boolean updateASBU) throws EdgeServiceFault {
		return requestProcessorProxy.removeScenario(controlServiceId,scenarioId,updateASBU); 
	}

	@Override
	public boolean removeScenarioGroup(ControlServiceId controlServiceId, long groupId, String groupData) throws EdgeServiceFault {
		return requestProcessorProxy.removeScenarioGroup(controlServiceId,groupId,groupData); 
	}
	
	@Override
	public boolean saveScenarioGroup(ControlServiceId controlServiceId, ScenarioGroupInfo groupInfo) throws EdgeServiceFault{
		return requestProcessorProxy.saveScenarioGroup(controlServiceId,groupInfo); 
	}
	
	@Override
	public String getScenarioGroup(ControlServiceId controlServiceId, long groupId) throws EdgeServiceFault{
		return requestProcessorProxy.getScenarioGroup(controlServiceId,groupId); 
	}

	/**
	 * The property list is forwarded by reference; this method makes no copy, so changes made to
	 * it behind the proxy are visible to the caller's list.
	 */
	@Override
	public ScenarioSaveResult saveScenarioProperties(ControlServiceId controlServiceId, ScenarioSaveParams scenarioParams, List<ScenarioSaveProperty> properties) throws EdgeServiceFault {
		return requestProcessorProxy.saveScenarioProperties(controlServiceId,scenarioParams,properties); 
	}

	@Override
	public GetServiceOpResult getScenarioServiceList(ControlServiceId controlServiceId, GetServiceOpParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.getScenarioServiceList(controlServiceId,opParams); 
	}

	@Override
	public BasicMachineInfo getBasicMachineInfo(ControlServiceId controlServiceId, ScenarioId scenarioId, long hostIndex, ParameterWithDirtyProperties parameters) throws EdgeServiceFault {
		return requestProcessorProxy.getBasicMachineInfo(controlServiceId,scenarioId,hostIndex,parameters); 
	}

	@Override
	public VmResOpResult checkSnapshotBootable(ControlServiceId controlServiceId, VmResOpParam param) throws EdgeServiceFault {
		return requestProcessorProxy.checkSnapshotBootable(controlServiceId,param); 
	}

	/**
	 * Uses the same ScenarioOpResult type as the mutating operations, so callers read the answer
	 * from the result object rather than from a boolean.
	 */
	@Override
	public ScenarioOpResult canScenarioBeRemoved(ControlServiceId controlServiceId, long scenarioId) throws EdgeServiceFault {
		return requestProcessorProxy.canScenarioBeRemoved(controlServiceId,scenarioId); 
	}

	@Override
	public VmResOpResult cleanupVm(ControlServiceId controlServiceId, VmResOpParam param) throws EdgeServiceFault {
		return requestProcessorProxy.cleanupVm(controlServiceId,param); 
	}
	
	/**
	 * startAssuredRecovery, stopAssuredRecovery and resumeReplication share one parameter type and
	 * one result type. Only the called proxy method tells them apart.
	 */
	@Override
	public AssuredRecoveryOpResult startAssuredRecovery(ControlServiceId controlServiceId, AssuredRecoveryOpParams param) throws EdgeServiceFault {
		return requestProcessorProxy.startAssuredRecovery(controlServiceId,param); 
	}
	
	@Override
	public AssuredRecoveryOpResult stopAssuredRecovery(ControlServiceId controlServiceId, AssuredRecoveryOpParams params) throws EdgeServiceFault {
		return requestProcessorProxy.stopAssuredRecovery(controlServiceId,params); 
	}
	
	@Override
	public AssuredRecoveryOpResult resumeReplication(ControlServiceId controlServiceId, AssuredRecoveryOpParams params) throws EdgeServiceFault {
		return requestProcessorProxy.resumeReplication(controlServiceId,params);
	}

	@Override
	public ScenarioOpResult checkAuthentication(ControlServiceId controlServiceId, CredentialOpParams opParams, ParameterWithDirtyProperties parameters) throws EdgeServiceFault {
		return requestProcessorProxy.checkAuthentication(controlServiceId,opParams,parameters); 
	}

	@Override
	public SwitchoverOpResult switchover(ControlServiceId controlServiceId, SwitchoverOpParams params) throws EdgeServiceFault {
		return requestProcessorProxy.switchover(controlServiceId,params);
	}

	/**
	 * One of the few operations not scoped to a ControlServiceId; both the name pattern and the
	 * includingDeleted flag are forwarded as given.
	 */
	@Override
	public List<ControlServiceInfo> queryControlServices(String hostNamePattern, boolean includingDeleted) throws EdgeServiceFault {
		return requestProcessorProxy.queryControlServices(hostNamePattern, includingDeleted);
	}

	/**
	 * The ControlServiceId returned by the proxy is what callers pass to the scoped operations
	 * that follow.
	 */
	@Override
	public ControlServiceId addControlService(ControlServiceInfo controlServiceInfo) throws EdgeServiceFault {
		return requestProcessorProxy.addControlService(controlServiceInfo);
	}

	/**
	 * For void operations, the proxy's return value is discarded. A thrown EdgeServiceFault is
	 * therefore the only failure signal the caller receives.
	 */
	@Override
	public void updateControlService(ControlServiceId controlServiceId, ControlServiceInfo controlServiceInfo) throws EdgeServiceFault {
		requestProcessorProxy.updateControlService(controlServiceId, controlServiceInfo);
	}

	/**
	 * The deleteData flag is forwarded unchanged; this method makes no decision based on it.
	 */
	@Override
	public void deleteControlService(ControlServiceId controlServiceId, boolean deleteData) throws EdgeServiceFault {
		requestProcessorProxy.deleteControlService(controlServiceId, deleteData);
	}

	@Override
	public NodeOpResult addHost(ControlServiceId controlServiceId, NodeOpParams opParams, ParameterWithDirtyProperties dirtyProperties) throws EdgeServiceFault {
		return requestProcessorProxy.addHost(controlServiceId,opParams,dirtyProperties);
	}

	@Override
	public NodeOpResult removeHost(ControlServiceId controlServiceId, NodeOpParams opParams, ParameterWithDirtyProperties dirtyProperties) throws EdgeServiceFault {
		return requestProcessorProxy.removeHost(controlServiceId,opParams,dirtyProperties);
	}

	/**
	 * exportControlServiceData returns a String and importControlServiceData below accepts one.
	 * This class treats both as opaque content.
	 */
	@Override
	public String exportControlServiceData(ControlServiceId controlServiceId) throws EdgeServiceFault {
		return requestProcessorProxy.exportControlServiceData(controlServiceId);
	}

	@Override
	public void importControlServiceData(ControlServiceId controlServiceId, String dataContents) throws EdgeServiceFault {
		requestProcessorProxy.importControlServiceData(controlServiceId, dataContents);
	}

	@Override
	public NodeOpResult renameHost(ControlServiceId controlServiceId, NodeOpParams opParams, ParameterWithDirtyProperties dirtyProperties) throws EdgeServiceFault {
		return requestProcessorProxy.renameHost(controlServiceId,opParams,dirtyProperties);
	}

	@Override
	public P2vSnapshotResult getP2vSnapshotList(ControlServiceId controlServiceId, P2vSnapshotParams params) throws EdgeServiceFault {
		return requestProcessorProxy.getP2vSnapshotList(controlServiceId,params);
	}
	
	@Override
	public EngineInfoResult getHostEngineInfo(ControlServiceId controlServiceId, EngineInfoParams params)  throws EdgeServiceFault {
		return requestProcessorProxy.getHostEngineInfo(controlServiceId,params);
	}
	
	/**
	 * getDiskLayoutMapping and setDiskLayoutMapping share both parameter and result types, so the
	 * direction of the operation depends only on the proxy method called.
	 */
	@Override
	public DiskMapOpResult getDiskLayoutMapping(ControlServiceId controlServiceId, DiskMapOpParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.getDiskLayoutMapping(controlServiceId,opParams);
	}
	
	@Override
	public DiskMapOpResult setDiskLayoutMapping(ControlServiceId controlServiceId, DiskMapOpParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.setDiskLayoutMapping(controlServiceId,opParams);
	}
	
	/**
	 * Forwards to the proxy method of the same name, spelling included, so renaming one side
	 * requires renaming the other.
	 */
	@Override
	public CreateRestoreScenarioResult createRetoreScenario(ControlServiceId controlServiceId, CreateRestoreScenarioParams opParams)  throws EdgeServiceFault {
		return requestProcessorProxy.createRetoreScenario(controlServiceId,opParams);
	}
	
	@Override
	public VerifyP2vDestinationResult verifyP2vDestination(ControlServiceId controlServiceId, VerifyP2vDestinationParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.verifyP2vDestination(controlServiceId,opParams);
	}
	
	@Override
	public ScenarioOpResult p2vClearEnv(ControlServiceId controlServiceId,ScenarioId scenarioId, long hostIndex, ParameterWithDirtyProperties dirtyProperties) throws EdgeServiceFault {
		return requestProcessorProxy.p2vClearEnv(controlServiceId,scenarioId,hostIndex,dirtyProperties);
	}
	
	/**
	 * The GUID string is forwarded without format checks.
	 */
	@Override
	public ScenarioOpResult updateP2vRecoveryGuid(ControlServiceId controlServiceId, ScenarioId scenarioId, String p2vRecoverGuid) throws EdgeServiceFault {
		return requestProcessorProxy.updateP2vRecoveryGuid(controlServiceId, scenarioId, p2vRecoverGuid);
	}
	
	@Override
	public ScenarioOpResult invokeRunServiceDirectly(ControlServiceId controlServiceId, ScenarioOpParams opParams) throws EdgeServiceFault{
		return requestProcessorProxy.invokeRunServiceDirectly(controlServiceId,opParams);
	}
	
	@Override
	public String getCSVersion(ControlServiceId controlServiceId) throws EdgeServiceFault {
		return requestProcessorProxy.getCSVersion(controlServiceId);
	}
	
	/**
	 * The remote-install operations from here on are keyed partly by control service and partly by
	 * a long hostId, which the caller obtains from the host list this method returns.
	 */
	@Override
	public List<RemoteInstallHost> queryRemoteInstallHosts(ControlServiceId controlServiceId, QueryRemoteInstallHostsFilter filter) throws EdgeServiceFault {
		return requestProcessorProxy.queryRemoteInstallHosts(controlServiceId,filter);
	}
	
	/**
	 * The host-name list is forwarded by reference with no de-duplication or emptiness check here,
	 * so an empty or repeated list reaches the proxy as is.
	 */
	@Override
	public List<AddRemoteInstallHostResult> addRemoteInstallHosts(ControlServiceId controlServiceId, List<String> hostNameList, InstallationSettings installationSettings) throws EdgeServiceFault {
		return requestProcessorProxy.addRemoteInstallHosts(controlServiceId,hostNameList,installationSettings);
	}
	
	@Override
	public void updateRemoteInstallHost(long hostId, String newHostname) throws EdgeServiceFault {
		requestProcessorProxy.updateRemoteInstallHost(hostId, newHostname);
	}
	
	/**
	 * Host ids are forwarded in the order given; removing is not scoped to a control service.
	 */
	@Override
	public void removeRemoteInstallHosts(List<Long> hostIdList) throws EdgeServiceFault {
		requestProcessorProxy.removeRemoteInstallHosts(hostIdList);
	}

	@Override
	public InstallationSettings getRemoteInstallSettings(long hostId) throws EdgeServiceFault {
		return requestProcessorProxy.getRemoteInstallSettings(hostId);
	}

	
	@Override
	public void saveRemoteInstallSettings(long hostId, InstallationSettings settings) throws EdgeServiceFault {
		requestProcessorProxy.saveRemoteInstallSettings(hostId, settings);
	}
	
	/**
	 * One action is applied to all ids in the list by the layers behind the proxy; nothing here
	 * filters or validates the ids.
	 */
	@Override
	public void doRemoteInstallAction(List<Long> hostIdList, RemoteInstallAction action) throws EdgeServiceFault {
		requestProcessorProxy.doRemoteInstallAction(hostIdList, action);
	}
	
	@Override
	public List<RemoteInstallLog> getRemoteInstallLogs(ControlServiceId controlServiceId) throws EdgeServiceFault {
		return requestProcessorProxy.getRemoteInstallLogs(controlServiceId);
	}
	
	@Override
	public ScenarioOpResult updateP2vRootDirectory(ControlServiceId controlServiceId, UpdateDiskMapRootDirOpParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.updateP2vRootDirectory(controlServiceId,opParams);
	}
	
	@Override
	public ScenarioOpResult synchronize(ControlServiceId controlServiceId, ScenarioOpParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.synchronize(controlServiceId,opParams);
	}
	
	@Override
	public ScenarioOpResult setRewindBook(ControlServiceId controlServiceId, SetRewindBookmarkOpParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.setRewindBook(controlServiceId,opParams);
	}
	
	@Override
	public ScenarioOpResult requestDiffReport(ControlServiceId controlServiceId, ScenarioOpParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.requestDiffReport(controlServiceId,opParams);
	}
	
	@Override
	public ScenarioOpResult recoverActiveServer(ControlServiceId controlServiceId, RecoverActiveServerParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.recoverActiveServer(controlServiceId,opParams);
	}
	
	@Override
	public ScenarioOpResult suspendResumeReplication(ControlServiceId controlServiceId, SuspendResumeParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.suspendResumeReplication(controlServiceId,opParams);
	}
	
	@Override
	public ScenarioOpResult startStopIsAliveCheck(ControlServiceId controlServiceId, StartStopIsAliveCheckParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.startStopIsAliveCheck(controlServiceId,opParams);
	}
	
	/**
	 * getControlServiceLicenseInfo and registerControlServiceLicenseInfo use the same
	 * ControlServiceLicsenceInfo type, so the object read by one can be passed to the other
	 * unchanged.
	 */
	@Override
	public ControlServiceLicsenceInfo getControlServiceLicenseInfo(ControlServiceId controlServiceId) throws EdgeServiceFault {
		return requestProcessorProxy.getControlServiceLicenseInfo(controlServiceId);
	}
	
	@Override
	public ScenarioOpResult registerControlServiceLicenseInfo(ControlServiceId controlServiceId, ControlServiceLicsenceInfo licenseInfo) throws EdgeServiceFault {
		return requestProcessorProxy.registerControlServiceLicenseInfo(controlServiceId, licenseInfo);
	}

	@Override
	public GeneralStatisticsInfoResult getScenarioStatsSummary(ControlServiceId controlServiceId, GeneralStatisticsInfoParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.getScenarioStatsSummary(controlServiceId,opParams);
	}
	
	@Override
	public GetScenarioEventOpResult getScenarioCriticalEvents(ControlServiceId controlServiceId, GetScenarioCriticalEventOpParams opParams) throws EdgeServiceFault {
		return requestProcessorProxy.getScenarioCriticalEvents(controlServiceId,opParams);
	}
	
	/**
	 * startVmWithSnapshot and stopVmWithSnapshot take different parameter types but return the
	 * same ScenarioOpResult type.
	 */
	@Override
	public ScenarioOpResult startVmWithSnapshot(ControlServiceId controlServiceId, StartVmParams params) throws EdgeServiceFault {
		return requestProcessorProxy.startVmWithSnapshot(controlServiceId,params);
	}
	
	@Override
	public ScenarioOpResult stopVmWithSnapshot(ControlServiceId controlServiceId, StopVMParams params) throws EdgeServiceFault {
		return requestProcessorProxy.stopVmWithSnapshot(controlServiceId,params);
	}
	
	/**
	 * Not scoped to a control service; the report is chosen by dataType and queryInfo alone, both
	 * forwarded as given.
	 */
	@Override
	public ReportData getReportData(ReportDataType dataType,
			ReportDataQueryInfo queryInfo) throws EdgeServiceFault {
		return requestProcessorProxy.getReportData(dataType, queryInfo);
	}

	/**
	 * The final operation follows the same pattern as the rest: the arguments, including the
	 * dirty-property set, go to the proxy in the same order, and its result is returned unchanged.
	 */
	@Override
	public UpdatePropResults updatePropByManager(ControlServiceId controlServiceId, UpdatePropInputParams opParams, ParameterWithDirtyProperties dirtyProperties) throws EdgeServiceFault {
		return requestProcessorProxy.updatePropByManager(controlServiceId,opParams,dirtyProperties);
	}
}
