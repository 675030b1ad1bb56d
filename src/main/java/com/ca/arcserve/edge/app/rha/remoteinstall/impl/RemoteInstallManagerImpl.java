/*
 * Keeps remote-installation hosts in the local data store and starts install, uninstall and
 * status-check actions on them through a control service installer session. Adding hosts
 * normalizes the names, skips duplicates and then starts a CheckStatusQuo action on the hosts just
 * stored. doRemoteInstallAction runs one batch at a time and also takes a per-host lock. For each
 * host it checks that the host is idle and that the action fits its status, records the action,
 * creates a one-host installer session and hands a sub-action list to
 * RemoteInstallActionPerformer. initialize starts the shared RemoteInstallStatusRetriever, which
 * polls those sessions. Public methods log any failure and rethrow it as a RemoteInstallException
 * that carries no cause.
 */
package com.ca.arcserve.edge.app.rha.remoteinstall.impl;

import com.ca.arcserve.edge.app.rha.dataman.DataManagerFactory;
import com.ca.arcserve.edge.app.rha.dataman.IDataManager;
import com.ca.arcserve.edge.app.rha.remoteinstall.IRemoteInstallManager;
import com.ca.arcserve.edge.app.rha.webservice.ControlServiceConnectionCache;
import com.ca.arcserve.edge.app.rha.webservice.ControlServiceUtility;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.AddRemoteInstallHostResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.InstallationSettings;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.QueryRemoteInstallHostsFilter;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallAction;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallActionResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallLog;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallStatus;
import com.ca.arcserve.edge.app.rha.xomngapi.IXosoapManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import org.apache.log4j.Logger;

public class RemoteInstallManagerImpl implements IRemoteInstallManager
{
	private static Logger	logger	= Logger.getLogger(RemoteInstallManagerImpl.class);
	/**
	 * Store that holds hosts, settings, action state and install-session ids for every operation
	 * below.
	 */
	private IDataManager	dataManager;
	/**
	 * Once true, initialize returns at once, so the retriever is started only once per instance;
	 * destroy does not reset it.
	 */
	private boolean			isInited;

	public RemoteInstallManagerImpl()
	{
		dataManager = DataManagerFactory.getDataManager();
		isInited = false;
	}

	@Override
	public boolean initialize()
	{
		if (isInited)
		{
			return true;
		}

		// The retriever's own flag also makes repeated calls no-ops, and its periodic run does
		// nothing until this call succeeds.
		RemoteInstallStatusRetriever.getInstance().Initialize();
		isInited = true;
		return true;
	}

	@Override
	public void destroy()
	{
		RemoteInstallStatusRetriever.getInstance().destroy();
	}

	@Override
	public List<RemoteInstallHost> queryRemoteInstallHosts(ControlServiceConnectionCache connectionCache, ControlServiceId controlServiceId, QueryRemoteInstallHostsFilter filter)
			throws RemoteInstallException
	{
		// Hosts are read from the local database only.
		try
		{
			return dataManager.queryRemoteInstallHosts(controlServiceId, filter);
		}
		catch (Exception e)
		{
			// Any failure is logged and replaced by a RemoteInstallException without a cause or
			// message, so callers learn only that the query failed.
			handleCommonExceptions(e);
			logger.error("Error querying remote installation hosts.", e);
			throw new RemoteInstallException();
		}
	}

	@Override
	public List<AddRemoteInstallHostResult> addRemoteInstallHosts(ControlServiceConnectionCache connectionCache, ControlServiceId controlServiceId, List<String> hostNameList,
			InstallationSettings installationSettings) throws RemoteInstallException
	{
		// Repetitive and existing hosts are skipped.
		try
		{
			List<AddRemoteInstallHostResult> resultList = new ArrayList<AddRemoteInstallHostResult>();

			// Names are normalized before the duplicate check, so within one call ["a ", "A"]
			// stores "A" once and reports the second entry as unsuccessful, because the first is
			// already in the store by then.
			for (String hostName : hostNameList)
			{
				// Delete leading and trailing spaces.
				hostName = hostName.trim();

				// Host names are stored in upper case.
				hostName = hostName.toUpperCase();

				// One result per input name, in input order; failed entries carry the normalized
				// name but no host id.
				AddRemoteInstallHostResult result = new AddRemoteInstallHostResult();
				result.setHostName(hostName);

				// A null excludeId makes any stored host with this name count as a duplicate.
				if (doesRemoteInstallHostExist(controlServiceId, hostName, null))
				{
					result.setSuccessful(false);
					resultList.add(result);
					continue;
				}

				// The host row is created first because the settings are stored under the id it
				// returns.
				long hostId = dataManager.addRemoteInstallHost(controlServiceId, hostName);
				dataManager.updateRemoteInstallSettings(hostId, installationSettings);

				result.setSuccessful(true);
				result.setHostId(hostId);

				resultList.add(result);
			}

			// Only hosts that were actually stored get the initial status check.
			List<Long> hostIdList = new ArrayList<Long>();

			for (AddRemoteInstallHostResult result : resultList)
			{
				if (result.isSuccessful())
				{
					hostIdList.add(result.getHostId());
				}
			}

			if (hostIdList.size() > 0)
			{
				// This runs inside the same try, so if it fails the whole call throws even though
				// the hosts are already stored.
				doRemoteInstallAction(connectionCache, hostIdList, RemoteInstallAction.CheckStatusQuo);
			}

			return resultList;
		}
		catch (Exception e)
		{
			handleCommonExceptions(e);
			logger.error("Error adding remote installation hosts.", e);
			throw new RemoteInstallException();
		}
	}

