/*
 * Periodically pulls replication statistics from each known control service, stores them through
 * the data manager and then reports back which items were received. The class is a single shared
 * instance: initialize() builds the web service with a stand-alone session, reads the collection
 * interval from the registry and schedules run() on one thread. Each run goes through the control
 * services. For each one it fetches statistics XML, parses it, saves scenario change logs before
 * scenario host logs, and then acknowledges and deletes the bookkeeping records. Each saved item
 * leaves a CSDataRecord, which is used to skip duplicates until the acknowledgement clears it.
 */
package com.ca.arcserve.edge.app.rha.csdatacollector;

import com.ca.arcserve.edge.app.base.common.NamingThreadFactory;
import com.ca.arcserve.edge.app.base.util.WindowsRegistry;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.CSSyncData;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.HostSyncLog;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.RootDirReplicationLog;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.RootDirSyncLog;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.ScenarioChangeLog;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.ScenarioHostLog;
import com.ca.arcserve.edge.app.rha.dataman.DataManagerFactory;
import com.ca.arcserve.edge.app.rha.dataman.IDataManager;
import com.ca.arcserve.edge.app.rha.dataman.data.CSDataRecord;
import com.ca.arcserve.edge.app.rha.dataparsers.CSSyncDataParser;
import com.ca.arcserve.edge.app.rha.webservice.EdgeRHAServiceImpl;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioDataByTypeResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ParameterWithDirtyProperties;
import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

import org.apache.log4j.Logger;

public class CSDataCollector implements Runnable
{
    
	/**
	 * The constant's name is written into the request XML through toString(), so renaming a
	 * constant changes what is sent to the control service.
	 */
	enum StatisticDataType 
	{
		InitialData,
		IncrementalData
	}
	
    /**
     * A minimal session handed to the web service so it can read the user-name attribute. Only
     * setAttribute and getAttribute keep any state; the other methods return null, 0 or false, or
     * do nothing.
     */
    class MyHttpSession implements HttpSession
    {

        private Map<String, Object> attributeMap = new HashMap<String, Object>();

        public Enumeration<String> getAttributeNames()
        {

            return null;
        }

        public long getCreationTime()
        {

            return 0;
        }

        public String getId()
        {

            return null;
        }

        public long getLastAccessedTime()
        {

            return 0;
        }

        public int getMaxInactiveInterval()
        {

            return 0;
        }

        public ServletContext getServletContext()
        {

            return null;
        }

        public HttpSessionContext getSessionContext()
        {

            return null;
        }

        public Object getValue(String name)
        {

            return null;
        }

        public String[] getValueNames()
        {

            return null;
        }

        public void invalidate()
        {

        }

        public boolean isNew()
        {

            return false;
        }

        @SuppressWarnings("deprecation")
        public void putValue(String name, Object value)
        {

        }

        public void removeAttribute(String name)
        {

        }

        @Override
		public Object getAttribute(String name) {

			// Returns null for a name that was never set.
			return this.attributeMap.get(name);
		}

		@SuppressWarnings("deprecation")
		public void removeValue(String name)
        {

        }

        @Override
		public void setAttribute(String name, Object value) {

			this.attributeMap.put(name, value);
		}

		public void setMaxInactiveInterval(int name)
        {

        }

    }

    private static Logger logger = Logger.getLogger(CSDataCollector.class);

    /**
     * Created lazily by getInstance() on its first call.
     */
    private static CSDataCollector instance = null;

    /**
     * Seconds before the first scheduled run.
     */
    private static final int DEFAULT_COLLECT_DELAY = 30;

    /**
     * Seconds between runs, used when the registry value is missing, zero or cannot be read.
     */
    private static final int DEFAULT_COLLECT_INTERVAL = 180;

    /**
     * run() writes its heartbeat log only when logCount is 0, and the counter wraps at this value,
     * so the heartbeat appears once every four runs.
     */
    private static final int NUM_OF_RUNS_PER_LOG = 4;

