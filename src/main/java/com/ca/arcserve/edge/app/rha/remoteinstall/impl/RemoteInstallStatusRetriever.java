/*
 * Runs as a background poller, shared as a single instance, that tracks every host with an install
 * action in progress. Initialize loads unfinished actions from the data store and then schedules
 * run every second on one thread. Each pass polls every active host whose last poll is at least
 * pollingInterval seconds old. It asks the control service for the session's detailed status and
 * reports completion, or a 30-minute timeout, to RemoteInstallActionPerformer. Removing a host
 * takes two steps: the remove methods flag the entry so passes skip it and queue it, and the end
 * of each pass purges the queue under the instance monitor.
 */
package com.ca.arcserve.edge.app.rha.remoteinstall.impl;

import com.ca.arcserve.edge.app.base.common.NamingThreadFactory;
import com.ca.arcserve.edge.app.rha.dataman.DataManagerFactory;
import com.ca.arcserve.edge.app.rha.dataman.IDataManager;
import com.ca.arcserve.edge.app.rha.webservice.ControlServiceConnectionCache;
import com.ca.arcserve.edge.app.rha.webservice.ControlServiceUtility;
import com.ca.arcserve.edge.app.rha.xomngapi.IXosoapManager;
import com.ca.arcserve.edge.app.rha.xomngapi.data.remoteinstall.RemoteInstallActionState;
import com.ca.arcserve.edge.app.rha.xomngapi.data.remoteinstall.RemoteInstallDetailedStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

class RemoteInstallStatusRetriever implements Runnable
{
	/**
	 * Period of the scheduled pass, in seconds.
	 */
	private static final long RUN_INTERVAL = 1;
	/**
	 * Minimum seconds between two polls of the same host.
	 */
	private static final long DEFAULT_POLLINGINTERVAL = 5;
	/**
	 * 30 * 60 = 1800 seconds; an action still not complete this long after its start is reported
	 * as timed out.
	 */
	private static final long RETRIEVE_STATUS_TIMEOUT = 30 * 60;

	private static Logger logger = Logger.getLogger(RemoteInstallStatusRetriever.class);

	private static RemoteInstallStatusRetriever instance = null;

	private ScheduledExecutorService scheduler = null;
	private long pollingInterval = DEFAULT_POLLINGINTERVAL;
	/**
	 * Copy-on-write, so run can iterate a snapshot while addActiveHost appends from other threads
	 * without locking.
	 */
	private List<ActiveHost> activeHosts = new CopyOnWriteArrayList<ActiveHost>();
	/**
	 * Entries waiting to be purged; it is only touched inside synchronized methods or blocks on
	 * this instance.
	 */
	private List<ActiveHost> removedActiveHosts = new ArrayList<ActiveHost>();

	/**
	 * Pairs an action with its polling state. isRemoved starts false and lastPollingTime starts
	 * null, so a new entry is polled on the next pass.
	 */
	private class ActiveHost
	{
		private RemoteInstallActionInfo actionInfo;
		private Date lastPollingTime;
		private boolean isPolling;
		private boolean isRemoved;

		public ActiveHost(RemoteInstallActionInfo actionInfo)
		{
			this.actionInfo = actionInfo;
			this.lastPollingTime = null;
			this.isPolling = false;
		}

		public RemoteInstallActionInfo getActionInfo()
		{
			return this.actionInfo;
		}

		public Date getLastPollingTime()
		{
			return this.lastPollingTime;
		}

		public void setLastPollingTime(Date lastCheckTime)
		{
			this.lastPollingTime = lastCheckTime;
		}

		public boolean isPolling()
		{
			return this.isPolling;
		}

		public void setPolling(boolean isPolling)
		{
			this.isPolling = isPolling;
		}

		public boolean isRemoved()
		{
			return this.isRemoved;
		}

		public void setRemoved(boolean isRemoved)
		{
			this.isRemoved = isRemoved;
		}
	}

