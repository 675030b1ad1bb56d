/*
 * Drives a multi-step remote installation on one host through the control service's installer API
 * and records the outcome on the stored host record. performActions pushes the install settings,
 * then starts the sub-action at the current index and saves the action info. Completion, timeout
 * and error callbacks then either advance to the next sub-action or finish the run. Finishing
 * updates the host's current and last status fields under a per-host lock from
 * RemoteInstallLockObjectLibrary, deletes the saved action info, removes the installer session and
 * drops the host from RemoteInstallStatusRetriever's active set.
 */
package com.ca.arcserve.edge.app.rha.remoteinstall.impl;

import com.ca.arcserve.edge.app.base.util.EdgeCMWebServiceMessages;
import com.ca.arcserve.edge.app.rha.dataman.DataManagerFactory;
import com.ca.arcserve.edge.app.rha.dataman.IDataManager;
import com.ca.arcserve.edge.app.rha.webservice.ControlServiceConnectionCache;
import com.ca.arcserve.edge.app.rha.webservice.ControlServiceUtility;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.Account;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.InstallationSettings;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallAction;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallStatus;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.Version;
import com.ca.arcserve.edge.app.rha.xomngapi.IXosoapManager;
import com.ca.arcserve.edge.app.rha.xomngapi.data.remoteinstall.RemoteInstallActionResult;
import com.ca.arcserve.edge.app.rha.xomngapi.data.remoteinstall.RemoteInstallDetailedStatus;
import com.ca.arcserve.edge.app.rha.xomngapi.data.remoteinstall.RemoteInstallHostStatus;

import java.util.Date;
import java.util.EnumSet;

import org.apache.log4j.Logger;

class RemoteInstallActionPerformer
{
    private static Logger logger = Logger.getLogger(RemoteInstallActionPerformer.class);
    
    /**
     * Lazily created shared instance; getInstance creates it under the class lock.
     */
    private static RemoteInstallActionPerformer instance = null;
    
    /**
     * Persistence layer for host records, install settings and in-progress action info, taken from
     * DataManagerFactory once at construction.
     */
    private IDataManager dataManager;
    
    public RemoteInstallActionPerformer() {
        this.dataManager = DataManagerFactory.getDataManager();
    }
    
    public synchronized static RemoteInstallActionPerformer getInstance() {
        if (instance == null) {
            instance = new RemoteInstallActionPerformer();
        }
        return instance;
    }
    
    /**
     * Starts the sub-action at getSubActionIndex(), for example Install in the list
     * [CheckStatusQuo, Install] when the index is 1. A null actionInfo or an out-of-range index
     * throws to the caller. Every later failure, including a false result from the installer API,
     * goes through onActionError as a LocalError, so the host is never left marked as busy.
     */
    public void performActions(RemoteInstallActionInfo actionInfo) {
        if (actionInfo == null) {
            throw new IllegalArgumentException("actionInfo is null.");
        }
        
        // With a list of two sub-actions the valid indexes are 0 and 1; an empty list makes the
        // upper bound -1, so every index is rejected.
        if (actionInfo.getSubActionIndex() < 0 || 
                actionInfo.getSubActionIndex() > actionInfo.getSubActionList().size() - 1) {
            throw new IllegalArgumentException("Invalid current action index.");
        }
        
        try {
            IXosoapManager xosoapManager = getXosoapManager(actionInfo);
            long installSessionId = actionInfo.getInstallSessionId();
            
            // Set install settings for every action.
            if (!setInstallSettings(actionInfo, xosoapManager)) {
                throw new Exception("setInstallSettings() returns false.");
            }
            
            RemoteInstallAction action = actionInfo.getSubActionList().get(actionInfo.getSubActionIndex());
            boolean isSuccessful = false;
            String apiName = null;
            switch (action) {
            case CheckStatusQuo:
                // Check status quo
                isSuccessful = xosoapManager.startVerify(installSessionId);
                apiName = "startVerify";
                break;
            case Install:
                // Do install/upgrade
                isSuccessful = xosoapManager.startInstall(installSessionId);
                apiName = "startInstall";
                break;
            case Uninstall:
                // Uninstall
                isSuccessful = xosoapManager.startUninstall(installSessionId);
                apiName = "startUninstall";
                break;
            default:
                throw new Exception("Unknown remote installation action: '" + action + "'.");
            }
            
            logger.info(apiName + "() - installSessionId: " + installSessionId + ", hostId: " + 
                    actionInfo.getHostId() + ", masterAction: " + actionInfo.getMasterAction() + 
                    ", subActionIndex: " + actionInfo.getSubActionIndex() + ", returns " + isSuccessful);
            
            if (!isSuccessful) {
                logger.error("Error doing remote installation action: " + action);
                throw new Exception();
            }
            
            // The start time is stamped only after the API has accepted the call, and it is
            // persisted together with the action info.
            actionInfo.setCurrentActionStartTime(new Date());
            
            dataManager.saveRemoteInstallActionInfo(actionInfo);
            
            // The host is registered as active only when the first sub-action starts. Later
            // sub-actions reach here from onActionCompleted while the host is already registered.
            if (actionInfo.getSubActionIndex() == 0) {
                RemoteInstallStatusRetriever.getInstance().addActiveHost(actionInfo);
            }
        }
        catch (Exception e) {
            // Building the log message can itself throw, for example when the master action is
            // null, so it is guarded to keep the error handling below running.
            try {
                String message = String.format(
                        "Error performing remote installation action. Host ID: %d, Master action: %s.", 
                        actionInfo.getHostId(), actionInfo.getMasterAction().toString()); 
                logger.error(message, e);
            }
            catch (Exception e1) {}
            
            onActionError(actionInfo, ActionErrorType.LocalError, null);
        }
        
        return;
    }
    