	/**
	 * Looks up hosts by exact name under one control service. excludeId lets a rename ignore the
	 * host's own row. For example, renaming host 7 to its current name finds only row 7 and
	 * returns false.
	 */
	private boolean doesRemoteInstallHostExist(ControlServiceId controlServiceId, String name, Integer excludeId)
	{
		QueryRemoteInstallHostsFilter filter = new QueryRemoteInstallHostsFilter();
		filter.getIncludeHosts().add(name);
		List<RemoteInstallHost> hostList = dataManager.queryRemoteInstallHosts(controlServiceId, filter);

		// Without excludeId any match is a duplicate; otherwise a single match
		// with the excluded ID is not.
		if (excludeId == null)
		{
			return (hostList.size() > 0);
		}
		else
		{
			if (hostList.size() == 0)
			{
				return false;
			}
			else if (hostList.size() == 1)
			{
				if (hostList.get(0).getHostId() == excludeId)
				{
					return false;
				}
				else
				{
					return true;
				}
			}
			else
			{
				// With two or more matches, at most one can be the excluded host, so a different
				// host with this name must exist.
				return true;
			}
		}
	}

	@Override
	public void updateRemoteInstallHost(ControlServiceConnectionCache connectionCache, long hostId, String newHostname) throws RemoteInstallException
	{
		try
		{
			// Uses the same trim and upper-case rule as addRemoteInstallHosts, so stored names
			// stay comparable.
			newHostname = newHostname.trim().toUpperCase();
			// The duplicate check is scoped to the control service the host already belongs to,
			// and the host's own id is excluded.
			if (doesRemoteInstallHostExist(dataManager.getRemoteInstallHostInfo(hostId).getControlServiceId(), newHostname, (int) hostId))
			{
				// Caught below and, like every other failure, reported to the caller only as a
				// RemoteInstallException.
				throw new Exception("Remote installation host '" + newHostname + "' already exists.");
			}

			RemoteInstallHost host = new RemoteInstallHost();
			host.setHostname(newHostname);

			// Only the HostName part is requested, so the otherwise empty host object supplies
			// just the new name.
			dataManager.updateRemoteInstallHost(hostId, EnumSet.of(IDataManager.RemoteInstallHostPart.HostName), host);
		}
		catch (Exception e)
		{
			handleCommonExceptions(e);
			logger.error("Error updating remote installation host.", e);
			throw new RemoteInstallException();
		}
	}

	@Override
	public void removeRemoteInstallHosts(ControlServiceConnectionCache connectionCache, List<Long> hostIdList) throws RemoteInstallException
	{
		try
		{
			// The row is deleted first and then flagged in the retriever so polling stops. A
			// failure ends the loop, leaving earlier hosts in the list already removed.
			for (long hostId : hostIdList)
			{
				dataManager.deleteRemoteInstallHost(hostId);
				RemoteInstallStatusRetriever.getInstance().removeActiveHostById(hostId);
			}
		}
		catch (Exception e)
		{
			handleCommonExceptions(e);
			logger.error("Error removing remote installation hosts.", e);
			throw new RemoteInstallException();
		}
	}

	@Override
	public InstallationSettings getRemoteInstallSettings(ControlServiceConnectionCache connectionCache, long hostId) throws RemoteInstallException
	{
		try
		{
			return dataManager.getRemoteInstallSettings(hostId);
		}
		catch (Exception e)
		{
			handleCommonExceptions(e);
			logger.error("Error getting remote installation settings.", e);
			throw new RemoteInstallException();
		}
	}

	@Override
	public void saveRemoteInstallSettings(ControlServiceConnectionCache connectionCache, long hostId, InstallationSettings settings) throws RemoteInstallException
	{
		try
		{
			dataManager.updateRemoteInstallSettings(hostId, settings);
		}
		catch (Exception e)
		{
			handleCommonExceptions(e);
			logger.error("Error updating remote installation settings.", e);
			throw new RemoteInstallException();
		}
	}