	private IDataManager dataManager = null;
	private ControlServiceConnectionCache defaultCSConnectionCache = null;

	private boolean isInited = false;

	private RemoteInstallStatusRetriever()
	{
	}

	public static RemoteInstallStatusRetriever getInstance()
	{
		if (instance == null)
		{
			instance = new RemoteInstallStatusRetriever();
		}

		return instance;
	}

	public void Initialize()
	{
		try
		{
			// An exception before the flag is set leaves it false, so a later call tries the whole
			// setup again.
			if (this.isInited)
			{
				return;
			}

			logger.info("RemoteInstallStatusRetriever: Initialize() begin.");

			this.dataManager = DataManagerFactory.getDataManager();
			this.defaultCSConnectionCache = new ControlServiceConnectionCache();

			// Unfinished actions are loaded before scheduling, so the first pass already sees
			// them.
			loadUncompletedTasks();

			this.scheduler = Executors.newScheduledThreadPool(1, new NamingThreadFactory("RHA.RemoteInstallStatusRetriever"));
			// First pass after 10 seconds, then every second; with one thread and a fixed rate,
			// passes never overlap.
			this.scheduler.scheduleAtFixedRate(this, 10, RUN_INTERVAL, TimeUnit.SECONDS);

			this.isInited = true;

			logger.info("RemoteInstallStatusRetriever: Initialize() completed.");
		}
		catch (Exception e)
		{
			logger.error("RemoteInstallStatusRetriever: Initialize() failed.", e);
		}
	}

	public void destroy()
	{
		if (this.scheduler != null)
		{
			this.scheduler.shutdownNow();
		}
	}

	private void loadUncompletedTasks()
	{
		List<RemoteInstallActionInfo> actionInfoList = this.dataManager.getAllRemoteInstallActionInfo();

		for (RemoteInstallActionInfo actionInfo : actionInfoList)
		{
			// Loaded action info gets the default connection cache.
			actionInfo.setConnectionCache(this.defaultCSConnectionCache);
			// Reloaded actions use the default connection cache set just above, because the cache
			// of the caller that started them is gone.
			addActiveHost(actionInfo);
		}
	}

	public void addActiveHost(RemoteInstallActionInfo actionInfo)
	{
		if (actionInfo == null)
		{
			throw new IllegalArgumentException("actionInfo is null.");
		}

		// The new entry is picked up on the next pass, since its null lastPollingTime counts as
		// due.
		this.activeHosts.add(new ActiveHost(actionInfo));
	}

	public synchronized void removeActiveHost(RemoteInstallActionInfo actionInfo)
	{
		if (actionInfo == null)
		{
			throw new IllegalArgumentException("actionInfo is null.");
		}

		// Matches by reference, and only the first match is flagged.
		for (ActiveHost activeHost : this.activeHosts)
		{
			if (activeHost.getActionInfo() == actionInfo)
			{
				activeHost.setRemoved(true);
				this.removedActiveHosts.add(activeHost);
				break;
			}
		}
	}

	public synchronized void removeActiveHostById(long hostId)
	{
		for (ActiveHost activeHost : this.activeHosts)
		{
			// Only the first entry with this host id is flagged.
			if (activeHost.getActionInfo().getHostId() == hostId)
			{
				activeHost.setRemoved(true);
				this.removedActiveHosts.add(activeHost);
				break;
			}
		}
	}