    /**
     * Sends credentials, service-account parameters and the engine port for the session, in that
     * order. It returns false as soon as setHostCredentials or setInstallParams reports failure,
     * and the two later calls are skipped. Settings are loaded and normalised only on the first
     * call; the result is cached on actionInfo, so later sub-actions resend the same values.
     */
    private boolean setInstallSettings(RemoteInstallActionInfo actionInfo, IXosoapManager xosoapManager)
            throws Exception {
        // The host may be absent from actionInfo, in which case it is read from storage by host
        // ID.
        RemoteInstallHost host = actionInfo.getHost();
        if (host == null) {
            host = dataManager.getRemoteInstallHostInfo(actionInfo.getHostId());
        }
        
        long installSessionId = actionInfo.getInstallSessionId();
        InstallationSettings installSettings = actionInfo.getInstallSettings();
        
        if (installSettings == null) {
            installSettings = dataManager.getRemoteInstallSettings(host.getHostId());
            actionInfo.setInstallSettings(installSettings);
            
            // An account that is not valid falls back to the control service's own username and
            // password. Each account is filled on its own, so a valid installation account is kept
            // while an invalid service account is replaced.
            if (!installSettings.getInstallationAccount().isValid() || 
                    !installSettings.getServiceAccount().isValid()) {
                ControlServiceInfo csInfo = dataManager.getControlServiceInfo(
                        host.getControlServiceId());
                
                if (!installSettings.getInstallationAccount().isValid()) {
                    installSettings.getInstallationAccount().setUsername(
                            csInfo.getUsername());
                    installSettings.getInstallationAccount().setPassword(
                            csInfo.getPassword());
                }
                
                if (!installSettings.getServiceAccount().isValid()) {
                    installSettings.getServiceAccount().setUsername(
                            csInfo.getUsername());
                    installSettings.getServiceAccount().setPassword(
                            csInfo.getPassword());
                }
            }
            
            // A bare user name with no domain part gets the ".\" prefix, which Windows reads as an
            // account on the local machine; for example admin becomes .\admin, while CORP\admin is
            // left unchanged.
            if (installSettings.getInstallationAccount().getUsername() != null && 
                    !installSettings.getInstallationAccount().getUsername().contains("\\")) {
                installSettings.getInstallationAccount().setUsername(
                        ".\\" + installSettings.getInstallationAccount().getUsername());
            }
            
            // The service account gets the same prefix, except the built-in local system account,
            // whose name must be sent unchanged.
            if (installSettings.getServiceAccount().getUsername() != null && 
                    !installSettings.getServiceAccount().getUsername().contains("\\") && 
                    !installSettings.getServiceAccount().getUsername().equals(
                            Account.LocalSystemAccount.getUsername())) {
                installSettings.getServiceAccount().setUsername(
                        ".\\" + installSettings.getServiceAccount().getUsername());
            }
        }
        
        boolean returnValue = false;
        
        returnValue = xosoapManager.setHostCredentials(installSessionId, host.getHostname(), 
                installSettings.getInstallationAccount().getUsername(), 
                installSettings.getInstallationAccount().getPassword());
        
        logger.info("setHostCredentials() - installSessionId: " + installSessionId + ", hostname: " + 
                host.getHostname() + ", username: " + installSettings.getInstallationAccount().getUsername() + 
                ", return value: " + returnValue);
        
        if (!returnValue) {
            return false;
        }
        
        // The result of this call is not checked. Only setHostCredentials and setInstallParams can
        // make this method return false.
        xosoapManager.setKeepCurrentUserCreds(installSessionId, installSettings.isUseOldServiceAcount());
        logger.info("setKeepCurrentUserCreds() - installSessionId: " + installSessionId + 
                ", useOldServiceAccount: " + installSettings.isUseOldServiceAcount());
        
        returnValue = xosoapManager.setInstallParams(installSessionId, null, 
                installSettings.getServiceAccount().getUsername(), 
                installSettings.getServiceAccount().getPassword());
        
        logger.info("setInstallParams() - installSessionId: " + installSessionId + 
                ", username: " + installSettings.getServiceAccount().getUsername() + 
                ", return value: " + returnValue);
        
        if (!returnValue) {
            return false;
        }
        
        xosoapManager.setHostEnginePort(installSessionId, host.getHostname(), installSettings.getPort());
        logger.info("setHostEnginePort() - installSessionId: " + installSessionId + ", hostname: " + 
                host.getHostname() + ", port: " + installSettings.getPort());
        
        return true;
    }
    