    /**
     * readCustomizedValues() replaces this before scheduling; after scheduleAtFixedRate has taken
     * the value, later changes have no effect.
     */
    private int collectInterval = DEFAULT_COLLECT_INTERVAL;

    private ScheduledExecutorService scheduler = null;

    private EdgeRHAServiceImpl edgeRhaService = null;

    private IDataManager dataManager = null;

    /**
     * Run counter kept in the range 0 to 3, read and changed only inside the synchronized methods.
     */
    private Integer logCount = 0;
    
    /**
     * Set only after scheduling succeeds, so if an earlier step throws, a later call to
     * initialize() starts again from the beginning.
     */
    private boolean isInited = false;

    private CSDataCollector()
    {
    }

    public static CSDataCollector getInstance()
    {
        if (instance == null)
        {
            instance = new CSDataCollector();
        }

        return instance;
    }

    public void initialize()
    {
        try
        {
            if (isInited)
            {
                return;
            }
            logger.info("CSDataCollector: initialize() - Begin");
            
            // The service and its session must exist before scheduling, because the first run uses
            // edgeRhaService.
            edgeRhaService = new EdgeRHAServiceImpl();

            dataManager = DataManagerFactory.getDataManager();

            MyHttpSession session = new MyHttpSession();
            session.setAttribute("com.ca.arcflash.webservice.EdgeServiceImpl.UserName", this.getClass().toString());
            edgeRhaService.setSession(session);

            // Must come before scheduling, since collectInterval is the period passed to the
            // scheduler.
            readCustomizedValues();

            scheduler = Executors.newScheduledThreadPool(1, new NamingThreadFactory("RHA.CSDataCollector"));
            // With a fixed-rate single-thread scheduler, a run that takes longer than the interval
            // delays the next run instead of overlapping it. A registry value below zero makes the
            // call throw IllegalArgumentException, which the catch below logs.
            scheduler.scheduleAtFixedRate(this, DEFAULT_COLLECT_DELAY, collectInterval, TimeUnit.SECONDS);
            
            isInited = true;
            
            logger.info("CSDataCollector: initialize() - Completed");
        }
        catch (Exception e)
        {
            logger.error("Error initializing CS data collector.", e);
        }
    }

    public void destroy()
    {

        if (scheduler != null)
        {
            // shutdownNow also interrupts a collection that is in progress.
            scheduler.shutdownNow();
        }
    }

    /**
     * Any failure, and a registry value of 0, falls back to the default. For example, when the
     * value is missing, getIntValue returns its default of 0 and the interval becomes 180 seconds.
     */
    private void readCustomizedValues()
    {
        WindowsRegistry registry = null;
		int handle = 0;
		boolean isKeyOpenned = false;

        try
        {
            registry = new WindowsRegistry();
            handle = registry.openKey(WindowsRegistry.KEY_NAME_HA_ROOT);
            // Set right after openKey succeeds, so closeKey is called only on a handle that was
            // actually opened.
            isKeyOpenned = true;
            
            collectInterval = registry.getIntValue(handle, WindowsRegistry.VALUE_NAME_CSDATA_COLLECT_INTERVAL, 0);
            
        }
        catch (Exception e)
        {
            logger.error("Error loading customized values, default values will be used.", e);           
        }
        finally
        {
        	// Placed in finally so the fallback also applies when reading fails after the key was
        	// opened.
        	if (this.collectInterval == 0)
	        {
	            this.collectInterval = DEFAULT_COLLECT_INTERVAL;
	        }
        	
        	if (isKeyOpenned)
        	{
	        	try
	        	{
	        		// Errors while closing the key are ignored.
	        		registry.closeKey(handle);
	        	}
	        	catch(Exception e) 
	        	{
	        		
	        	}
        	}
				
        } 
    }

    public void run()
    {
        // Checked before doCollection and changed only after it, so the heartbeat and the
        // per-service logs of one run share the same decision.
        if (canOutputLog())
        {
            logger.debug("CS data collector runs. (This log will be output every 4 runs)");
        }

        doCollection();

        adjustLogOutputFlag();
    }

    private synchronized boolean canOutputLog()
    {
        return logCount == 0;
    }

