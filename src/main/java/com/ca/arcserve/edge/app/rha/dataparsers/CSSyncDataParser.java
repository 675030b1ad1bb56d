/*
 * Turns a statistics XML document into a CSSyncData holding per-host scenario logs and scenario
 * change logs. parse registers handlers for dotted element paths in two branches. The StatCache
 * branch creates a ScenarioHostLog per Stats element and passes it as context to the replication,
 * synchronization, spool and bandwidth handlers. The scenarios branch creates a ScenarioChangeLog
 * per scenario and passes it to the host handler, which in turn passes each HostInfo to the
 * root-directory handler. Each handler casts the context it receives, so it only works at the
 * depth its path places it.
 */
package com.ca.arcserve.edge.app.rha.dataparsers;

import com.ca.arcserve.edge.app.rha.csdatacollector.data.CSSyncData;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.HostSyncLog;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.RootDirLog;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.RootDirReplicationLog;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.RootDirSyncLog;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.ScenarioChangeLog;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.ScenarioChangeLog.ChangeType;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.ScenarioHostLog;
import com.ca.arcserve.edge.app.rha.csdatacollector.data.logs.ScenarioOperationLog;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ConfigMode;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;

import java.math.BigInteger;
import java.util.Date;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

public class CSSyncDataParser {
	
	private Logger logger = Logger.getLogger(CSSyncDataParser.class);
    
    /**
     * Null or empty input yields null without logging; any exception during parsing is logged and
     * also yields null, discarding the partly filled result.
     */
    public CSSyncData parse(String xml) {
    	try {
    		if(xml == null || xml.isEmpty()) {
    			return null;
    		}
    		CSSyncData csSyncData = new CSSyncData();
    		XmlParser parser = new XmlParser();
    		
    		// The Stats handler hands its ScenarioHostLog to nested elements, and the next five
    		// handlers cast their context to that type, except the RootDir handler, which receives
    		// the HostSyncLog passed down by the Replica handler.
    		parser.registerParser("Stats.StatCache.Stats", new ScenarioHostLogParser());
    		parser.registerParser("Stats.StatCache.Stats.JrnlStats.RootDirs.Dir", new RootDirReplicationLogParser());
    		
    		parser.registerParser("Stats.StatCache.Stats.SyncSt.SynchData.Replica", new HostSyncLogParser());
    		parser.registerParser("Stats.StatCache.Stats.SyncSt.SynchData.Replica.RootDir", new HostSyncLogDataParser());
    		parser.registerParser("Stats.StatCache.Stats.Spool", new SpoolSizeLogDataParser());
    		parser.registerParser("Stats.StatCache.Stats.Kids.Snd.XonetStats.Total", new BandwidthLogDataParser());
    		
    		// Scenario elements start the change-log branch; HostParser accepts either a change
    		// log or another host as context, so hosts nested under hosts attach as sub-replica
    		// nodes.
    		parser.registerParser("Stats.scenarios.Scenario", new ScenarioChangeLogParser());
    		parser.registerParser("Stats.scenarios.Scenario.*host", new HostParser());
    		parser.registerParser("Stats.scenarios.Scenario.*host.Directory.RootDirPath", new RootDirParser());
    		
    		parser.parse(xml, csSyncData);
    		return csSyncData;
    	} catch (Exception ex) {
    		logger.error("Error parsing CSSyncData.", ex);
    		return null;
    	}
    }
    
    private class ScenarioHostLogParser extends XmlParser.BaseElementParser {
		
    	@Override
		public void parseElementTree(Element element, String path, Object context) {
    		CSSyncData csSyncData = (CSSyncData) context;
    		ScenarioHostLog scenarioHostLog = new ScenarioHostLog();
    		scenarioHostLog.setScenarioId(getLongAttribute(element, "ScId", 0));
    		// A missing Sign or unique_id becomes -1 rather than null.
    		scenarioHostLog.setSignature(getBigIntegerAttribute(element, "Sign", new BigInteger("-1")));
    		scenarioHostLog.setHostIndex(getIntAttribute(element, "Ind", -1));
    		// LastTm holds seconds; multiplying by 1000 gives the milliseconds Date expects, e.g.
    		// 60 becomes 60000 ms, and a missing value gives time zero.
    		scenarioHostLog.setLogTime(new Date(getLongAttribute(element, "LastTm", 0) * 1000L));
    		scenarioHostLog.setLogId(getBigIntegerAttribute(element, "unique_id", new BigInteger("-1")));
    		
    		csSyncData.getScenarioHostLogs().add(scenarioHostLog);
    		// CacheFlag is read as an enum ordinal and defaults to UNKNOWN_T's own ordinal, so an
    		// absent flag maps back to UNKNOWN_T.
    		ScenarioState currentState = parseScenarioStateValue(getIntAttribute(element, "CacheFlag", ScenarioState.UNKNOWN_T.ordinal()));
    		// An operation entry is recorded only for the log with host index 1, and only when the
    		// state is not UNKNOWN_T.
    		if(scenarioHostLog.getHostIndex() == 1 && currentState != ScenarioState.UNKNOWN_T) {
    			ScenarioOperationLog operationLog = new ScenarioOperationLog();
    			operationLog.setOperation(currentState);
    			scenarioHostLog.getScenarioOperationLogs().add(operationLog);
    		}
    		parseChildren(element, path, scenarioHostLog);
    	}
    }
    