    /**
     * Called with the installer's status once a sub-action has finished. Only the first host
     * status is read. Warnings and error messages are rewritten first, so an Error result stops
     * the run through onActionError with the adjusted text. Otherwise the index advances. For the
     * list [CheckStatusQuo, Install], finishing index 0 moves to 1 and starts Install; finishing
     * index 1 moves to 2, which is past the last index 1, so the run is finalised.
     */
    public void onActionCompleted(RemoteInstallActionInfo actionInfo, RemoteInstallDetailedStatus actionStatus) 
            throws Exception {
        RemoteInstallHostStatus hostStatus = actionStatus.getHostStatuses().get(0);
        processWarnings(hostStatus);
        processErrorMessage(hostStatus);
        if (hostStatus.getActionResult() == RemoteInstallActionResult.Error) {
            onActionError(actionInfo, ActionErrorType.CSReturnsError, hostStatus);
            return;
        }
        
        actionInfo.increaseSubActionIndex();
        
        if (actionInfo.getSubActionIndex() > actionInfo.getSubActionList().size() - 1) {
            // All actions are complete
            onAllActionsCompleted(actionInfo, actionStatus);
            return;
        }
        
        performActions(actionInfo);
    }
    
    /**
     * A status whose message contains this code is downgraded to Warning, which convertStatus
     * counts as success. The text up to and including the first space is dropped, so "IM00486 Some
     * text" becomes "Some text". With no space, indexOf gives -1 and the whole message is kept.
     */
    private void processWarnings(RemoteInstallHostStatus hostStatus) {
        if (hostStatus == null) {
            return;
        }
        // Message IM00486 is treated as a warning; its leading code is stripped
        if (hostStatus.getErrorOrWarningMessage().contains("IM00486")) {
            hostStatus.setActionResult(RemoteInstallActionResult.Warning);
            String originalMessage = hostStatus.getErrorOrWarningMessage();
            int firstSpaceIndex = originalMessage.indexOf(" ");
            hostStatus.setErrorOrWarningMessage(originalMessage.substring(firstSpaceIndex + 1));
        }
    }
    