    private synchronized void adjustLogOutputFlag()
    {
        try
        {
            // Counts 0, 1, 2, 3 and resets on reaching 4, so the first, fifth, ninth and later
            // runs log.
            logCount++;
            if (logCount == NUM_OF_RUNS_PER_LOG)
            {
                logCount = 0;
            }
        }
        catch (Throwable t)
        {
            logger.error("Error outputting heart beat log.", t);
        }
    }

    /**
     * Runs on the caller's thread and can overlap a scheduled run; change logs stored through this
     * path are flagged as initial data.
     */
    public void collectInitialData(ControlServiceId controlServiceId)
    {
        logger.info("Begin to collect initial data of control service. Control service ID: " + controlServiceId.getId());
        collectControlServiceData(controlServiceId, true);
        logger.info("Collecting initial data of control service finished. Control service ID: " + controlServiceId.getId());
    }

    private void doCollection()
    {
        try
        {
            List<ControlServiceInfo> csList = dataManager.queryControlServices(null, false);

            for (ControlServiceInfo csInfo : csList)
            {
                // Both checks fall within one run before the counter moves, so the begin and
                // finished messages appear together or not at all.
                if (canOutputLog())
                {
                    logger.info("Begin collecting data from control service " + csInfo.getHostName() + " ...");
                }

                collectControlServiceData(csInfo.getId(), false);

                if (canOutputLog())
                {
                    logger.info("Collecting data from control service " + csInfo.getHostName() + " finished.");
                }
            }            
        }
        catch (Exception e)
        {
            logger.error("Error collecting control service data.", e);
        }

    }

    /**
     * A failed fetch is logged and treated like an empty result: nothing is saved or acknowledged.
     * The outer catch covers parsing, saving and acknowledging.
     */
    private void collectControlServiceData(ControlServiceId controlServiceId, boolean forInitialData)
    {
        try
        {
            String xml = null;
            try
            {
				StatisticDataType dataType = forInitialData ? StatisticDataType.InitialData : StatisticDataType.IncrementalData;

                ParameterWithDirtyProperties parameter = new ParameterWithDirtyProperties();
				// For a scheduled run this produces
				// "<CollectCSData>IncrementalData</CollectCSData>".
				parameter.setExtraParameterXMLString("<CollectCSData>"+dataType.toString()+"</CollectCSData>");

                GetScenarioDataByTypeResult result = edgeRhaService.getScenarioDatabyType(controlServiceId,
                        new ScenarioId(0), 0, ScenarioConstants.ScenarioDataType.SCENARIO_STATISTICS_E, parameter);

                xml = result.getStringResult();
            }
            catch (Exception e)
            {
            	logger.error("Error getting statistic data from control service.", e);
            }

            if (xml == null || xml.isEmpty())
            {
                return;
            }

            CSSyncDataParser parser = new CSSyncDataParser();
            CSSyncData syncData = parser.parse(xml);

            saveSyncDataToDatabase(controlServiceId, syncData, forInitialData);
            // Runs after saving, so the acknowledgement includes the records for items stored in
            // this pass.
            clearCSDataRecords(controlServiceId);            
        }
        catch (Exception e)
        {
            logger.error("Error collecting control service data. Control service ID: " + controlServiceId.getId(), e);
        }
    }