	/**
	 * Monitor that makes whole doRemoteInstallAction calls run one at a time.
	 */
	private Object	doRemoteInstallActionLockObject	= new Object();

	@Override
	public void doRemoteInstallAction(ControlServiceConnectionCache connectionCache, List<Long> hostIdList, RemoteInstallAction action) throws RemoteInstallException
	{
		logger.info("Enter doRemoteInstallAction() - host count: " + hostIdList.size() + ", action: " + action);

		synchronized (doRemoteInstallActionLockObject)
		{
			try
			{
				for (long hostId : hostIdList)
				{
					RemoteInstallHost host = null;
					// -1 means no installer session exists yet; the catch block removes a session
					// only when this has changed.
					long installSessionId = -1;
					Date actionTime = new Date();
					// Taken before the try so that the finally block releases it on every path,
					// including the continue statements.
					Object lockObject = RemoteInstallLockObjectLibrary.getInstance().getLockObject(hostId);

					try
					{
						// The same per-host lock object is held for the whole start of the action.
						synchronized (lockObject)
						{
							host = dataManager.getRemoteInstallHostInfo(hostId);

							if (host == null)
							{
								logger.info("getRemoteInstallHostInfo() returns null, skip. HostId: " + hostId);
								continue;
							}

							// Check doable.
							if (host.getCurrentAction() != RemoteInstallAction.NoAction)
							{
								logger.info("getCurrentAction() != NoAction, skip. HostId: " + host.getHostId());
								continue;
							}

							if (!canDoAction(host.getCurrentStatus(), action))
							{
								logger.info("canDoAction() returns false, skip. HostId: " + host.getHostId());
								continue;
							}

							// The action is recorded before the installer session is created. If
							// anything later fails, the catch block resets the current action to
							// NoAction and records the error.
							host.setCurrentAction(action);
							host.setCurrentActionTime(actionTime);
							host.setInstallSessionId(installSessionId);
							dataManager.updateRemoteInstallHost(hostId, EnumSet.of(IDataManager.RemoteInstallHostPart.StatesAndActions), host);

							// Init installer.
							ControlServiceUtility.ControlServiceAgent csAgent = connectionCache.getConnection(host.getControlServiceId());
							IXosoapManager xosoapManager = csAgent.getXosoapManager();

							// installSessionId is no longer -1 once the install session is created.
							installSessionId = initInstallSession(xosoapManager, host);
							host.setInstallSessionId(installSessionId);
							dataManager.updateRemoteInstallHost(hostId, EnumSet.of(IDataManager.RemoteInstallHostPart.InstallSessionInfo), host);

							// Create action info.
							RemoteInstallActionInfo actionInfo = new RemoteInstallActionInfo();
							actionInfo.setHostId(hostId);
							actionInfo.setMasterAction(action);
							actionInfo.setConnectionCache(connectionCache);
							actionInfo.setControlServiceId(host.getControlServiceId());
							actionInfo.setInstallSessionId(installSessionId);
							actionInfo.setMasterActionStartTime(actionTime);
							actionInfo.setHost(host);

							// Install and Uninstall each run a CheckStatusQuo sub-action first;
							// CheckStatusQuo alone runs just that check.
							switch (action)
							{
								case CheckStatusQuo:
									actionInfo.getSubActionList().add(RemoteInstallAction.CheckStatusQuo);
									break;

								case Install:
									actionInfo.getSubActionList().add(RemoteInstallAction.CheckStatusQuo);
									actionInfo.getSubActionList().add(RemoteInstallAction.Install);
									break;

								case Upgrade:
									break;

								case Uninstall:
									actionInfo.getSubActionList().add(RemoteInstallAction.CheckStatusQuo);
									actionInfo.getSubActionList().add(RemoteInstallAction.Uninstall);
									break;

								default:
									// By this point the session already exists, so the catch block
									// below also removes it from the control service.
									throw new Exception("Unknown remote installation action: '" + action + "'.");
							}

							// Makes the performer start from the first sub-action in the list.
							actionInfo.resetSubActionIndex();
							RemoteInstallActionPerformer.getInstance().performActions(actionInfo);
						}
					}
					catch (Exception e)
					{
						// The per-host catch lets the loop go on with the remaining hosts after
						// one of them fails.
						logger.error("Error executing action for host. Host Id: " + hostId + ", Action: " + action.toString(), e);

						if (host != null)
						{
							try
							{
								// The failure status is derived from the host's status and its
								// in-memory current action, which is the requested action once the
								// checks have passed.
								RemoteInstallStatus newStatus = RemoteInstallActionPerformer.getInstance().getActionFailureStatus(host.getCurrentStatus(), host.getCurrentAction());

								// The failed attempt moves into the last* fields, and the current
								// action is cleared so the host can be acted on again.
								host.setLastStatus(host.getCurrentStatus());
								host.setLastAction(action);
								host.setLastActionTime(actionTime);
								host.setLastActionResult(RemoteInstallActionResult.Error);
								host.setLastActionMessage(e.getMessage());

								host.setCurrentStatus(newStatus);
								host.setCurrentAction(RemoteInstallAction.NoAction);
								host.setCurrentActionTime(null);

								dataManager.updateRemoteInstallHost(hostId, EnumSet.of(IDataManager.RemoteInstallHostPart.StatesAndActions), host);
							}
							catch (Exception e2)
							{
								logger.error("Error saving action failure status. Host ID: " + hostId, e2);
							}
						}

						// Remove install session if it is already created.
						if (installSessionId != -1)
						{
							try
							{
								ControlServiceUtility.ControlServiceAgent csAgent = connectionCache.getConnection(host.getControlServiceId());
								IXosoapManager xosoapManager = csAgent.getXosoapManager();
								xosoapManager.removeInstaller(installSessionId);
							}
							catch (Exception e2)
							{
								logger.error("Error removing install session. Host ID: " + hostId, e2);
							}
						}
					}
					finally
					{
						RemoteInstallLockObjectLibrary.getInstance().releaseLockObject(hostId);
					}
				}
			}
			catch (Exception e)
			{
				// Reached only by failures outside the per-host try, such as getting the host's
				// lock object, and these abort the remaining hosts.
				handleCommonExceptions(e);
				logger.error("Error doing remote installation action.", e);
				throw new RemoteInstallException();
			}
		}
	}