    /**
     * Replaces or extends the message by connection state. An RPC-services-unavailable state
     * replaces the message with the localized cannot-connect text. Authentication or authorization
     * failures keep the original text and append the localized invalid-account hint.
     */
    private void processErrorMessage(RemoteInstallHostStatus hostStatus) {
        if (hostStatus == null) {
            return;
        }
        
        if (hostStatus.getErrorConnStatus().equals("eRPCServicesUnavailable")) {
            hostStatus.setErrorOrWarningMessage(
                    EdgeCMWebServiceMessages.getResource("rha_RemoteInstall_CannotConnectUnix"));
        }
        else if (hostStatus.getErrorConnStatus().equals("eAuthenticateFailure") || 
                hostStatus.getErrorConnStatus().equals("eUnauthorizedAccess")) {
            hostStatus.setErrorOrWarningMessage(hostStatus.getErrorOrWarningMessage() + " " + 
                    EdgeCMWebServiceMessages.getResource("rha_RemoteInstall_InvalidRIAccount"));
        }
    }
    
    /**
     * Finalises a fully successful run. Under the host's lock it copies engine details from the
     * first host status, shifts the current status, action and time into the last-action fields,
     * and sets the new current status from the master action. It then clears the current action
     * and sets the session ID to -1 before saving. The action info is deleted even when the host
     * record is gone. The lock is released in finally, and the installer session is removed only
     * after the lock is released.
     */
    private void onAllActionsCompleted(RemoteInstallActionInfo actionInfo, RemoteInstallDetailedStatus actionStatus) {
        Object lockObject = RemoteInstallLockObjectLibrary.getInstance().getLockObject(actionInfo.getHostId());
        
        try {
            synchronized (lockObject) {
                RemoteInstallHost host = dataManager.getRemoteInstallHostInfo(actionInfo.getHostId());
                
                if (host != null) {
                    RemoteInstallHostStatus hostStatus = actionStatus.getHostStatuses().get(0);
                    
                    host.setEngineVersion(Version.fromString(hostStatus.getEngineVersion()));
                    host.setServiceAccount(hostStatus.getCurrentAccount());
                    host.setEngineStarted(hostStatus.isEngineStarted());
                    host.set64BitOS(hostStatus.is64bitOS());
                    host.setEnginePort(hostStatus.getEnginePort());
                    host.setLastUpdateTime(new Date());
                    
                    // The new status is computed from the pre-update current status, before the
                    // shift into the last-status fields overwrites nothing of it.
                    RemoteInstallStatus newStatus = convertStatus(host.getCurrentStatus(), 
                            actionInfo.getMasterAction(), actionStatus.getHostStatuses().get(0));
                    
                    host.setLastStatus(host.getCurrentStatus());
                    host.setLastAction(host.getCurrentAction());
                    host.setLastActionTime(host.getCurrentActionTime());
                    host.setLastActionResult(convertXomngApiRemoteInstallActionResult(hostStatus.getActionResult()));
                    host.setLastActionMessage(hostStatus.getErrorOrWarningMessage());
                    
                    host.setCurrentStatus(newStatus);
                    host.setCurrentAction(RemoteInstallAction.NoAction);
                    host.setCurrentActionTime(null);
                    // -1 marks the host as having no installer session; InstallSessionInfo is
                    // saved below so this reset is persisted.
                    host.setInstallSessionId(-1L);
                    
                    dataManager.updateRemoteInstallHost(
                            actionInfo.getHostId(), 
                            EnumSet.of(
                                    IDataManager.RemoteInstallHostPart.EngineInfo, 
                                    IDataManager.RemoteInstallHostPart.StatesAndActions, 
                                    IDataManager.RemoteInstallHostPart.InstallSessionInfo), 
                            host);
                }
                
                dataManager.deleteRemoteInstallActionInfo(actionInfo.getHostId());
            }
        }
        finally {
            RemoteInstallLockObjectLibrary.getInstance().releaseLockObject(actionInfo.getHostId());
        }
        
        wrapUp(actionInfo);
    }
    
    /**
     * Cause of a failed run, used by getActionErrorMessage to choose the text stored as the host's
     * last action message.
     */
    enum ActionErrorType
    {
        CSReturnsError,
        Timeout,
        LocalError,
    }
    