    /**
     * Change logs are saved before host logs because saveScenarioHostLog looks up the change log
     * by signature. Each item is skipped if a CSDataRecord already exists for it. The record is
     * written last, so an item that fails partway leaves no record and is not skipped if it
     * arrives again.
     */
    private void saveSyncDataToDatabase(ControlServiceId controlServiceId, CSSyncData syncData, boolean forInitialData)
    {
        if (syncData == null)
        {
            return;
        }

        // Only change logs are sorted, oldest first, so updateScenario ends with the name and
        // signature from the newest change. A null log time would throw here, outside the per-item
        // try blocks.
        sortLogs(syncData);

        for (ScenarioChangeLog log : syncData.getScenarioChangeLogs())
        {
            try
            {
                CSDataRecord record = dataManager.getCSDataRecord(controlServiceId, log.getLogId(),
                        IDataManager.CSDataType.ScenarioChangeLog);
                if (record != null)
                {
                    continue;
                }
                long scenarioLogId = dataManager.addScenarioChangeLog(
                        log.getLogTime(),
                        log.getChangeType(),
                        log.getScenarioInfo().getId().getId(),
                        log.getScenarioSignature(),
                        log.getScenarioInfo().getName(),
                        log.getScenarioInfo().getProductType(),
                        log.getScenarioInfo().getApplicationType(),
                        log.getScenarioInfo().getConfigMode(),
                		log.getScenarioInfo().getAR(),
                        controlServiceId,
                        forInitialData);
                logger.info("Scenario change log added. Control service id: " + controlServiceId + ", Scenario name: "
                        + log.getScenarioInfo().getName() + ", Scenario id: " + log.getScenarioInfo().getId().getId()
                        + ", Scenario signature: " + log.getScenarioSignature());

                dataManager.updateScenario(controlServiceId, log.getScenarioInfo().getId().getId(),
                        log.getScenarioInfo().getSignature(), log.getScenarioInfo().getName());

                // 0 is the parent index given to top-level hosts.
                saveScenarioLogHosts(scenarioLogId, log.getHosts(), 0);
   
                addScenarioOperationLog(controlServiceId, log);

                dataManager.addCSDataRecord(controlServiceId, log.getLogId(), IDataManager.CSDataType.ScenarioChangeLog,
                        log.getLogTime());
            }
            catch (Exception e)
            {
                logger.error("Error saving scenario change log. Log ID: " + log.getLogId(), e);
            }
        }

        for (ScenarioHostLog log : syncData.getScenarioHostLogs())
        {
            try
            {
                CSDataRecord record = dataManager.getCSDataRecord(controlServiceId, log.getLogId(),
                        IDataManager.CSDataType.ScenarioHostLog);
                if (record != null)
                {
                    continue;
                }

                saveScenarioHostLog(log);

                dataManager.addCSDataRecord(controlServiceId, log.getLogId(), IDataManager.CSDataType.ScenarioHostLog,
                        log.getLogTime());
            }
            catch (Exception e)
            {
                logger.error("Error saving scenario host log. Log ID: " + log.getLogId(), e);
            }
        }
    }

    private void sortLogs(CSSyncData syncData)
    {
        if (syncData == null)
        {
            return;
        }
        
        Collections.sort(syncData.getScenarioChangeLogs(), new Comparator<ScenarioChangeLog>()
        {
            public int compare(ScenarioChangeLog log1, ScenarioChangeLog log2)
            {
                return log1.getLogTime().compareTo(log2.getLogTime());
            }
        });
    }   
    
    /**
     * Every change type other than Remove is recorded as Update; a Remove also marks the scenario
     * as deleted.
     */
    private void addScenarioOperationLog(ControlServiceId controlServiceId, ScenarioChangeLog changeLog)
    {
        IDataManager.ScenarioOperation operation = IDataManager.ScenarioOperation.Update;

        if (changeLog.getChangeType() == ScenarioChangeLog.ChangeType.Remove)
        {
            operation = IDataManager.ScenarioOperation.Remove;
        }

        dataManager.addScenarioOperationLog(changeLog.getLogTime(), controlServiceId, changeLog.getScenarioInfo()
                .getId().getId(), operation);

        if (operation == IDataManager.ScenarioOperation.Remove)
        {
            dataManager.setScenarioDeleted(controlServiceId, changeLog.getScenarioInfo().getId().getId());
        }
    }