    private class RootDirReplicationLogParser extends XmlParser.BaseElementParser {

    	@Override
    	public void parseElementTree(Element element, String path, Object context) {
    		ScenarioHostLog scenarioHostLog = (ScenarioHostLog) context;
    		RootDirReplicationLog rootDirReplicationLog = new RootDirReplicationLog();
    		// Each Dir is appended to the enclosing host log; its children are not visited.
    		rootDirReplicationLog.setRootDirId(getIntAttribute(element, "DirN", RootDirLog.INVALID_ROOTDIRID));
    		rootDirReplicationLog.setChangedDataSize(getLongAttribute(element, "Bytes", 0));
    		rootDirReplicationLog.setChangedFiles(getLongAttribute(element, "UpdFileN", 0));
    		rootDirReplicationLog.setRenamedFiles(getLongAttribute(element, "RenFileN", 0));
    		rootDirReplicationLog.setRemovedFiles(getLongAttribute(element, "RemFileN", 0));
    		rootDirReplicationLog.setCreatedFolders(getLongAttribute(element, "NewFileN", 0));
    		scenarioHostLog.getRootDirRepLogs().add(rootDirReplicationLog);
    	}
    }
    
    private class HostSyncLogParser extends XmlParser.BaseElementParser {

    	@Override
    	public void parseElementTree(Element element, String path, Object context) {
    		ScenarioHostLog scenarioLog = (ScenarioHostLog) context;
    		HostSyncLog hostSyncLog = new HostSyncLog();
    		// A missing ID becomes -1; the new log is passed down so each RootDir entry attaches
    		// to this replica.
    		hostSyncLog.setHostIndex(getIntAttribute(element, "ID", -1));
    		scenarioLog.getHostSyncLogs().add(hostSyncLog);
    		parseChildren(element, path, hostSyncLog);
    	}
    }
    
    private class HostSyncLogDataParser extends XmlParser.BaseElementParser {

    	@Override
    	public void parseElementTree(Element element, String path, Object context) {
    		HostSyncLog hostSynclog = (HostSyncLog) context;
    		RootDirSyncLog rootDirSyncLog = new RootDirSyncLog();
    		rootDirSyncLog.setRootDirId(getIntAttribute(element, "ID", RootDirLog.INVALID_ROOTDIRID));
    		rootDirSyncLog.setRecievedData(getLongAttribute(element, "synch_byte", 0));
    		rootDirSyncLog.setRecievedFiles(getLongAttribute(element, "synch_file", 0));
    		hostSynclog.getRootDirSyncLogs().add(rootDirSyncLog);
    	}
    }
    
    private class SpoolSizeLogDataParser extends XmlParser.BaseElementParser {

    	@Override
    	public void parseElementTree(Element element, String path, Object context) {
    		ScenarioHostLog hostLog = (ScenarioHostLog) context;
    		// These setters overwrite, so if one Stats element holds several Spool elements, the
    		// last one read wins, unlike the bandwidth figures below.
    		hostLog.getSpoolSizeLog().setMaxSize(getLongAttribute(element, "SpoolMaxSize", 0));
    		hostLog.getSpoolSizeLog().setAverageSize(getLongAttribute(element, "SpoolAverageSize", 0));
    	}
    }
    
    private class BandwidthLogDataParser extends XmlParser.BaseElementParser {

    	@Override
    	public void parseElementTree(Element element, String path, Object context) {
    		ScenarioHostLog hostLog = (ScenarioHostLog) context;
    		// Speeds are added to what the log already holds, so several Total elements under one
    		// Stats are summed, e.g. SentMaxSpeed values of 100 and 50 add 150 to the starting
    		// value.
    		hostLog.getBandwidthLog().setMaxSendSpeed(hostLog.getBandwidthLog().getMaxSendSpeed() + getLongAttribute(element, "SentMaxSpeed", 0));
    		hostLog.getBandwidthLog().setAverageSendSpeed(hostLog.getBandwidthLog().getAverageSendSpeed() + getLongAttribute(element, "SentAverageSpeed", 0));
    	}
    }
    