    /**
     * Records a failed run for a host under its per-host lock. The failure status is derived from
     * the host's stored current action, not from the master action. Only the states-and-actions
     * part is saved, so engine details and the session ID are not changed here. A failure while
     * saving is logged and caught, so the action info is still deleted, the lock released and the
     * session removed.
     */
    private void onActionError(RemoteInstallActionInfo actionInfo, ActionErrorType errorType, RemoteInstallHostStatus hostStatus) {
        long hostId = actionInfo.getHostId();
        Object lockObject = RemoteInstallLockObjectLibrary.getInstance().getLockObject(hostId);
        
        try {
            synchronized (lockObject) {
                RemoteInstallHost host = dataManager.getRemoteInstallHostInfo(hostId);
                
                try {
                    if (host != null) {
                        RemoteInstallStatus newStatus = getActionFailureStatus(
                                host.getCurrentStatus(), 
                                host.getCurrentAction());
                        
                        host.setLastStatus(host.getCurrentStatus());
                        host.setLastAction(host.getCurrentAction());
                        host.setLastActionTime(host.getCurrentActionTime());
                        host.setLastActionResult(
                                com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallActionResult.Error);
                        host.setLastActionMessage(getActionErrorMessage(errorType, hostStatus));
                        
                        host.setCurrentStatus(newStatus);
                        host.setCurrentAction(RemoteInstallAction.NoAction);
                        host.setCurrentActionTime(null);
                        
                        dataManager.updateRemoteInstallHost(
                                hostId, 
                                EnumSet.of(IDataManager.RemoteInstallHostPart.StatesAndActions), 
                                host);
                    }
                }
                catch (Exception e) {
                    logger.error("Error saving action failure status. Host ID: " + hostId, e);
                }
                
                dataManager.deleteRemoteInstallActionInfo(actionInfo.getHostId());
            }
        }
        finally {
            RemoteInstallLockObjectLibrary.getInstance().releaseLockObject(hostId);
        }
        
        wrapUp(actionInfo);
    }
    
    /**
     * CSReturnsError uses the installer's own message, so it needs a non-null hostStatus. The
     * other two types take a fixed text and ignore hostStatus, which callers pass as null.
     */
    private String getActionErrorMessage(ActionErrorType errorType, RemoteInstallHostStatus hostStatus) {
        switch (errorType) {
        case CSReturnsError:
            return hostStatus.getErrorOrWarningMessage();
        case Timeout:
            return "Action timeout.";
        case LocalError:
            return "Local error.";
        default:
            return "";
        }
    }
    
    /**
     * Timeouts take the same failure path as other errors, recorded with the "Action timeout."
     * message.
     */
    public void onActionTimeout(RemoteInstallActionInfo actionInfo) {
        onActionError(actionInfo, ActionErrorType.Timeout, null);
    }
    
    /**
     * Final cleanup for every run, successful or not. It asks the control service to remove the
     * installer session; a failure or exception there is only logged. The host is removed from the
     * retriever's active set in every case.
     */
    private void wrapUp(RemoteInstallActionInfo actionInfo) {
        boolean isSuccessful = false;
        
        try {
            IXosoapManager xosoapManager = getXosoapManager(actionInfo);
            
            isSuccessful = xosoapManager.removeInstaller(actionInfo.getInstallSessionId());
            
            logger.info("removeInstaller() - installSessionId: " + actionInfo.getInstallSessionId() + 
                    ", hostId: " + actionInfo.getHostId() + ", masterAction: " + 
                    actionInfo.getMasterAction() + ", returns " + isSuccessful);
        }
        catch (Exception e) {
            logger.error("Get exception when removing install session. Session ID: " + 
                    actionInfo.getInstallSessionId(), e);
        }
        
        if (!isSuccessful) {
            logger.error("Failed to remove install session. Session ID: " + 
                    actionInfo.getInstallSessionId());
        }
        
        RemoteInstallStatusRetriever.getInstance().removeActiveHost(actionInfo);
    }
    
    /**
     * Builds an Error result so convertStatus picks its failure branch. For example Installed with
     * Install gives FailedToUpgrade, NotInstalled with Install gives FailedToInstall, and any
     * status with CheckStatusQuo gives FailedToCheck.
     */
    public RemoteInstallStatus getActionFailureStatus(
            RemoteInstallStatus currentStatus, RemoteInstallAction action) {
        RemoteInstallHostStatus hostActionStatus = new RemoteInstallHostStatus();
        hostActionStatus.setActionResult(RemoteInstallActionResult.Error);
        return convertStatus(currentStatus, action, hostActionStatus);
    }
    