    /**
     * Walks the host tree depth-first and stores each host with its parent's index under the same
     * change log. For example, a host with index 1 that has a child with index 2 is stored with
     * parent 0, and the child with parent 1.
     */
    private void saveScenarioLogHosts(long scenarioLogId, List<HostInfo> hostList, int parentHostIndex)
    {
        if (hostList == null)
        {
            return;
        }

        for (HostInfo hostInfo : hostList)
        {
            long hostLogId = dataManager.addScenarioChangeLogHost(scenarioLogId, hostInfo.getName(), hostInfo.getIp(),
                    hostInfo.getIndex(), parentHostIndex);

            for (RootDirectory rootDir : hostInfo.getRootDirs())
            {
                // The cast to int drops any high bits of the root directory ID.
                dataManager.addScenarioChangeLogRootDir(hostLogId, (int) rootDir.getID(), rootDir.getPath());
            }

            saveScenarioLogHosts(scenarioLogId, hostInfo.getChildNodeList(), hostInfo.getIndex());
        }
    }

    /**
     * Resolves the change log from the host log's signature, then finds the host IDs by index
     * within that change log. Sync entries link this host to each peer for each root directory,
     * and every entry is stamped with the host log's time.
     */
    private void saveScenarioHostLog(ScenarioHostLog hostLog)
    {
        long scenarioLogId = dataManager.getScenarioChangeLogIdBySignature(hostLog.getSignature());
        long hostId = dataManager.getScenarioHostId(scenarioLogId, hostLog.getHostIndex());

        for (HostSyncLog peerHostlog : hostLog.getHostSyncLogs())
        {
            long peerHostId = dataManager.getScenarioHostId(scenarioLogId, peerHostlog.getHostIndex());
            for (RootDirSyncLog rootDirLog : peerHostlog.getRootDirSyncLogs())
            {
                dataManager.addHostSyncLog(hostLog.getLogTime(), hostId, peerHostId, rootDirLog.getRootDirId(),
                        rootDirLog.getRecievedData(), rootDirLog.getRecievedFiles());
            }
        }

        for (RootDirReplicationLog log : hostLog.getRootDirRepLogs())
        {
            dataManager.addHostReplicationLog(hostLog.getLogTime(), hostId, log.getRootDirId(),
                    log.getChangedDataSize(), log.getChangedFiles(), log.getRenamedFiles(), log.getRemovedFiles(),
                    log.getCreatedFolders());
        }

        dataManager.addHostSpoolSizeLog(hostLog.getLogTime(), hostId, hostLog.getSpoolSizeLog().getMaxSize(), hostLog
                .getSpoolSizeLog().getAverageSize());

        dataManager.addHostBandwidthLog(hostLog.getLogTime(), hostId, hostLog.getBandwidthLog().getMaxSendSpeed(),
                hostLog.getBandwidthLog().getAverageSendSpeed());
    }

    /**
     * Acknowledges every stored record for this control service in one XML message, then deletes
     * the records. If sending throws, nothing is deleted, so the same records are reported again
     * on the next run. An empty list sends nothing.
     */
    private void clearCSDataRecords(ControlServiceId controlServiceId)
    {
        try
        {
            List<CSDataRecord> recordList = dataManager.getAllCSDataRecord(controlServiceId);

            if(recordList.size() == 0)
            {
            	return;
            }
            
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("<received>");
            for (CSDataRecord record : recordList)
            {
                // For example, a change-log record with ID 42 produces <item unique_id="42"
                // is_scenario="True" />.
                stringBuilder.append(String.format("<item unique_id=\"%s\" is_scenario=\"%s\" />",
                        record.getDataId(), (record.getDataType() == IDataManager.CSDataType.ScenarioChangeLog.ordinal()) ? "True"
                                : "False"));
            }
            stringBuilder.append("</received>");

            edgeRhaService.setScenarioDatabyType(controlServiceId, new ScenarioId(0), 0,
                    ScenarioConstants.ScenarioDataType.SCENARIO_STATISTICS_E, stringBuilder.toString());

            for (CSDataRecord record : recordList)
            {
                // The data ID string is parsed back into a BigInteger. A parse failure ends the
                // loop, and the remaining records are not deleted.
                dataManager.deleteCSDataRecord(controlServiceId, new BigInteger(record.getDataId()), IDataManager.CSDataType
                        .values()[record.getDataType()]);
            }
        }
        catch (Exception e)
        {
            logger.error("Error clear CS data records.", e);
        }
    }
}
