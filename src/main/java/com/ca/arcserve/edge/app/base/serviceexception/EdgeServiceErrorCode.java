/*
 * Holds the string error codes placed in EdgeServiceFaultBean, for example through
 * EdgeServiceFault.getFault(code, msg). Each value is spelled exactly like its constant's name,
 * and the constants are listed in case-sensitive ASCII order.
 */
package com.ca.arcserve.edge.app.base.serviceexception;

/**
 * Error codes carried by EdgeServiceFaultBean; each value is the constant's own name.
 */
public final class EdgeServiceErrorCode {

	/**
	 * The private constructor means no instances can be made; the class only groups the constants.
	 */
	private EdgeServiceErrorCode() {}

	/**
	 * Static final Strings initialised with literals are compile-time constants, so the compiler
	 * copies their text into each class that uses them. Changing a value takes effect in a caller
	 * only once that caller is recompiled.
	 */
	public static final String Common_Service_NOT_LOGIN = "Common_Service_NOT_LOGIN";
	/**
	 * The EdgeRHA_Error codes come first because their prefix sorts before every other EdgeRHA
	 * prefix used here.
	 */
	public static final String EdgeRHA_ErrorAddingControlService = "EdgeRHA_ErrorAddingControlService";
	public static final String EdgeRHA_ErrorAddingRemoteInstallHosts = "EdgeRHA_ErrorAddingRemoteInstallHosts";
	/**
	 * This code and EdgeRHA_FailedToConnectRHAControlService are distinct strings, so a comparison
	 * against one never matches a bean carrying the other.
	 */
	public static final String EdgeRHA_ErrorConnectingControlService = "EdgeRHA_ErrorConnectingControlService";
	public static final String EdgeRHA_ErrorControlServiceNameDuplicated = "EdgeRHA_ErrorControlServiceNameDuplicated";
	public static final String EdgeRHA_ErrorDeletingControlService = "EdgeRHA_ErrorDeletingControlService";
	public static final String EdgeRHA_ErrorDoingRemoteInstallAction = "EdgeRHA_ErrorDoingRemoteInstallAction";
	public static final String EdgeRHA_ErrorGettingCSList = "EdgeRHA_ErrorGettingCSList";
	public static final String EdgeRHA_ErrorGettingCSVersion = "EdgeRHA_ErrorGettingCSVersion";
	public static final String EdgeRHA_ErrorGettingHostList = "EdgeRHA_ErrorGettingHostList";
	public static final String EdgeRHA_ErrorGettingRemoteInstallLogs = "EdgeRHA_ErrorGettingRemoteInstallLogs";
	public static final String EdgeRHA_ErrorGettingRemoteInstallSettings = "EdgeRHA_ErrorGettingRemoteInstallSettings";
	public static final String EdgeRHA_ErrorGettingSGList = "EdgeRHA_ErrorGettingSGList";
	public static final String EdgeRHA_ErrorGettingScenarioList = "EdgeRHA_ErrorGettingScenarioList";
	public static final String EdgeRHA_ErrorGroupNotExist = "EdgeRHA_ErrorGroupNotExist";
	public static final String EdgeRHA_ErrorQueryingControlService = "EdgeRHA_ErrorQueryingControlService";
	public static final String EdgeRHA_ErrorQueryingRemoteInstallHosts = "EdgeRHA_ErrorQueryingRemoteInstallHosts";
	public static final String EdgeRHA_ErrorRemovingRemoteInstallHosts = "EdgeRHA_ErrorRemovingRemoteInstallHosts";
	public static final String EdgeRHA_ErrorSavingRemoteInstallSettings = "EdgeRHA_ErrorSavingRemoteInstallSettings";
	public static final String EdgeRHA_ErrorToGetCSSettings = "EdgeRHA_ErrorToGetCSSettings";
	public static final String EdgeRHA_ErrorToSaveCSSettings = "EdgeRHA_ErrorToSaveCSSettings";
	public static final String EdgeRHA_ErrorUpdatingControlService = "EdgeRHA_ErrorUpdatingControlService";
	public static final String EdgeRHA_ErrorUpdatingRemoteInstallHost = "EdgeRHA_ErrorUpdatingRemoteInstallHost";
	/**
	 * Under ASCII order the uppercase 'T' of FailTo sorts before the lowercase 'e' of Failed, so
	 * the FailTo codes come before the Failed codes.
	 */
	public static final String EdgeRHA_FailToAddHost = "EdgeRHA_FailToAddHost";
	public static final String EdgeRHA_FailToConnectHost = "EdgeRHA_FailToConnectHost";
	public static final String EdgeRHA_FailToGetDiskMapping = "EdgeRHA_FailToGetDiskMapping";
	public static final String EdgeRHA_FailToGetEngineInfo = "EdgeRHA_FailToGetEngineInfo";
	public static final String EdgeRHA_FailToGetSnapshotList = "EdgeRHA_FailToGetSnapshotList";
	public static final String EdgeRHA_FailToRemoveHost = "EdgeRHA_FailToRemoveHost";
	public static final String EdgeRHA_FailToRenameHost = "EdgeRHA_FailToRenameHost";
	public static final String EdgeRHA_FailToSaveScenarioProperty = "EdgeRHA_FailToSaveScenarioProperty";
	public static final String EdgeRHA_FailToSetDiskMapping = "EdgeRHA_FailToSetDiskMapping";
	public static final String EdgeRHA_FailToValidateCredentialWithUnknowError = "EdgeRHA_FailToValidateCredentialWithUnknowError";
	/**
	 * FailedRetrieve sorts before FailedTo because 'R' precedes 'T'. For the same reason
	 * EdgeRHA_FailedUpdateProperites comes after the whole FailedTo group.
	 */
	public static final String EdgeRHA_FailedRetrieveSwitchoverMasterDisconnected = "EdgeRHA_FailedRetrieveSwitchoverMasterDisconnected";
	public static final String EdgeRHA_FailedToAddUserCredentials = "EdgeRHA_FailedToAddUserCredentials";
	public static final String EdgeRHA_FailedToCheckAuth = "EdgeRHA_FailedToCheckAuth";
	public static final String EdgeRHA_FailedToCheckScenarioStatus = "EdgeRHA_FailedToCheckScenarioStatus";
	public static final String EdgeRHA_FailedToCheckVMStatus = "EdgeRHA_FailedToCheckVMStatus";
	public static final String EdgeRHA_FailedToCleanupP2VEnv = "EdgeRHA_FailedToCleanupP2VEnv";
	public static final String EdgeRHA_FailedToConnectRHAControlService = "EdgeRHA_FailedToConnectRHAControlService";
	public static final String EdgeRHA_FailedToCreateRestoreScenario = "EdgeRHA_FailedToCreateRestoreScenario";
	public static final String EdgeRHA_FailedToCreateScenario = "EdgeRHA_FailedToCreateScenario";
	public static final String EdgeRHA_FailedToCreateScenarioGroup = "EdgeRHA_FailedToCreateScenarioGroup";
	public static final String EdgeRHA_FailedToGetBasicInfo = "EdgeRHA_FailedToGetBasicInfo";
	public static final String EdgeRHA_FailedToGetCriticalEvents = "EdgeRHA_FailedToGetCriticalEvents";
	public static final String EdgeRHA_FailedToGetEvents = "EdgeRHA_FailedToGetEvents";
	public static final String EdgeRHA_FailedToGetHostSummaryStatistics = "EdgeRHA_FailedToGetHostSummaryStatistics";
	public static final String EdgeRHA_FailedToGetLicenseData = "EdgeRHA_FailedToGetLicenseData";
	public static final String EdgeRHA_FailedToGetLicenseKey = "EdgeRHA_FailedToGetLicenseKey";
	public static final String EdgeRHA_FailedToGetP2VDestinationInfo = "EdgeRHA_FailedToGetP2VDestinationInfo";
	public static final String EdgeRHA_FailedToGetReportData = "EdgeRHA_FailedToGetReportData";
	public static final String EdgeRHA_FailedToGetScenarioHostStatistics = "EdgeRHA_FailedToGetScenarioHostStatistics";
	public static final String EdgeRHA_FailedToGetScenarioProperties = "EdgeRHA_FailedToGetScenarioProperties";
	public static final String EdgeRHA_FailedToGetWindowsServiceList = "EdgeRHA_FailedToGetWindowsServiceList";
	public static final String EdgeRHA_FailedToRecoverActiveServer = "EdgeRHA_FailedToRecoverActiveServer";
	public static final String EdgeRHA_FailedToRegisterCsKey = "EdgeRHA_FailedToRegisterCsKey";
	public static final String EdgeRHA_FailedToRemoveScenario = "EdgeRHA_FailedToRemoveScenario";
	public static final String EdgeRHA_FailedToRemoveScenarioGroup = "EdgeRHA_FailedToRemoveScenarioGroup";
	public static final String EdgeRHA_FailedToRemoveVMResources = "EdgeRHA_FailedToRemoveVMResources";
	public static final String EdgeRHA_FailedToRequestDifferentReport = "EdgeRHA_FailedToRequestDifferentReport";
	public static final String EdgeRHA_FailedToResumeReplication = "EdgeRHA_FailedToResumeReplication";
	public static final String EdgeRHA_FailedToRunScenario = "EdgeRHA_FailedToRunScenario";
	public static final String EdgeRHA_FailedToSaveScenarioGroupInfo = "EdgeRHA_FailedToSaveScenarioGroupInfo";
	public static final String EdgeRHA_FailedToSetRewindBook = "EdgeRHA_FailedToSetRewindBook";
	public static final String EdgeRHA_FailedToSetScenarioProperties = "EdgeRHA_FailedToSetScenarioProperties";
	public static final String EdgeRHA_FailedToStartAR = "EdgeRHA_FailedToStartAR";
	public static final String EdgeRHA_FailedToStartStopIsAliveCheck = "EdgeRHA_FailedToStartStopIsAliveCheck";
	/**
	 * The value repeats the name letter for letter, so renaming the constant without also changing
	 * its value would break the rule that each value equals its name.
	 */
	public static final String EdgeRHA_FailedToStartSupspendReplication = "EdgeRHA_FailedToStartSupspendReplication";
	public static final String EdgeRHA_FailedToStartSync = "EdgeRHA_FailedToStartSync";
	public static final String EdgeRHA_FailedToStartVM = "EdgeRHA_FailedToStartVM";
	public static final String EdgeRHA_FailedToStopAR = "EdgeRHA_FailedToStopAR";
	public static final String EdgeRHA_FailedToStopScenario = "EdgeRHA_FailedToStopScenario";
	public static final String EdgeRHA_FailedToStopVM = "EdgeRHA_FailedToStopVM";
	public static final String EdgeRHA_FailedToSwitchover = "EdgeRHA_FailedToSwitchover";
	public static final String EdgeRHA_FailedToUpdateP2VRootDir = "EdgeRHA_FailedToUpdateP2VRootDir";
	public static final String EdgeRHA_FailedToValidateScenario = "EdgeRHA_FailedToValidateScenario";
	public static final String EdgeRHA_FailedToVerifyScenarioState = "EdgeRHA_FailedToVerifyScenarioState";
	public static final String EdgeRHA_FailedUpdateProperites = "EdgeRHA_FailedUpdateProperites";
	public static final String EdgeRHA_WebServiceReadDataTimeout = "EdgeRHA_WebServiceReadDataTimeout";
	/**
	 * The two WrongCredential codes are separate values, so code that checks for one must not
	 * expect the other to match.
	 */
	public static final String EdgeRHA_WrongCredentialForControlService = "EdgeRHA_WrongCredentialForControlService";
	public static final String EdgeRHA_WrongCredentialToRHAControlService = "EdgeRHA_WrongCredentialToRHAControlService";
}