	@Override
	public void run()
	{
		try
		{
			if (!this.isInited)
			{
				return;
			}

			Date now = new Date();

			for (ActiveHost activeHost : this.activeHosts)
			{
				// With the 5-second interval, a last poll at 10:00:00.000 skips a pass at
				// 10:00:04.999 (4999 < 5000 ms) and polls at 10:00:05.000.
				if (!activeHost.isRemoved() && !activeHost.isPolling()
						&& (activeHost.getLastPollingTime() == null || (now.getTime() - activeHost.getLastPollingTime().getTime()) >= this.pollingInterval * 1000))
				{
					activeHost.setPolling(true);

					try
					{
						retrieveStatusAndProcess(activeHost);
					}
					finally
					{
						// The time is set after the retrieval ends, so the interval is counted
						// from the end of the previous poll.
						activeHost.setLastPollingTime(new Date());
						activeHost.setPolling(false);
					}
				}
			}

			synchronized (this)
			{
				// ActiveHost does not override equals, so removeAll drops exactly the queued
				// instances.
				this.activeHosts.removeAll(this.removedActiveHosts);
				this.removedActiveHosts.clear();
			}
		}
		catch (Exception e)
		{
			logger.error("Error collecting control service data.", e);
		}
	}

	private void retrieveStatusAndProcess(ActiveHost activeHost)
	{
		// Three separate try blocks: an error in one stage is logged and the later stages,
		// including the timeout check, still run.
		boolean isActionCompleted = false;
		List<RemoteInstallDetailedStatus> statusList = null;

		try
		{
			statusList = getDetailedStatus(activeHost);
		}
		catch (Exception e)
		{
			String message = String.format("Error retrieving host status. Control service ID: %s, Host ID: %d.", activeHost.getActionInfo().getControlServiceId().toString(), activeHost.getActionInfo()
					.getHostId());
			logger.error(message, e);
		}

		try
		{
			if (statusList.size() > 0)
			{
				// Only the first status entry is read; each session is created for one host.
				RemoteInstallDetailedStatus actionStatus = statusList.get(0);

				if (actionStatus.getActionState() == RemoteInstallActionState.Complete)
				{
					RemoteInstallActionPerformer.getInstance().onActionCompleted(activeHost.getActionInfo(), actionStatus);
					// A completed action skips the timeout check below.
					isActionCompleted = true;
				}
			}
		}
		catch (Exception e)
		{
			String message = String.format("Error processing host status. Control service ID: %s, Host ID: %d.", activeHost.getActionInfo().getControlServiceId().toString(), activeHost.getActionInfo()
					.getHostId());
			logger.error(message, e);
		}

		try
		{
			if (!isActionCompleted)
			{
				Date now = new Date();
				Date actionStartTime = activeHost.getActionInfo().getCurrentActionStartTime();

				// Measured from the action info's current action start time; an action started at
				// 10:00:00 checked at 10:30:01 is 1801 s old, over 1800 s, and gets
				// onActionTimeout.
				if (now.getTime() - actionStartTime.getTime() > RETRIEVE_STATUS_TIMEOUT * 1000)
				{
					RemoteInstallActionPerformer.getInstance().onActionTimeout(activeHost.getActionInfo());
				}
			}
		}
		catch (Exception e)
		{
			String message = String.format("Error processing timeout. Control service ID: %s, Host ID: %d.", activeHost.getActionInfo().getControlServiceId().toString(), activeHost.getActionInfo()
					.getHostId());
			logger.error(message, e);
		}
	}

	private String getGlobalStatus(ActiveHost activeHost) throws Exception
	{
		IXosoapManager xosoapManager = getXosoapManager(activeHost);
		return xosoapManager.getGlobalStatus();
	}

	private List<RemoteInstallDetailedStatus> getDetailedStatus(ActiveHost activeHost) throws Exception
	{
		IXosoapManager xosoapManager = getXosoapManager(activeHost);
		return xosoapManager.getDetaildStatus(activeHost.getActionInfo().getInstallSessionId());
	}

	/**
	 * The connection comes from the cache stored in the action info, which for actions reloaded at
	 * start-up is the default cache.
	 */
	private IXosoapManager getXosoapManager(ActiveHost activeHost)
	{
		ControlServiceConnectionCache connectionCache = activeHost.getActionInfo().getConnectionCache();
		ControlServiceUtility.ControlServiceAgent csAgent = connectionCache.getConnection(activeHost.getActionInfo().getControlServiceId());
		return csAgent.getXosoapManager();
	}
}