	/**
	 * Maps status to allowed actions. CheckStatusQuo is allowed from every listed status. Install
	 * is allowed from NotInstalled, FailedToInstall, Installed, FailedToUninstall and
	 * FailedToUpgrade. Uninstall is allowed only from the last three. Any other status or action,
	 * Upgrade included, returns false.
	 */
	private boolean canDoAction(RemoteInstallStatus currentStatus, RemoteInstallAction action)
	{
		boolean canDo = false;

		switch (currentStatus)
		{
			case InvalidStatus:
			case Unknown:
			case FailedToCheck:
				switch (action)
				{
					case CheckStatusQuo:
						canDo = true;
						break;

					default:
						break;
				}
				break;

			case NotInstalled:
			case FailedToInstall:
				switch (action)
				{
					case CheckStatusQuo:
					case Install:
						canDo = true;
						break;

					default:
						break;
				}
				break;

			case Installed:
			case FailedToUninstall:
			case FailedToUpgrade:
				switch (action)
				{
					case CheckStatusQuo:
					case Install:
					case Uninstall:
						canDo = true;
						break;

					default:
						break;
				}
				break;

			default:
				break;
		}

		return canDo;
	}

	/**
	 * Creates an installer on the control service for this single host and marks that host in it.
	 * The returned session id is what the retriever later polls for detailed status.
	 */
	private long initInstallSession(IXosoapManager xosoapManager, RemoteInstallHost host) throws Exception
	{
		List<String> hostList = new ArrayList<String>();
		hostList.add(host.getHostname());

		long installSessionId = xosoapManager.createInstaller(hostList);
		logger.info("createInstaller() - hostList: " + hostList.get(0) + ", returns installSessionId: " + installSessionId);

		xosoapManager.markHosts(installSessionId, hostList);
		logger.info("markHosts() - installSessionId: " + installSessionId + ", hosts: " + hostList.get(0));

		return installSessionId;
	}

	@Override
	public List<RemoteInstallLog> getRemoteInstallLogs(ControlServiceConnectionCache connectionCache, ControlServiceId controlServiceId) throws RemoteInstallException
	{
		try
		{
			// Logs come from the control service itself, not from the local store.
			ControlServiceUtility.ControlServiceAgent csAgent = connectionCache.getConnection(controlServiceId);
			IXosoapManager xosoapManager = csAgent.getXosoapManager();
			List<String> logStringList = xosoapManager.getCurrentRILog();

			List<RemoteInstallLog> logList = new ArrayList<RemoteInstallLog>();

			// Entries are numbered from 1 in the order the control service returns them.
			long number = 1;
			for (String logString : logStringList)
			{
				RemoteInstallLog log = new RemoteInstallLog();
				log.setNumber(number);
				log.setLogString(logString);
				logList.add(log);
				number++;
			}

			return logList;
		}
		catch (Exception e)
		{
			handleCommonExceptions(e);
			logger.error("Error getting remote installation logs.", e);
			throw new RemoteInstallException();
		}
	}

	private void handleCommonExceptions(Throwable t) throws RemoteInstallException
	{
	}
}