    /**
     * State table from the current status and the action performed to the resulting status. OK and
     * Warning both count as success. Combinations not listed, such as Uninstall on NotInstalled or
     * any action on an unlisted status, produce InvalidStatus.
     */
    private RemoteInstallStatus convertStatus(RemoteInstallStatus currentStatus, 
            RemoteInstallAction action, RemoteInstallHostStatus hostActionStatus) {
        RemoteInstallStatus finalStatus = RemoteInstallStatus.InvalidStatus;
        RemoteInstallActionResult actionResult = hostActionStatus.getActionResult();
        boolean isActionSuccessful = actionResult == RemoteInstallActionResult.OK || 
                actionResult == RemoteInstallActionResult.Warning;
        
        switch (currentStatus) {
        case InvalidStatus:
        case Unknown:
        case FailedToCheck:
            switch (action) {
            case CheckStatusQuo:
                finalStatus = convertCheckingStatus(isActionSuccessful, hostActionStatus);
                break;
            default:
                // Unsupported action on current status
                break;
            }
            break;
        case NotInstalled:
        case FailedToInstall:
            switch (action) {
            case CheckStatusQuo:
                finalStatus = convertCheckingStatus(isActionSuccessful, hostActionStatus);
                break;
            case Install:
                finalStatus = isActionSuccessful ? RemoteInstallStatus.Installed : 
                    RemoteInstallStatus.FailedToInstall;
                break;
            default:
                // Unsupported action on current status
                break;
            }
            break;
        case Installed:
        case FailedToUninstall:
        case FailedToUpgrade:
            switch (action) {
            case CheckStatusQuo:
                finalStatus = convertCheckingStatus(isActionSuccessful, hostActionStatus);
                break;
            case Install:
                finalStatus = isActionSuccessful ? RemoteInstallStatus.Installed : 
                    RemoteInstallStatus.FailedToUpgrade;
                break;
            case Uninstall:
                finalStatus = isActionSuccessful ? RemoteInstallStatus.NotInstalled : 
                    RemoteInstallStatus.FailedToUninstall;
                break;
            default:
                // Unsupported action on current status
                break;
            }
            break;
        default:
            // Unsupported status
            break;
        }
        
        return finalStatus;
    }
    
    /**
     * A successful check decides from the reported engine version: null or blank means
     * NotInstalled, anything else Installed. A failed check always gives FailedToCheck.
     */
    private RemoteInstallStatus convertCheckingStatus(boolean isActionSuccessful, 
            RemoteInstallHostStatus hostActionStatus) {
        RemoteInstallStatus finalStatus = RemoteInstallStatus.InvalidStatus;
        
        if (isActionSuccessful) {
            String engineVersion = hostActionStatus.getEngineVersion();
            finalStatus = engineVersion == null || engineVersion.trim().length() <= 0 ? 
                    RemoteInstallStatus.NotInstalled : RemoteInstallStatus.Installed;
        }
        else {
            finalStatus = RemoteInstallStatus.FailedToCheck;
        }
        
        return finalStatus;
    }
    
    /**
     * Maps each installer-API result to the web-service result constant of the same name; a value
     * outside the four gives null.
     */
    private com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallActionResult 
            convertXomngApiRemoteInstallActionResult(RemoteInstallActionResult result) {
        switch (result) {
        case NA:
            return com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallActionResult.NA;
        case OK:
            return com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallActionResult.OK;
        case Warning:
            return com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallActionResult.Warning;
        case Error:
            return com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallActionResult.Error;
        default:
            return null;
        }
    }
    
    /**
     * Looks up the control-service connection for this action's control service ID in the action's
     * own connection cache, then takes the installer API from that connection.
     */
    private IXosoapManager getXosoapManager(RemoteInstallActionInfo actionInfo) {
        ControlServiceConnectionCache connectionCache = actionInfo.getConnectionCache();
        ControlServiceUtility.ControlServiceAgent csAgent = connectionCache.getConnection(actionInfo.getControlServiceId());
        return csAgent.getXosoapManager();
    }
}