    private class ScenarioChangeLogParser extends XmlParser.BaseElementParser {
    	@Override
    	public void parseElementTree(Element element, String path, Object context) {
    		CSSyncData csSyncData = (CSSyncData) context;
    		ScenarioChangeLog scenarioChangeLog = new ScenarioChangeLog();
    		scenarioChangeLog.setLogId(getBigIntegerAttribute(element, "unique_id", new BigInteger("-1")));
    		scenarioChangeLog.setLogTime(new Date(getLongAttribute(element, "Timestamp", 0) * 1000L));
    		// A remove_time of 0, or none at all, marks an update; any other value marks a
    		// removal.
    		scenarioChangeLog.setChangeType(getLongAttribute(element, "remove_time", 0) == 0 ? ChangeType.Update : ChangeType.Remove);
    		scenarioChangeLog.setScenarioSignature(getBigIntegerAttribute(element, "Signature", new BigInteger("-1")));
    		// The scenario info keeps the signature as text, which is -1 when the attribute was
    		// missing.
    		scenarioChangeLog.getScenarioInfo().setSignature(scenarioChangeLog.getScenarioSignature().toString());
    		scenarioChangeLog.getScenarioInfo().setId(new ScenarioId(getLongAttribute(element, "ScenarioID", 0)));
    		scenarioChangeLog.getScenarioInfo().setName(getStringAttribute(element, "name", ""));
    		// Product and config_mode are treated as ordinals, while application_type is matched
    		// against each type's own index; a code with no match gives null.
    		scenarioChangeLog.getScenarioInfo().setProductType(parseProductTypeValue(getIntAttribute(element, "Product", 0)));
    		scenarioChangeLog.getScenarioInfo().setApplicationType(parseApplicationTypeValue(getIntAttribute(element, "application_type", 0)));
    		scenarioChangeLog.getScenarioInfo().setConfigMode(parseConfigModeValue(getIntAttribute(element, "config_mode", 0)));
    		scenarioChangeLog.getScenarioInfo().setAR(getBooleanAttribute(element, "is_ar", false));
    		csSyncData.getScenarioChangeLogs().add(scenarioChangeLog);
    		// The change log becomes the context for its host elements.
    		parseChildren(element, path, scenarioChangeLog);
    	}
    }
    
    private class HostParser extends XmlParser.BaseElementParser {
    	@Override
    	public void parseElementTree(Element element, String path, Object context) {
    		HostInfo hostInfo = new HostInfo();
    		hostInfo.setName(getStringAttribute(element, "host", ""));
    		hostInfo.setIp(getStringAttribute(element, "IP", ""));
    		hostInfo.setIndex(getIntAttribute(element, "HostIndex", -1));
    		// A host under a scenario joins the change log's host list, and a host under another
    		// host becomes its sub-replica node; with any other context the host is built and its
    		// children parsed, but it is attached nowhere.
    		if(context instanceof ScenarioChangeLog) {
    			((ScenarioChangeLog)context).getHosts().add(hostInfo);
    		} else if(context instanceof HostInfo) {
    			((HostInfo)context).addSubReplNode(hostInfo);
    		}
    		parseChildren(element, path, hostInfo);
    	}
    }
    private class RootDirParser extends XmlParser.BaseElementParser {
    	@Override
    	public void parseElementTree(Element element, String path, Object context) {
    		// The cast assumes the parent element was handled by HostParser, which passes its
    		// HostInfo down.
    		HostInfo hostInfo = (HostInfo) context;
    		RootDirectory rootDirectory = new RootDirectory();
    		rootDirectory.setPath(getStringAttribute(element, "RootDirPath", ""));
    		// A missing RootDirID gives -1 and a missing path gives an empty string.
    		rootDirectory.setID(getLongAttribute(element, "RootDirID", -1));
    		hostInfo.getRootDirs().add(rootDirectory);
    	}
    }
    
    /**
     * Maps an ordinal to its constant by position; values outside 0 to count minus one give null,
     * e.g. with four constants 3 is the last and 4 or -1 give null. The product and config-mode
     * helpers below follow the same rule.
     */
    private ScenarioState parseScenarioStateValue(int value) {
		if (value < 0 || value > (ScenarioState.values().length - 1)) {
			return null;
		}
		return ScenarioState.values()[value];
	}
    private ProductType parseProductTypeValue(int value) {
		if (value < 0 || value > (ProductType.values().length - 1)) {
			return null;
		}
		return ProductType.values()[value];
	}
    /**
     * Searches linearly and returns the first type whose getIndex equals the code, so codes need
     * not match declaration order; no match gives null.
     */
    private ApplicationType parseApplicationTypeValue(int value) {
		for (ApplicationType type : ApplicationType.values()) {
			if (type.getIndex() == value) {
				return type;
			}
		}
		return null;
	}
    private ConfigMode parseConfigModeValue(int value) {
		if (value < 0 || value > (ConfigMode.values().length - 1)) {
			return null;
		}
		return ConfigMode.values()[value];
	}
    
}
