/*
 * Turns XML text produced by a replication manager into the contract objects used by the web
 * service layer, and builds a few XML payloads in the other direction. Public parse methods first
 * turn a string or file into a DOM tree with the same hardened DocumentBuilderFactory, then walk
 * it with getElementsByTagName or with direct-child helpers that match tag names
 * case-insensitively. Values are read through the inherited getAttrValue, which is given a default
 * and a target class for each attribute. Most methods are static and share no state.
 * parseScenarioConfig and isTypeExists work on the per-instance enumTypes map and must be called
 * in that order. The ResultItem and ChildItem pair describes attributes to pull from a reply's
 * root element or from each of its child elements.
 */
package com.ca.arcserve.edge.app.rha.common;

import com.ca.arcserve.edge.app.rha.webservice.contract.CreateRestoreScenarioResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.FileInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.FileRegExpr;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioEventOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetServiceOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.MonitorService;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vVmRecoveryPoint;
import com.ca.arcserve.edge.app.rha.webservice.contract.RegistryKey;
import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ConfigMode;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.FileSystemType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.HAState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.IsAliveState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.OSType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.StopReason;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.SyncState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.SynchronizationKind;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioHostStatistics;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioHostStatistics.ScenarioRootDirStatistics;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioRootDirectories;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioStatistics;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioTopology;
import com.ca.arcserve.edge.app.rha.webservice.contract.Snapshot;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdatePropResultItem;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdatePropResults;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyP2vDestinationResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.VolumeInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.WindowsService;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.EmailAuthProp;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ScenarioDataResolver extends DataResolver
{
    
            
    /**
     * Holds the tag and attribute names used when an action document is written. createXCmdData
     * builds its xo_actions, commons and xo_cmd elements from these constants, so renaming one
     * changes the XML sent out.
     */
    public class ActionSettings {
        public static final String action_common_lab = "commons";
        public static final String action_com_session_id = "session_id";
        public static final String action_com_scenario_id = "scenario_id";
        public static final String action_com_host_index = "host_index";
        public static final String action_name = "action_name";
        public static final String action_start_replica = "start_replica";
        public static final String action_start_host_index = "start_host_index";
        public static final String action_x_command_data = "action_x_command_data";
        public static final String xo_actions = "xo_actions";
        public static final String xo_action = "xo_action";
        public static final String action_used_for = "used_for";
        public static final String xo_cmd = "xo_cmd";
        public static final String action_cmd_name = "action_cmd_name";
        public static final String action_cmd_data = "action_cmd_data";
        public static final String action_cmd_value = "action_cmd_value";
    }
    
    private static final Logger logger = Logger.getLogger(ScenarioDataResolver.class);
    /**
     * Maps each enum label read by parseScenarioConfig to its comma-split values. The map is
     * filled per instance and only ever grows. isTypeExists answers from it, so it reports nothing
     * until parseScenarioConfig has run on this instance.
     */
    HashMap<String, String[]> enumTypes = new HashMap<String, String[]>();

    /**
     * Every parser in this class except the two document builders for email and action data starts
     * from this factory. The three feature switches sit in one try block, so an unsupported
     * feature skips the ones after it. XInclude handling and entity expansion are still turned off
     * afterwards, and a factory is always returned.
     */
    private static DocumentBuilderFactory newSecureDocumentBuilderFactory()
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // keep external entities and external DTDs out of the parsed data
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException e) {
            logger.warn("XML parser feature not supported" + e.getMessage());
        }
        dbf.setXIncludeAware(false);
        dbf.setExpandEntityReferences(false);
        return dbf;
    }
    
    /**
     * Parses the scenario list held in a string and hands the DOM to parseScenarioDomTree with a
     * new empty list. Malformed XML surfaces as SAXException to the caller, and nothing is caught
     * here.
     */
    public static List<ScenarioBriefInfo> parseScenarioList(String scenarioData)
            throws ParserConfigurationException, SAXException, IOException
    {
        DocumentBuilderFactory dbf = newSecureDocumentBuilderFactory();
        List<ScenarioBriefInfo>  scenariolist = new ArrayList<ScenarioBriefInfo>();
        DocumentBuilder db = dbf.newDocumentBuilder();
        InputSource is = new InputSource();
        is.setCharacterStream(new StringReader(scenarioData));
        Document doc = db.parse(is);
        return parseScenarioDomTree(scenariolist, doc);
    }

    /**
     * Parses an event reply string and delegates to parseScenarioEventsDomTree. Parser and I/O
     * failures propagate as checked exceptions.
     */
    public static GetScenarioEventOpResult parseScenarioEvents(String scenarioEvents)
            throws ParserConfigurationException, SAXException, IOException
    {
        DocumentBuilderFactory dbf = newSecureDocumentBuilderFactory();
        DocumentBuilder db = dbf.newDocumentBuilder();
        InputSource is = new InputSource();
        is.setCharacterStream(new StringReader(scenarioEvents));
        Document doc = db.parse(is);
        return parseScenarioEventsDomTree(doc);
    }
    
    
    /**
     * Parses a string holding only the datastamp pair and delegates to
     * parseCheckScenarioEventsDomTree. That method tells whether newer events exist; it does not
     * fetch them.
     */
    public static GetScenarioEventOpResult parseCheckScenarioEvents(String scenarioEvents)
            throws ParserConfigurationException, SAXException, IOException
    {
        DocumentBuilderFactory dbf = newSecureDocumentBuilderFactory();
        DocumentBuilder db = dbf.newDocumentBuilder();
        InputSource is = new InputSource();
        is.setCharacterStream(new StringReader(scenarioEvents));
        Document doc = db.parse(is);
        return parseCheckScenarioEventsDomTree(doc);
    }

    /**
     * Does the same as the string overload, but the builder reads the XML directly from a file on
     * disk.
     */
    public static List<ScenarioBriefInfo> parseScenarioList(File scenarioFile)
            throws ParserConfigurationException, SAXException, IOException
    {
        DocumentBuilderFactory dbf = newSecureDocumentBuilderFactory();
        List<ScenarioBriefInfo>  scenariolist = new ArrayList<ScenarioBriefInfo>();
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.parse(scenarioFile);
        return parseScenarioDomTree(scenariolist, doc);
    }


    /**
     * Appends to the caller's list and returns that same list, so a list that already holds
     * entries keeps them. Each "scenario" element anywhere in the tree is checked, including
     * nested ones. Only elements with a usable id and a non-empty name produce a
     * ScenarioBriefInfo. Any other element is skipped without an error.
     */
    public static List<ScenarioBriefInfo> parseScenarioDomTree(List<ScenarioBriefInfo>  scenariolist, Document doc)
    {
        NodeList scenaNodeList = doc.getElementsByTagName("scenario");
        for (int nodeIdx = 0; nodeIdx < scenaNodeList.getLength(); nodeIdx++)
        {
            Element scenarioNode = (Element) scenaNodeList.item(nodeIdx);
            // The id is read with INVALID_SCENARIO_ID as the default, so a scenario element that
            // yields that value is dropped before any other attribute is read.
            Long  scenarioId = (Long) getAttrValue(scenarioNode, "id", INVALID_SCENARIO_ID, Long.class);
            if (INVALID_SCENARIO_ID != scenarioId)
            {
                 String name = (String) getAttrValue(scenarioNode, "name", "", String.class);
                 // A nameless scenario is skipped even when its id is valid. The empty-string
                 // default makes a missing name attribute count as empty.
                 if (null != name && name.length() != 0)
                     {
                         ScenarioBriefInfo  scenario = new ScenarioBriefInfo();
                         scenario.setName(name);
                         scenario.setId(new ScenarioId(scenarioId));
                         scenario.setProductType(
                             (ScenarioConstants.ProductType) getAttrValue(scenarioNode,
                                     "product", ProductType.PROD_MAX_T, ProductType.class));
                         scenario.setApplicationType(
                             (ScenarioConstants.ApplicationType) getAttrValue(scenarioNode,
                                 "application", ApplicationType.APPL_MAX_T, ApplicationType.class));
                         scenario.setConfigMode(
                             (ScenarioConstants.ConfigMode) getAttrValue(scenarioNode,
                                 "config_mode", ConfigMode.CONF_MODE_MAX_T, ConfigMode.class));
                         scenario.setCdpOn(
                             (Boolean) getAttrValue(scenarioNode,
                                 "is_cdp", false, Boolean.class));
                         scenario.setBMRRestore(
                             (Boolean) getAttrValue(scenarioNode,
                                 "is_bmr", false, Boolean.class));
                         scenario.setReplicationMode(
                                 ScenarioConstants.ReplicationMode.strToReplicationMode((String)getAttrValue(scenarioNode,  "replication_mode", "", String.class)));
                         scenario.setHaType(ScenarioConstants.HAType
                                 .strToHAType((String) getAttrValue(
                                         scenarioNode, "ha_type", "", String.class)));
                         scenario.setSignature(
                                 (String)getAttrValue(scenarioNode,  "signature", "", String.class));
                        // The state must be set before the two checks below, because the stop
                        // reason and the out-of-band flag are read only for the matching state.
                        scenario.setState(getScenarioState(scenarioNode));
                         // The stop reason is filled only for stopped scenarios. For any other
                         // state the field keeps whatever ScenarioBriefInfo starts with.
                         if (scenario.getState() == ScenarioConstants.ScenarioState.STOP_T)
                         {
                             scenario.setStopReason(getScenarioStopReason(scenarioNode));
                         }
                         // out_of_band_sync is consulted only while the scenario runs. A stopped
                         // scenario never takes its value, even when the attribute is present.
                         if (scenario.getState().equals(ScenarioConstants.ScenarioState.RUN_T))
                         {
                        	 scenario.setOobProcessing((Boolean)getAttrValue(scenarioNode,
                                     "out_of_band_sync", false, Boolean.class));
                         }
                         // Copies RPO, RTO, spool and sync byte counters from the first "state"
                         // descendant. If there is none, these fields are left untouched.
                         getScenarioRealTimeInfo(scenarioNode, scenario);
                         scenario.setTemplate((Boolean) getAttrValue(
                                 scenarioNode, "is_template", false, Boolean.class));
                         scenario.setAR((Boolean) getAttrValue(
                                 scenarioNode, "is_ass_rec", false, Boolean.class));
                         scenario.setArcserveIntegrated(
                                 (Boolean) getAttrValue(scenarioNode, "is_arcserve_integrated", 
                                                         false, Boolean.class));
                         
                         // The object joins the list before the sync, HA and extra-info blocks
                         // below run. Those blocks change the same instance, so the entry in the
                         // list ends up fully filled in.
                         scenariolist.add(scenario);
                         
                         // synchronization information
                         NodeList syncStateNodeList = scenarioNode.getElementsByTagName("sync_state");
                         // Only the first element among the sync_state descendants is used. When
                         // none is present, the sync state keeps its initial value and the
                         // NO_SYNC_T default is never applied.
                         Element syncStateE = null;
                         if ( null != syncStateNodeList && syncStateNodeList.getLength() > 0) {
                             // The loop stops at the first ELEMENT_NODE. Since
                             // getElementsByTagName returns elements only, this is in practice the
                             // first sync_state in document order.
                             for (int index = 0; index < syncStateNodeList.getLength(); index++)
                             {
                                 if (syncStateNodeList.item(index).getNodeType() == Node.ELEMENT_NODE)
                                 {
                                     syncStateE = (Element) syncStateNodeList.item(index);
                                     break;                                     
                                 }
                             }
                             
                             if ( null != syncStateE) {
                                 scenario.setSyncState((SyncState) getAttrValue(syncStateE, "state", SyncState.NO_SYNC_T, SyncState.class));
                             }
                         }
                         
                         //HA state information
                         NodeList haStatesNodeList = scenarioNode.getElementsByTagName("ha_stats");
                         // Only the first ha_stats descendant is read. If it is missing, the HA
                         // state, the is-alive state and the switchover countdown all stay at
                         // their initial values.
                         Element haStateE = null;
                         if ( null != haStatesNodeList && haStatesNodeList.getLength() > 0) {
                             haStateE = (Element)haStatesNodeList.item(0);
                             scenario.setHaState((HAState) getAttrValue(
                                     haStateE, "ha_state", HAState.HA_STATE_MAX_T, HAState.class));
                             // The explicit is_alive_state enum wins when the attribute exists.
                             // Otherwise the boolean is_alive_active is mapped onto the enum: true
                             // gives ACTIVE_T, while false or missing gives SUSPEND_T.
                             Attr attr = haStateE.getAttributeNode("is_alive_state");
                             if (attr != null)
                             {
                                 scenario.setIsAliveState((IsAliveState) getAttrValue(
                                         haStateE, "is_alive_state", IsAliveState.NONE_T, IsAliveState.class));
                             }
                             else
                             {
                                 Boolean isAliveActive = (Boolean) getAttrValue(
                                         haStateE, "is_alive_active", false, Boolean.class);
                                 scenario.setIsAliveState(isAliveActive ? IsAliveState.ACTIVE_T : IsAliveState.SUSPEND_T);
                             }
                             // The countdown is set only when the attribute is present, so a
                             // missing time_to_switchover leaves the previous value in place
                             // instead of forcing 0.
                             attr = haStateE.getAttributeNode("time_to_switchover");
                             if (attr != null)
                             {
                                 scenario.setTimeToSwitchoverLeft((Integer) getAttrValue(
                                         haStateE, "time_to_switchover", 0, Integer.class));
                             }
                         }
                         
                         //HA Extra Info
                         NodeList haExtraInfo = scenarioNode.getElementsByTagName("ha_extra_info");
                         Element haExtraInfoE = null;
                         // All switchover and integration options come from the first
                         // ha_extra_info descendant. Without one, none of these setters run.
                         if ( null != haExtraInfo && haExtraInfo.getLength() > 0) {
                             haExtraInfoE = (Element)haExtraInfo.item(0);
                             // si_option is read as a long, with 0 as the default, and converted
                             // through IntegrationOptionE.longToType.
                             scenario.setSiOption(ScenarioConstants.IntegrationOptionE.longToType((Long) getAttrValue(
                                     haExtraInfoE, "si_option", 0L, Long.class)));
                             scenario.setAutoSwitchover((Boolean) getAttrValue(
                                     haExtraInfoE, "is_sw_automat", false, Boolean.class));
                             scenario.setRunReverseScenario((Boolean) getAttrValue(
                                     haExtraInfoE, "run_reverse_scenario", false, Boolean.class));
                             scenario.setSwReboot((Boolean) getAttrValue(
                                     haExtraInfoE, "is_sw_reboot", false, Boolean.class));
                             scenario.setSwitchComputerName((Boolean) getAttrValue(
                                     haExtraInfoE, "is_switch_computer_name", false, Boolean.class));
                             scenario.setDisableMasterNetworkAdapters((Boolean) getAttrValue(
                                     haExtraInfoE, "disable_master_network_adapters", false, Boolean.class));
                             scenario.setExchangeChange((Boolean) getAttrValue(
                                     haExtraInfoE, "exchange_change", false, Boolean.class));
                             scenario.setExcludeSameSizeFiles((Boolean) getAttrValue(
                                     haExtraInfoE, "exclude_same_size_files", false, Boolean.class));
                             scenario.setSyncKind((SynchronizationKind) getAttrValue(
                                     haExtraInfoE, "sync_type",                
                                     SynchronizationKind.FILE_SYNCHRONIZATION_T, SynchronizationKind.class));
                             scenario.setP2VReverse((Boolean) getAttrValue(
                                     haExtraInfoE, "is_p2p", false, Boolean.class));
                             scenario.setFailoverHostIndex((Long) getAttrValue(
                                     haExtraInfoE, "failover_host_index", new Long(0), Long.class));
                             scenario.setHasReplicaDataRewind( (Boolean) getAttrValue(
                                     haExtraInfoE, "replica_data_rewind", false, Boolean.class));
                             // The OS string defaults to "Windows" before it is converted by
                             // OSType.strToOsType, so a missing os attribute yields whatever that
                             // converter returns for this string.
                             scenario.setP2vMasterOsType(OSType.strToOsType( (String) getAttrValue(
                                             haExtraInfoE, "os", "Windows", String.class)));
                         }
                     }
            }
        }
        return scenariolist;
    }
    
    /**
     * Chooses the state in a fixed order. The first "state" descendant's val attribute wins, with
     * UNKNOWN_T as its default. Without one, the state is STOP_T if any statistics element has
     * host_index "1" and an absent or empty host_state_ex. Otherwise the result is UNKNOWN_T.
     */
    private static ScenarioState getScenarioState(Element scenarioNode)
    {
        NodeList childList = scenarioNode.getElementsByTagName("state");
        
        if(childList.getLength() > 0)
        {
            Element stateElement = (Element)childList.item(0);
            return (ScenarioState)getAttrValue(stateElement, "val", ScenarioState.UNKNOWN_T, ScenarioState.class);
        }
        
        // This fallback covers replies that carry statistics but no state element. A statistics
        // entry with host_index="1" and host_state_ex="" makes the method return STOP_T.
        childList = scenarioNode.getElementsByTagName("statistics");
        for(int i = 0; i < childList.getLength(); i++)
        {
            Element statisticsElement = (Element) childList.item(i);
            // host_index is compared as text, ignoring case, so only the exact string "1" matches.
            // A value such as "01" does not.
            if( statisticsElement.hasAttribute("host_index") && 
                    statisticsElement.getAttribute("host_index").equalsIgnoreCase("1") &&
                    (!statisticsElement.hasAttribute("host_state_ex") ||
                            statisticsElement.getAttribute("host_state_ex").isEmpty()))
            {
                return ScenarioState.STOP_T;
            }
        }
        
        return ScenarioState.UNKNOWN_T;
    }
    /**
     * Every counter defaults to -1, so callers can tell a missing attribute from a real zero. For
     * example, a state element without rpo leaves the RPO at -1, while rpo="0" gives 0.
     */
    private static void getScenarioRealTimeInfo(Element scenarioNode ,
            ScenarioBriefInfo scenarioInfo){
        NodeList childList = scenarioNode.getElementsByTagName("state");
        if(childList.getLength() == 0)
        {
            return;
        }
        Element element = (Element)childList.item(0);
        scenarioInfo.setRpo((Long)getAttrValue(element, "rpo", new Long(-1), Long.class));
        scenarioInfo.setRto((Long)getAttrValue(element, "rto", new Long(-1), Long.class));
                
        scenarioInfo.setSpoolUsageInBytes((Long)getAttrValue(element, "spool_size", new Long(-1), Long.class));
        scenarioInfo.setSpoolThresholdInBytes((Long)getAttrValue(element, "spool_threshold", new Long(-1), Long.class));
        scenarioInfo.setTotalBytesToSync((Long)getAttrValue(element, "synctotalbytes", new Long(-1), Long.class));
        scenarioInfo.setSentBytesForSync((Long)getAttrValue(element, "syncsentbytes", new Long(-1), Long.class));

        // The synchronizing flag defaults to false when the attribute is absent.
        scenarioInfo.setSynchronizing((Boolean)getAttrValue(element, "synchronization", new Boolean(false), Boolean.class));
        
    }
    
    /**
     * Reads stop_reason from the first "state" descendant. Both a missing state element and a
     * missing attribute give STOPPED_REASON_MAX_T.
     */
    private static StopReason getScenarioStopReason(Element scenarioNode)
    {
        NodeList childList = scenarioNode.getElementsByTagName("state");
        
        if(childList.getLength() > 0)
        {
            Element stateElement = (Element)childList.item(0);
            return (StopReason)getAttrValue(stateElement, "stop_reason",
                    StopReason.STOPPED_REASON_MAX_T, StopReason.class);
        }
        
        return StopReason.STOPPED_REASON_MAX_T;
    }
    /**
     * Builds one ScenarioEvent from each "Gen" element anywhere in the tree, in document order.
     * The result flag is true only when exactly one manager_data_events element exists. Even when
     * the flag is false, the collected events are still attached to the result.
     */
    public static GetScenarioEventOpResult parseScenarioEventsDomTree(Document doc)
    {
        ArrayList<ScenarioEvent>  scenarioEventlist = new ArrayList<ScenarioEvent>();
        NodeList scenaEventNodes = doc.getElementsByTagName("Gen");
        
        for (int nodeIdx = 0; nodeIdx < scenaEventNodes.getLength(); nodeIdx++){
            Element eventNode = (Element) scenaEventNodes.item(nodeIdx);
            ScenarioEvent event = new ScenarioEvent();
            event.setId((String)getAttrValue(eventNode, "ID", "", String.class));
            // SequentialId and HostIndex are read as longs and default to 0. ID, Severity,
            // HostName and Message default to empty strings.
            event.setSequence((Long) getAttrValue(eventNode, "SequentialId", 0L, Long.class));
            event.setSeverity((String)getAttrValue(eventNode, "Severity", "", String.class));
            event.setSource((String)getAttrValue(eventNode, "HostName", "", String.class));
            // Timestamp is read as seconds and multiplied by 1000 to get the milliseconds Date
            // expects. For example, Timestamp="5" becomes 5000 ms after the epoch, and a missing
            // value becomes the epoch itself.
            event.setTime(new Date(1000*(Long)getAttrValue(eventNode, "Timestamp", new Long(0), Long.class)));
            event.setContent((String)getAttrValue(eventNode, "Message", "", String.class));
            event.setHostIndex((Long) getAttrValue(eventNode, "HostIndex", 0L, Long.class));
            scenarioEventlist.add(event);
        }
        
        GetScenarioEventOpResult result = new GetScenarioEventOpResult();
        result.setResult(true);
        result.setEventList(scenarioEventlist);
        
        NodeList rootNode = doc.getElementsByTagName("manager_data_events");
        // Zero or several manager_data_events elements both count as failure. In that case total
        // and datastamp are left unset.
        if(rootNode != null && 1 == rootNode.getLength()){        
            long total = (Long)getAttrValue((Element)rootNode.item(0), "total", 0L, Long.class);
            long dataStamp = (Long)getAttrValue((Element)rootNode.item(0), "datastamp", 0L, Long.class);
            result.setTotal(BigInteger.valueOf(total));
            result.setDataStamp(BigInteger.valueOf(dataStamp));
        }
        else{
            result.setResult(false);
        }
        
        return result;
    }
    
    /**
     * Needs exactly one manager_data_events element. The result flag tells whether
     * output_datastamp is strictly newer than input_datastamp.
     */
    public static GetScenarioEventOpResult parseCheckScenarioEventsDomTree(Document doc)
    {
        NodeList rootNode = doc.getElementsByTagName("manager_data_events");
        GetScenarioEventOpResult result = new GetScenarioEventOpResult();
        
        if(rootNode != null && 1 == rootNode.getLength()){        
            long inputStamp = (Long)getAttrValue((Element)rootNode.item(0), "input_datastamp", 0L, Long.class);
            long outputStamp = (Long)getAttrValue((Element)rootNode.item(0), "output_datastamp", 0L, Long.class);
            
            // Equal stamps mean nothing new. For example, input 7 and output 9 give true, 9 and 9
            // give false, and both absent give 0 versus 0, which is false.
            result.setResult( (outputStamp > inputStamp) );
        }
        else{
            result.setResult(false);
        }
        
        return result;
    }

    /**
     * Only the first "Scenario" element is used. When there is none, item(0) yields null and
     * parseReplNode returns null, so the caller gets null rather than an exception.
     */
    public static HostInfo parseNodeList(String nodeDataXml)
            throws ParserConfigurationException, SAXException, IOException
    {
        DocumentBuilderFactory dbf = newSecureDocumentBuilderFactory();
        DocumentBuilder db = dbf.newDocumentBuilder();
        InputSource is = new InputSource();
        is.setCharacterStream(new StringReader(nodeDataXml));
        Document doc = db.parse(is);

        NodeList hostNodeList = doc.getElementsByTagName("Scenario");
        return parseReplNode(hostNodeList.item(0));
    }

    /**
     * Builds a HostInfo tree from a host element and returns null for a null or non-element node.
     * Name, IP, index, platform, cloud provider and the three suspend and failover flags come from
     * attributes. Root directories and child hosts come from the direct children.
     */
    private static HostInfo parseReplNode(org.w3c.dom.Node replNode)
    {
        if (replNode == null || replNode.getNodeType() != Node.ELEMENT_NODE)
                return null;
        HostInfo rhaHostInfo = new HostInfo();
        rhaHostInfo.setName((String) getAttrValue((Element) replNode, "host", "", String.class));
        rhaHostInfo.setIp((String) getAttrValue((Element) replNode, "IP", "", String.class));
        rhaHostInfo.setIndex((Long) getAttrValue((Element) replNode, "HostIndex", 0L, Long.class));
        rhaHostInfo.setVpType((ScenarioConstants.VirtualPlatformType)getAttrValue(
                (Element) replNode, "platform_type", ScenarioConstants.VirtualPlatformType.VIRTUAL_PLATFORM_TYPE_MAX_T, ScenarioConstants.VirtualPlatformType.class ));
        rhaHostInfo.setCloudProviderType((ScenarioConstants.CloudProviderType)getAttrValue((Element) replNode, "cloud_provider", ScenarioConstants.CloudProviderType.CLOUD_PROVIDER_MAX_T,
                ScenarioConstants.CloudProviderType.class));
        rhaHostInfo.setFailoverHost((Boolean) getAttrValue((Element) replNode, "failover_host", Boolean.FALSE, Boolean.class));
        rhaHostInfo.setSuspendStatus((Boolean) getAttrValue((Element) replNode, "SuspendMode", Boolean.FALSE, Boolean.class));
        rhaHostInfo.setSuspendCreateVss((Boolean) getAttrValue((Element) replNode, "SuspendCreateVss", Boolean.FALSE, Boolean.class));

        // Only direct children are inspected, with tag names matched ignoring case. Each
        // "Directory" child contributes its RootDirPath entries, and each "host" child becomes a
        // sub-node through recursion, so the tree depth follows the XML nesting.
        for (int nodeIdx = 0; nodeIdx < replNode.getChildNodes().getLength(); nodeIdx++) {
            org.w3c.dom.Node childNode = replNode.getChildNodes().item(nodeIdx);
            String nodeName = childNode.getNodeName();
            if (nodeName.compareToIgnoreCase("Directory") == 0)
            {
                // Collects every direct RootDirPath child without an attribute filter. The path
                // itself is taken from that child's RootDirPath attribute, not from its text.
                List<Element> rootDirs = getChildrenNodeListByTag((Element)childNode, "RootDirPath", "", "", false);
                for (Element ele : rootDirs)
                {
                    RootDirectory rootDir = new RootDirectory(ele.getAttribute("RootDirPath"));
                    rhaHostInfo.getRootDirs().add(rootDir);
                }
            }
            else if (nodeName.compareToIgnoreCase("host") == 0)
            {
                // The recursion returns null only for non-element nodes. Since nodeName matched
                // "host", the child is an element and a real HostInfo is added.
                rhaHostInfo.addSubReplNode(parseReplNode(childNode));
            }
        }
        return rhaHostInfo;
    }
    
    /**
     * Shared by most parsers below. It returns the parsed tree or throws, and never returns null,
     * so the null checks after it are never taken.
     */
    public static Document getDocument(String data) throws ParserConfigurationException, SAXException, IOException
    {
    	DocumentBuilderFactory dbf = newSecureDocumentBuilderFactory();
        DocumentBuilder db = dbf.newDocumentBuilder();
        InputSource is = new InputSource();
        is.setCharacterStream(new StringReader(data));
        return db.parse(is);
    }

    /**
     * Searches direct children only, matching tag names ignoring case, and returns the first match
     * or null. Deeper elements with the same name are ignored.
     */
    private static Element getFirstChildElement(Element parentNode, String tagName)
    {
        NodeList list = parentNode.getChildNodes();

        for (int i = 0; i < list.getLength(); i++)
        {
            org.w3c.dom.Node node = list.item(i);

            if (node.getNodeType() == Node.ELEMENT_NODE
                    && tagName.compareToIgnoreCase(node.getNodeName()) == 0)
            {
                return (Element) node;
            }
        }

        return null;
    }

    /**
     * Returns the direct children whose tag matches, ignoring case, in document order. When
     * comAttr is true, a child also needs attrName equal to attrValue, ignoring case. An empty
     * list means no match.
     */
    private static List<Element> getChildrenNodeListByTag(Element parentNode,
            String tagName, String attrName, String attrValue, boolean comAttr)
    {
        List<Element> chinlrenList = new ArrayList<Element>();
        NodeList list = parentNode.getChildNodes();

        for (int i = 0; i < list.getLength(); i++)
        {
            org.w3c.dom.Node node = list.item(i);

            if (node.getNodeType() == Node.ELEMENT_NODE
                    && tagName.compareToIgnoreCase(node.getNodeName()) == 0)
            {
                Element element = (Element)node;
                if (comAttr)
                {
                    // DOM getAttribute yields an empty string for a missing attribute. A child
                    // without attrName therefore matches only when attrValue is itself empty.
                    String attr = element.getAttribute(attrName);
                    if (attr.compareToIgnoreCase(attrValue) == 0)
                    {
                        chinlrenList.add(element);
                    }
                }
                else
                {
                    chinlrenList.add(element);
                }
            }
        }

        return chinlrenList;
    }

    /**
     * Fills a FileRegExpr from an object element. ExcludeFilter comes from a direct data child
     * with that label. The filter strings come from the "data" descendants of the direct data
     * child labelled ListFilters, each val appended in document order.
     */
    private static void parseFilter(Element element, FileRegExpr filter)
    {
        Element execludeFilter = getChildNodeByTag(element, "data",
                "label", "ExcludeFilter", true);
        if (execludeFilter != null)
        {
            filter.setExcludeFilter((Boolean)DataResolver.getAttrValue(
                    execludeFilter, "val", false, Boolean.class));
        }

        Element listFilters = getChildNodeByTag(element, "data", "label",
                "ListFilters", true);

        if (listFilters != null)
        {
            // getElementsByTagName on the container returns its descendants but not the container
            // itself, so only the entry nodes written by setRootDirectoryNode are collected.
            NodeList nodes = listFilters.getElementsByTagName("data");

            for (int i = 0; i < nodes.getLength(); i++)
            {
                Element ele = (Element)nodes.item(i);
                filter.getListFilters().add(
                        (String)DataResolver.getAttrValue(ele, "val", "", String.class));
            }
        }
    }

    /**
     * Turns each object element into a FileRegExpr and replaces the directory's filter list as a
     * whole. An object whose label is not FileRegExpr, DirRegExpr or DirPath is still parsed and
     * added, with its filter type left unset.
     */
    private static void parseRootDirFilter(NodeList filterList, RootDirectory rootDir)
    {
        List<FileRegExpr> fileRegExprList = new ArrayList<FileRegExpr>();

        for (int i = 0; i < filterList.getLength(); i++)
        {
            Element ele = (Element)filterList.item(i);
            String lblName = ele.getAttribute("label");

            FileRegExpr filter = new FileRegExpr();

            parseFilter(ele, filter);

            if (lblName.compareToIgnoreCase("FileRegExpr") == 0)
            {
                filter.setFilterType(FileRegExpr.FILTER_TYPE.FILE_REG_EXPR_E);
            }
            else if (lblName.compareToIgnoreCase("DirRegExpr") == 0)
            {
                filter.setFilterType(FileRegExpr.FILTER_TYPE.DIR_REG_EXPR_E);
            }
            else if (lblName.compareToIgnoreCase("DirPath") == 0)
            {
                filter.setFilterType(FileRegExpr.FILTER_TYPE.DIR_PATH_E);
            }
            fileRegExprList.add(filter);
        }

        rootDir.setFileRegExpr(fileRegExprList);
    }

    /**
     * Builds the label, val and type triple used by the configuration XML, such as data
     * label="Path" val="C:\x" type="FullPath". The element is created in xmlDoc but not attached;
     * the caller appends it.
     */
    public static Element createNodeWithLVT(Document xmlDoc, String tag, String lbl, String val, String type)
    {
        Element node = xmlDoc.createElement(tag);

        Attr labelAttr = xmlDoc.createAttribute("label");
        labelAttr.setValue(lbl);

        Attr valAttr = xmlDoc.createAttribute("val");
        valAttr.setValue(val);

        Attr typeAttr = xmlDoc.createAttribute("type");
        typeAttr.setValue(type);

        node.getAttributes().setNamedItem(labelAttr);
        node.getAttributes().setNamedItem(valAttr);
        node.getAttributes().setNamedItem(typeAttr);

        return node;
    }

    /**
     * Builds an object element for one filter group, with a fixed id and a status of "True" or
     * "False" from boolToString. The caller adds the child data nodes.
     */
    public static Element createFilterNode(Document xmlDoc, String lblValue, boolean status)
    {
        Element node = xmlDoc.createElement("object");

        Attr labelAttr = xmlDoc.createAttribute("label");
        labelAttr.setValue(lblValue);

        Attr IDAttr = xmlDoc.createAttribute("id");
        IDAttr.setValue("500");

        Attr statusAttr = xmlDoc.createAttribute("status");
        statusAttr.setValue(boolToString(status));

        node.getAttributes().setNamedItem(labelAttr);
        node.getAttributes().setNamedItem(IDAttr);
        node.getAttributes().setNamedItem(statusAttr);

        return node;
    }

    /**
     * Produces the capitalised "True" or "False" that this XML format uses, unlike
     * Boolean.toString, which gives lower case.
     */
    public static String boolToString(boolean val)
    {
        if (val)
        {
            return "True";
        }
        else
        {
            return "False";
        }
    }

    /**
     * Writes a RootDirectory under dirNode in the layout that getRootDirectory reads back. Four
     * labelled data nodes come first, then one object per filter group. Each group holds an
     * ExcludeFilter node and a ListFilters container with one data entry per filter string.
     */
    public static void setRootDirectoryNode(RootDirectory dir, Document xmlDoc, Element dirNode)
    {
        Element pathNode = createNodeWithLVT(xmlDoc, "data", "Path", dir.getPath(), "FullPath");
        Element IDNode = createNodeWithLVT(xmlDoc, "data", "ID", Long.toString(dir.getID()), "Number");
        Element matchNode = createNodeWithLVT(xmlDoc, "data", "MatchAllKidsVolume",
                boolToString(dir.isMatchAllKidsVolume()), "Bool");
        Element DBNode = createNodeWithLVT(xmlDoc, "data", "DBdir", boolToString(dir.isDBdir()), "Bool");

        dirNode.appendChild(pathNode);
        dirNode.appendChild(IDNode);
        dirNode.appendChild(matchNode);
        dirNode.appendChild(DBNode);

        for (FileRegExpr expr : dir.getFileRegExpr())
        {
            Element filterNode = null;

            if (expr.getFilterType() == FileRegExpr.FILTER_TYPE.FILE_REG_EXPR_E)
            {
                // The group's status is "True" only when it holds at least one filter string. A
                // FileRegExpr group with no entries is still written, with status "False".
                filterNode = createFilterNode(xmlDoc, "FileRegExpr", expr.getListFilters().size() > 0);
            }
            else if (expr.getFilterType() == FileRegExpr.FILTER_TYPE.DIR_REG_EXPR_E)
            {
                filterNode = createFilterNode(xmlDoc, "DirRegExpr", expr.getListFilters().size() > 0);
            }
            else if (expr.getFilterType() == FileRegExpr.FILTER_TYPE.DIR_PATH_E)
            {
                filterNode = createFilterNode(xmlDoc, "DirPath", expr.getListFilters().size() > 0);
            }

            // A filter whose type is none of the three known kinds gets no element, so it is
            // dropped from the written XML.
            if (filterNode != null)
            {
                Element execludeFilterNode = createNodeWithLVT(xmlDoc, "data",
                        "ExcludeFilter", boolToString(expr.isExcludeFilter()), "Bool");

                // The container carries val "String" and type "MultiEntry". Its child entries
                // reuse the ListFilters label and hold the actual strings, which parseFilter later
                // collects as descendants.
                Element listFiltersNode = createNodeWithLVT(xmlDoc, "data",
                        "ListFilters", "String", "MultiEntry");

                for (String filter : expr.getListFilters())
                {
                    Element fltNode = createNodeWithLVT(xmlDoc, "data", "ListFilters", filter, "String");
                    listFiltersNode.appendChild(fltNode);
                }
                filterNode.appendChild(execludeFilterNode);
                filterNode.appendChild(listFiltersNode);

                dirNode.appendChild(filterNode);
            }
        }

    }

    /**
     * Reads the four labelled data children of a RootDir object, matching labels ignoring case.
     * Unknown labels are ignored. Filters come from every object descendant, so a group nested at
     * any depth is included.
     */
    public static RootDirectory getRootDirectory(Element dirElement)
    {
        RootDirectory rootDir = new RootDirectory();

        NodeList attrList = dirElement.getChildNodes();
        for (int i = 0; i < attrList.getLength(); i++)
        {
            org.w3c.dom.Node node = attrList.item(i);
            if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE)
            {
                Element rootEle = (Element)node;
                String lblName  = rootEle.getAttribute("label");

                if (lblName.compareToIgnoreCase("Path") == 0)
                {
                    rootDir.setPath((String)DataResolver.getAttrValue(rootEle, "val", "", String.class));
                }
                else if (lblName.compareToIgnoreCase("ID") == 0)
                {
                    rootDir.setID((Long)DataResolver.getAttrValue(rootEle, "val", 0L, Long.class));
                }
                else if (lblName.compareToIgnoreCase("MatchAllKidsVolume") == 0)
                {
                    rootDir.setMatchAllKidsVolume((Boolean)DataResolver.getAttrValue(rootEle, "val", false, Boolean.class));
                }
                else if (lblName.compareToIgnoreCase("DBdir") == 0)
                {
                    rootDir.setDBdir((Boolean)DataResolver.getAttrValue(rootEle, "val", false, Boolean.class));
                }
            }
        }

        NodeList filterList = dirElement.getElementsByTagName("object");

        parseRootDirFilter(filterList, rootDir);

        return rootDir;
    }

    /**
     * A null element gives an empty list. Otherwise only direct object children labelled RootDir
     * are turned into RootDirectory values, in document order.
     */
    private static List<RootDirectory> getRootDirList(Element element)
    {
        List<RootDirectory> rootDirList = new ArrayList<RootDirectory>();

        if (element == null)
        {
            return rootDirList;
        }

        List<Element> list = getChildrenNodeListByTag(element, "object", "label", "RootDir", true);

        for (Element ele : list)
        {
            RootDirectory rootDir = getRootDirectory(ele);
            rootDirList.add(rootDir);
        }

        return rootDirList;
    }

    /**
     * Collects the val of each "data" descendant that has no children and whose type is not
     * MultiEntry. A null element gives an empty list.
     */
    private static List<String> getRegistryList(Element element)
    {
        List<String> regList = new ArrayList<String>();

        if (element == null)
        {
            return regList;
        }

        NodeList list = element.getElementsByTagName("data");

        for (int i = 0; i < list.getLength(); i++)
        {
            Element e = (Element)list.item(i);

            // The type defaults to "MultiEntry" when absent, so a data node without a type is
            // treated as a container and skipped.
            String eType = (String)DataResolver.getAttrValue(e, "type", "MultiEntry", String.class);

            if (!e.hasChildNodes() && eType.compareToIgnoreCase("MultiEntry") != 0)
            {
                String regVal = e.getAttribute("val");
                regList.add(regVal);
            }
        }

        return regList;
    }

    /**
     * Builds one MonitorService per object descendant of element. The fields come from that
     * object's labelled children, matched ignoring case. A null element gives an empty list.
     */
    private static List<MonitorService> getMonitorServiceList(Element element)
    {
        List<MonitorService> msList = new ArrayList<MonitorService>();

        if (element == null)
        {
            return msList;
        }

        // Because the search covers all descendants, an object nested inside another object also
        // produces its own MonitorService.
        NodeList servList = element.getElementsByTagName("object");
        for (int i = 0; i < servList.getLength(); i++)
        {
            MonitorService monService = new MonitorService();

            org.w3c.dom.Node node = servList.item(i);

            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                NodeList attrList = node.getChildNodes();
                for (int j = 0; j < attrList.getLength(); j++)
                {
                    org.w3c.dom.Node attrNode = attrList.item(j);
                    if (attrNode.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE)
                    {
                        Element attrElement = (Element)attrNode;
                        String lblName = attrElement.getAttribute("label");

                        if (lblName.compareToIgnoreCase("ServiceName") == 0)
                        {
                            monService.setServiceName((String)DataResolver.getAttrValue(attrElement, "val", "", String.class));
                        }
                        else if (lblName.compareToIgnoreCase("IsCritical") == 0)
                        {
                            monService.setIsCritical((Boolean)DataResolver.getAttrValue(attrElement, "val", false, Boolean.class));
                        }
                        else if (lblName.compareToIgnoreCase("StartOrder") == 0)
                        {
                            monService.setStartOrder((Long)DataResolver.getAttrValue(attrElement, "val", 0L, Long.class));
                        }
                        else if (lblName.compareToIgnoreCase("Commands") == 0)
                        {
                            monService.setCommands((String)DataResolver.getAttrValue(attrElement, "val", "", String.class));
                        }
                        else if (lblName.compareToIgnoreCase("BeforeBuiltIn") == 0)
                        {
                            monService.setBeforeBuiltIn((Boolean)DataResolver.getAttrValue(attrElement, "val", false, Boolean.class));
                        }
                        else if (lblName.compareToIgnoreCase("ServiceDisplayName") == 0)
                        {
                            monService.setServiceDisplayName((String)DataResolver.getAttrValue(attrElement, "val", "", String.class));
                        }
                    }
                }

                msList.add(monService);
            }
        }
        return msList;
    }

    /**
     * Returns the first direct child whose tag matches, ignoring case. When comAttr is true it
     * must also have attrName equal to attrValue, ignoring case. A null parent or no match returns
     * null, so lookups can be chained without separate null checks.
     */
    private static Element getChildNodeByTag(Element parentNode,
            String tagName, String attrName, String attrValue, boolean comAttr)
    {

        if (parentNode == null)
        {
            return null;
        }

        NodeList list = parentNode.getChildNodes();

        for (int i = 0; i < list.getLength(); i++)
        {
            org.w3c.dom.Node node = list.item(i);

            if (node.getNodeType() == Node.ELEMENT_NODE
                    && tagName.compareToIgnoreCase(node.getNodeName()) == 0)
            {
            	final Element element = (Element)node;
            	
            	// Without the attribute filter, the first child with a matching tag is returned,
            	// whatever its attributes.
            	if(!comAttr)
            		return element;
            	
                String attr = element.getAttribute(attrName);

                if (attr.compareToIgnoreCase(attrValue) == 0)
                {
                    return element;
                }
            }
        }

        return null;
    }

    /**
     * Always returns a list with exactly one ScenarioRootDirectories. Its root-directory list is
     * empty when no ListRootDirs data child exists.
     */
    public static List<ScenarioRootDirectories> parseRootDirectory(String rootDirData)
            throws ParserConfigurationException, SAXException, IOException
    {
        List<ScenarioRootDirectories> sceDirList = new ArrayList<ScenarioRootDirectories>();

        // The root element is taken as the document's first child, so the text must begin directly
        // with the root element, with no comment or processing instruction before it.
        Document doc = getDocument(rootDirData);

        ScenarioRootDirectories sceDirs = new ScenarioRootDirectories();

        sceDirList.add(sceDirs);

        getChildNodeByTag((Element)doc.getChildNodes().item(0), "data", "label", "ListMonitorServices", true);

        Element registryNode = getChildNodeByTag((Element)doc.getChildNodes().item(0), "Registry", "", "", false);

        getChildNodeByTag(registryNode, "object", "label", "ListRegistryPaths_32", true);

        getChildNodeByTag(registryNode, "object", "label", "ListRegistryPaths_64", true);

        // The RootDir objects are read from the direct data child of the root labelled
        // ListRootDirs, and getRootDirList accepts a null result here.
        Element rootDirElement = getChildNodeByTag((Element)doc.getChildNodes().item(0), "data", "label", "ListRootDirs", true);

        sceDirs.setRootDirs(getRootDirList(rootDirElement));

        return sceDirList;
    }

    /**
     * Fills the topology's scenario from required attributes. ScenarioID, Product,
     * application_type and config_mode must be numeric, or parsing throws. Timestamp and
     * remove_time are optional and are set only when non-empty.
     */
    private static void parseScenarioBrief(ScenarioTopology st, Element ele)
    {
        ScenarioBriefInfo sce = st.getScenario();

        String scenarioID = ele.getAttribute("ScenarioID");
        String name = ele.getAttribute("name");
        String product = ele.getAttribute("Product");
        String applicationType = ele.getAttribute("application_type");
        String configMode = ele.getAttribute("config_mode");
        String isAR = ele.getAttribute("is_ar");
        
        sce.setId(new ScenarioId(Long.parseLong(scenarioID)));
        sce.setName(name);
        // Product, application type and config mode are ordinals, not names. For example,
        // product="2" selects the third ProductType constant. An index past the last constant
        // throws ArrayIndexOutOfBoundsException.
        sce.setProductType(ProductType.values()[Integer.parseInt(product)]);
        sce.setApplicationType(ApplicationType.values()[Integer.parseInt(applicationType)]);
        sce.setConfigMode(ConfigMode.values()[Integer.parseInt(configMode)]);
        // Boolean.parseBoolean gives true only for "true", ignoring case. A missing is_ar reads as
        // "" and gives false.
        sce.setAR(Boolean.parseBoolean(isAR));
        
        String creTime = ele.getAttribute("Timestamp");
        String remTime = ele.getAttribute("remove_time");
        // getAttribute returns "" for a missing attribute, so the emptiness test is what keeps
        // parseLong from being called on an empty string.
        if(creTime != null && !creTime.isEmpty()){
            st.setCreateTime(Long.parseLong(creTime));
        }
        if(remTime != null && !remTime.isEmpty()){
            st.setRemoveTime(Long.parseLong(remTime));
        }
    }

    /**
     * Adds one ScenarioTopology per "Scenario" element anywhere in the document, in document
     * order. Nothing is cleared first, so entries accumulate in sceStat.
     */
    private static void parseScenarioTopology(Document doc, ScenarioStatistics sceStat)
    {
        NodeList sceList = doc.getElementsByTagName("Scenario");

        if (sceList != null && sceList.getLength() > 0)
        {
            for (int i = 0; i < sceList.getLength(); i++)
            {
                ScenarioTopology st = new ScenarioTopology();
                Element ele = (Element)sceList.item(i);

                parseScenarioBrief(st, ele);

                // The host tree starts at the first direct "host" child. Without one,
                // parseReplNode gets null and the topology's host is null.
                st.setHost(parseReplNode(getFirstChildElement(ele, "host")));
                sceStat.getSceTopology().add(st);
            }
        }
    }

    /**
     * Adds one ScenarioHostStatistics per Replica element under the first direct SynchData child.
     * The parent's scenario id, host index and last time are copied onto each replica, so the
     * parent must already be filled in.
     */
    private static void parseScenarioSyncStatistics(Element syncElement, ScenarioHostStatistics st
            , List<ScenarioHostStatistics> lst)
    {
        if (syncElement == null)
            return;
        Element syncData = getFirstChildElement(syncElement, "SynchData");
        if (syncData == null)
            return;
        NodeList repList = syncData.getElementsByTagName("Replica");
        for (int i = 0; i < repList.getLength(); i++)
        {
            ScenarioHostStatistics repHost = new ScenarioHostStatistics();
            repHost.setParentHostIndex(st.getHostIndex());
            repHost.setLastTime(st.getLastTime());
            repHost.setScenarioID(st.getScenarioID());
            Element repEle = (Element)repList.item(i);
            // The replica's own host index comes from its ID attribute, which must be numeric.
            repHost.setHostIndex(Long.parseLong(repEle.getAttribute("ID")));
            
            NodeList dirList = repEle.getElementsByTagName("RootDir");
            for (int j = 0; j < dirList.getLength(); j++)
            {
                Element dirEle = (Element)dirList.item(j);
                
                // Byte and file counts are summed over all RootDir descendants of the replica. For
                // example, RootDirs with synch_byte 100 and 50 and synch_file 2 and 1 give 150
                // bytes and 3 files.
                repHost.setReceivedSyncData(repHost.getReceivedSyncData() + 
                        Long.parseLong(dirEle.getAttribute("synch_byte")));
                repHost.setReceivedSyncFiles(repHost.getReceivedSyncFiles() + 
                        Long.parseLong(dirEle.getAttribute("synch_file")));
            }
                        
            lst.add(repHost);
        }
    }

    /**
     * Adds one ScenarioRootDirStatistics per element child of the first RootDirs under the journal
     * element. All six counters are parsed as required longs. The changed-byte total, starting
     * from changedSize, is stored as the received changed data.
     */
    private static void parseScenarioRootDirStatistics(
            Element journalElement, ScenarioHostStatistics st, long changedSize)
    {
        if (journalElement == null)
            return;
        Element dirsElement = getFirstChildElement(journalElement, "RootDirs");
        if (dirsElement == null)
            return;
        NodeList list = dirsElement.getChildNodes();
        for (int j = 0; j < list.getLength(); j++)
        {
            org.w3c.dom.Node node = list.item(j);
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                Element dirEle = (Element)node;
                ScenarioRootDirStatistics rootDirStat = new ScenarioRootDirStatistics();
                rootDirStat.setRootDirIndex(Long.parseLong(dirEle.getAttribute("DirN")));
                rootDirStat.setDataChangedSize(Long.parseLong(dirEle.getAttribute("Bytes")));
                rootDirStat.setFolderCreatedNumber(Long.parseLong(dirEle.getAttribute("NewFileN")));
                rootDirStat.setFileChangedNumber(Long.parseLong(dirEle.getAttribute("UpdFileN")));

                rootDirStat.setFileRenamedNumber(Long.parseLong(dirEle.getAttribute("RenFileN")));
                rootDirStat.setFileRemovedNumber(Long.parseLong(dirEle.getAttribute("RemFileN")));
                st.getDirStatistics().add(rootDirStat);
                
                // changedSize is a local copy, so the running total is written back only through
                // the setter below. For example, a start of 0 and dirs with Bytes 100 and 250
                // store 350.
                changedSize += rootDirStat.getDataChangedSize();
            }
        }
        // This runs even when RootDirs has no element children, resetting the value to the
        // starting changedSize.
        st.setReceivedChangedData(changedSize);
    }

    /**
     * Reads the identity of one statistics record. ScId, Ind and LastTm are required numbers, and
     * an empty attribute makes parseLong throw NumberFormatException.
     */
    private static void parseSingleHostStatistics(Element ele, ScenarioHostStatistics st)
    {
        if (ele == null)
        {
            return;
        }
        st.setScenarioID(new ScenarioId(Long.parseLong(ele.getAttribute("ScId"))));
        st.setHostIndex(Long.parseLong(ele.getAttribute("Ind")));
        st.setLastTime(Long.parseLong(ele.getAttribute("LastTm")));
    }

    /**
     * Uses only the first StatCache element. Each Stats descendant yields a host record plus one
     * record per replica under its sync data.
     */
    private static void parseScenarioHostStatistics(Document doc, ScenarioStatistics sceStat)
    {
    	NodeList cacheList = doc.getElementsByTagName("StatCache");
        if (cacheList != null && cacheList.getLength() >= 1)
        {
            Element cacheEle = (Element)cacheList.item(0);
        
            NodeList sceList = cacheEle.getElementsByTagName("Stats");
            if (sceList != null && sceList.getLength() > 0)
            {
                for (int i = 0; i < sceList.getLength(); i++)
                {
                    ScenarioHostStatistics st = new ScenarioHostStatistics();
                    Element ele = (Element)sceList.item(i);
                    
                    Element journalElement = getFirstChildElement(ele, "JrnlStats");
                    Element syncElement = getFirstChildElement(ele, "SyncSt");
                    
                    // Must run before the sync parse, because replica records copy the scenario
                    // id, host index and last time from st.
                    parseSingleHostStatistics(ele, st);

                    // The starting total passed in is whatever the new st holds before any journal
                    // data is added.
                    parseScenarioRootDirStatistics(journalElement, st, st.getReceivedChangedData());

                    // Replica records are appended to the shared list before their parent is added
                    // below, so in the result each replica entry comes before its parent entry.
                    parseScenarioSyncStatistics(syncElement, st, sceStat.getSceHostStatistics());
                
                    sceStat.getSceHostStatistics().add(st);
                }
            }
        }
    }

    /**
     * Fills a single ScenarioStatistics, topology first and then host statistics, and returns it
     * as the only element of a raw list.
     */
    public static List parseScenarioStatistics(String scenarioStatistics)
            throws ParserConfigurationException, SAXException, IOException
    {
        List<ScenarioStatistics> statsList = new ArrayList<ScenarioStatistics>();

        ScenarioStatistics sceStat = new ScenarioStatistics();

        Document doc = getDocument(scenarioStatistics);

        parseScenarioTopology(doc, sceStat);

        parseScenarioHostStatistics(doc, sceStat);

        statsList.add(sceStat);

        return statsList;
    }

    /**
     * Creates one RegistryKey per "key" element in the document, in document order, with the name
     * attribute as key name. Missing names become empty strings.
     */
    public static List parseRegkeylist(String regKeys)
            throws ParserConfigurationException, SAXException, IOException
    {
        List<RegistryKey> regKeyList = new ArrayList<RegistryKey>();
        Document doc = getDocument(regKeys);

        NodeList keyList = doc.getElementsByTagName("key");

        if ( null != keyList && keyList.getLength() > 0)
        {
            for (int i = 0; i < keyList.getLength(); i++)
            {
                Element ele = (Element)keyList.item(i);
                String name = ele.getAttribute("name");
                RegistryKey rkv = new RegistryKey(name);
                regKeyList.add(rkv);

                // Subkeys are searched among all descendants, so a key nested inside another key
                // has its subkeys counted under both.
                NodeList subKeyList = ele.getElementsByTagName("subkey");

                for (int j = 0; j < subKeyList.getLength(); j++)
                {
                    Element subele = (Element)subKeyList.item(j);
                    String subName = subele.getAttribute("name");

                    rkv.getSubKeys().add(subName);
                }

            }
        }

        return regKeyList;

    }

    /**
     * Decides the listing kind by tag. Any volume_list element means volume entries; otherwise any
     * file_list element means file entries. If neither appears, the method returns null rather
     * than an empty list.
     */
    public static List parseFilelist(String rootDirData)
            throws ParserConfigurationException, SAXException, IOException
    {
        Document doc = getDocument(rootDirData);

        NodeList fileList = doc.getElementsByTagName("volume_list");
        
        if (null != fileList && fileList.getLength() > 0)
        {
            return parseVolumeInfo(doc);
        }
        
        fileList = doc.getElementsByTagName("file_list");
        
        if (null != fileList && fileList.getLength() > 0)
        {
            return parseFileInfo(doc);
        }
        
        return null;
    }
    
    /**
     * Wraps getVolumeInfoList in a new list. Its throws clause adds no failure of its own, since
     * the document is already parsed.
     */
    private static List<VolumeInfo> parseVolumeInfo(Document doc)
            throws ParserConfigurationException, SAXException, IOException
    {
        List<VolumeInfo> volumeList = new ArrayList<VolumeInfo>();

        getVolumeInfoList(doc, volumeList);

        return volumeList;
    }
    
    /**
     * Wraps getFileInfoList in a new list for the file_list case.
     */
    private static List<FileInfo> parseFileInfo(Document doc)
            throws ParserConfigurationException, SAXException, IOException
    {
        List<FileInfo> fileList = new ArrayList<FileInfo>();

        getFileInfoList(doc, fileList);

        return fileList;
    }
    
    /**
     * Each "entry" element anywhere in the document becomes a FileInfo holding only its name and
     * type, both defaulting to empty strings.
     */
    private static void getFileInfoList(Document doc, List<FileInfo> fileList)
    {
        NodeList fileNodeList = doc.getElementsByTagName("entry");
        for (int i = 0; i < fileNodeList.getLength(); i++)
        {
            FileInfo fi = new FileInfo();
            Element ele = (Element) fileNodeList.item(i);
            fi.setName( (String) DataResolver.getAttrValue(ele, "name", "", String.class));
            fi.setType( (String) DataResolver.getAttrValue(ele, "type", "", String.class));
            fileList.add(fi);
        }
     
    }
    
    /**
     * Turns each "volume" element into a VolumeInfo. Text fields default to empty strings, flags
     * to false, and sizes to BigInteger zero, so values beyond the long range are kept.
     */
    private static void getVolumeInfoList(Document doc, List<VolumeInfo> volList)
    {
        NodeList volumeNodeList = doc.getElementsByTagName("volume");

        for (int i = 0; i < volumeNodeList.getLength(); i++)
        {
            VolumeInfo vi = new VolumeInfo();
            Element ele = (Element)volumeNodeList.item(i);

            vi.setName( (String) DataResolver.getAttrValue(ele, "name", "", String.class));
            vi.setType( (String) DataResolver.getAttrValue(ele, "type", "", String.class));
            vi.setMount_to( (String) DataResolver.getAttrValue(ele, "mount_to","", String.class));
            vi.setGuid( (String) DataResolver.getAttrValue(ele, "guid", "", String.class));
            vi.setDos_device_name( (String) DataResolver.getAttrValue(ele, "dos_device_name", "", String.class));
            vi.setIs_system( (Boolean) DataResolver.getAttrValue(ele, "is_system", false, Boolean.class));
            vi.setIs_boot( (Boolean) DataResolver.getAttrValue(ele, "is_boot", false, Boolean.class));
            vi.setIs_dynamic( (Boolean) DataResolver.getAttrValue(ele, "is_dynamic", false, Boolean.class));
            vi.setLabel( (String) DataResolver.getAttrValue(ele, "label", "", String.class));
            vi.setTotal_size( (BigInteger) DataResolver.getAttrValue(ele, "total_size", new BigInteger("0"), BigInteger.class));
            vi.setFree_size( (BigInteger) DataResolver.getAttrValue(ele, "free_size", new BigInteger("0"), BigInteger.class));
            // fs_type is an integer code, defaulting to 0, handed to FileSystemType.fromValue.
            vi.setFs_type(FileSystemType.fromValue((Integer) DataResolver.getAttrValue(ele, "fs_type", 0, Integer.class)));
            vi.setSupported( (Boolean) DataResolver.getAttrValue(ele, "supported", false, Boolean.class));
            // A volume without cluster_size gets 4096 rather than 0.
            vi.setCluster_size( (Integer) DataResolver.getAttrValue(ele, "cluster_size", 4096, Integer.class));
            vi.setOsType(ScenarioConstants.OSType.strToOsType((String) DataResolver
                    .getAttrValue(ele, "os", "", String.class)));
            vi.setLvm( (Boolean) DataResolver.getAttrValue(ele, "is_lvm", false, Boolean.class));
            
            // Each direct mount_points child adds its mount_point attribute to the volume's list.
            // Here the tag test is exact and case-sensitive, unlike the case-insensitive helpers
            // above.
            for(int n = 0; n < ele.getChildNodes().getLength(); n++)
            {
                org.w3c.dom.Node childNode = ele.getChildNodes().item(n);
                if(childNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    Element mountToE =(Element) childNode; 
                    if(mountToE.getTagName().equals("mount_points"))
                    {
                        vi.mountToPoints.add( mountToE.getAttribute("mount_point") );
                    }
                }
            }
            volList.add(vi);
        }
    }
    
    /**
     * Records each enum element's label and its comma-separated values in enumTypes. A label that
     * appears again replaces the earlier values. It returns true when the document parses and
     * false after logging a parser or I/O failure. On failure the map is unchanged, because
     * parsing happens before any entry is stored.
     */
    public boolean parseScenarioConfig(String scenarioXmlConfig)
    {
        try {
            Document xmlDoc = getDocument(scenarioXmlConfig);
            
            if ( null == xmlDoc) {
                return false;
            }
            // The expression "//enum" asks getNodeList for matches anywhere in the document.
            NodeList nodeList = getNodeList(xmlDoc, "//enum");
            
            for (int index = 0; index < nodeList.getLength(); index++)
            {
                
                if (nodeList.item(index).getNodeType() == org.w3c.dom.Node.ELEMENT_NODE)
                {
                    Element elementNode = (Element) nodeList.item(index);
                    String type = elementNode.getAttribute("label");
                    
                    String val = elementNode.getAttribute("val");
                    String[] enumVals = null;
                    if (null != val) {
                        // String.split drops trailing empty strings. For example, "a,b,,c" gives
                        // four entries with one empty, "a,b," gives two, and an empty val gives
                        // one empty string.
                        enumVals = val.split(",");
                    }
                    if (null != type && null != enumVals) {
                        enumTypes.put(type, enumVals);
                    }                    
                }
            }            
            return true;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            logger.error("ParserConfigurationException" + e.getMessage());
        } catch (SAXException e) {
            e.printStackTrace();
            logger.error("SAXException" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            logger.error("IOException" + e.getMessage());
        }
        
        return false;
    }
    
    /**
     * True only if parseScenarioConfig on this instance has recorded the given label. The lookup
     * is an exact, case-sensitive HashMap key match.
     */
    public boolean isTypeExists(String type)
    {
        
        if (enumTypes.size() <= 0) {
            return false;
        }
        
        if (enumTypes.containsKey(type)) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Null input gives null. Otherwise a result is returned even when parsing fails, with the
     * failure only logged; then the result flag is not set to true here and the service lists are
     * not assigned.
     */
    public static GetServiceOpResult parseScenarioServiceList(String manageData)
    {
        if (null == manageData) {
            return null;
        }
        
        GetServiceOpResult opResult = new GetServiceOpResult();
        
        try {
            List<WindowsService> serviceList = new ArrayList<WindowsService>();
            
            Document doc =getDocument(manageData);
            
            // Every "Service" element anywhere in the document becomes one WindowsService, read
            // from its name, display, status and logon attributes.
            NodeList nodeList = doc.getElementsByTagName("Service");
            
            for (int index = 0; index < nodeList.getLength(); index++) {
                if (nodeList.item(index).getNodeType() == Node.ELEMENT_NODE) {
                    WindowsService service = new WindowsService();
                    Element serviceE = (Element) nodeList.item(index);
                    
                    service.setName((String) getAttrValue(serviceE, "name", "", String.class) );
                    service.setDisplayName((String) getAttrValue(serviceE,
                            "display_name", "", String.class));
                    service.setDescription((String) getAttrValue(serviceE,
                            "desc", "", String.class));
                    service.setStatus((String)  getAttrValue(serviceE, "status", "", String.class));
                    service.setStartType((String) getAttrValue(serviceE, "start_type", "", String.class));
                    service.setLogon((String) getAttrValue(serviceE, "logon", "", String.class));
                    // can_access defaults to true, unlike is_managed, which defaults to false.
                    service.setCanAccess((Boolean) getAttrValue(serviceE, "can_access", Boolean.TRUE, Boolean.class));
                    service.setManaged((Boolean) getAttrValue(serviceE, "is_managed", Boolean.FALSE, Boolean.class));
                    
                    serviceList.add(service);
                }
            }

            opResult.services = serviceList;
            
            
            List<WindowsService> appserviceList = new ArrayList<WindowsService>();
            
            // Each Application element gives its type to every element child. Each child becomes a
            // WindowsService holding only that type, a name and a critical flag.
            nodeList=doc.getElementsByTagName("Application");
            
            for (int index = 0; index < nodeList.getLength(); index++) {
                if (nodeList.item(index).getNodeType() == Node.ELEMENT_NODE) {
                    
                    Element appListE = (Element) nodeList.item(index);
                    
                    ApplicationType type = (ApplicationType) getAttrValue(appListE, "type", ApplicationType.APPL_MAX_T, ApplicationType.class);
                    
                    for (int childIndex = 0; childIndex < appListE.getChildNodes().getLength(); childIndex++) {
                        if (appListE.getChildNodes().item(childIndex).getNodeType() == Node.ELEMENT_NODE) {
                            
                            Element serviceE = (Element) appListE.getChildNodes().item(childIndex);
                            
                            WindowsService appservice = new WindowsService();
                            
                            appservice.setAppType(type);
                            appservice.setName((String) getAttrValue(serviceE, "name", "", String.class));
                            // The child's is_managed attribute supplies the critical flag of an
                            // application service.
                            appservice.setCritical((Boolean) getAttrValue(serviceE, "is_managed", Boolean.FALSE, Boolean.class));
                            
                            appserviceList.add(appservice);                        
                        }

                    }                    
                }
            }
            
            opResult.appservices = appserviceList;
            // The success flag is set only after both lists are assigned, so a true result always
            // comes with both lists present.
            opResult.setResult(true);
            
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            logger.error("parse scenario service list error catch exception" + e.getMessage());
            
        } catch (SAXException e) {
            e.printStackTrace();
            logger.error("parse scenario service list error catch exception" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            logger.error("parse scenario service list error catch exception" + e.getMessage());
        }
        
        
        return opResult;
    }
    
    /**
     * Empty or null input gives null, as does a parser or I/O failure. The whole string first goes
     * through RC4Cryption.base64DecodeAndDecrypt, and the resulting XML is read. Direct children
     * named au and px, matched ignoring case, supply authentication and proxy settings.
     */
    public static EmailAuthProp parseEmailAuth(String emailData)
    {
        if (null == emailData || emailData.isEmpty()) {
            return null;
        }

        try {
            // generateEmailAuth produces the matching input for this step, so both methods must
            // stay in step on the outer wrapping.
            String plainText = RC4Cryption.base64DecodeAndDecrypt(emailData);

            EmailAuthProp emailProp = new EmailAuthProp();
            Document doc = getDocument(plainText);

            Element root = doc.getDocumentElement();

            for (int index = 0; index < root.getChildNodes().getLength(); index++)
            {
                if (root.getChildNodes().item(index).getNodeType() == org.w3c.dom.Node.ELEMENT_NODE)
                {
                    Element xmlElement = (Element)root.getChildNodes().item(index);

                    // Each child is treated as enabled only when its en attribute equals 1. A
                    // missing en defaults to 0, which means disabled.
                    Integer enableNumber = (Integer)getAttrValue(
                            xmlElement, "en", 0, Integer.class);
                    
                    boolean enableFlag = enableNumber == 1;
                    String nodeName = xmlElement.getNodeName();
                    if (nodeName.equalsIgnoreCase("au"))
                    {
                        emailProp.mailAuEnable = enableFlag;
                        // Account and password are read only when the au entry is enabled. A
                        // disabled entry leaves them at their EmailAuthProp initial values.
                        if (emailProp.mailAuEnable)
                        {
                            emailProp.mailAuthAccount = (String)getAttrValue(
                                    xmlElement,  "act", "", String.class);
                            emailProp.mailAuthPassword  = (String)getAttrValue(
                                    xmlElement, "pwd", "", String.class);
                            // The password carries its own second layer, added by
                            // generateEmailAuth, so a non-empty value is decoded again. An empty
                            // password is kept as is.
                            if (!emailProp.mailAuthPassword.isEmpty())
                            {
                                emailProp.mailAuthPassword = RC4Cryption.base64DecodeAndDecrypt(
                                        emailProp.mailAuthPassword);
                            }
                        }
                    }
                    else if (nodeName.equalsIgnoreCase("px")) {
                        emailProp.mailProxyEnable = enableFlag;
                        
                        
                        if (emailProp.mailProxyEnable ) {
                            emailProp.mailProxyServer = (String)getAttrValue(
                                    xmlElement, "svr", "", String.class);
                            // The proxy port defaults to 80 when pot is absent, and any other
                            // proxy field is read only while the proxy is enabled.
                            emailProp.mailProxyPort  = (Integer)getAttrValue(
                                    xmlElement, "pot", 80, Integer.class);
                            emailProp.mailProxyAccount  = (String)getAttrValue(
                                    xmlElement, "act", "", String.class);
                            
                            emailProp.mailProxyPassword  = (String)getAttrValue(
                                    xmlElement, "pwd", "", String.class);
                            if (!emailProp.mailProxyPassword.isEmpty())
                            {
                                emailProp.mailProxyPassword = RC4Cryption.base64DecodeAndDecrypt(
                                        emailProp.mailProxyPassword);
                            }   
                        }
                    }
               }
            }

            return emailProp;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            logger.error("parse scenario email auth error catch exception" + e.getMessage());
        } catch (SAXException e) {
            e.printStackTrace();
            logger.error("parse scenario email auth error catch exception" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            logger.error("parse scenario email auth error catch exception" + e.getMessage());
        }
        
        return null;
    }

    
    /**
     * Writes the inverse of parseEmailAuth. A root element gets an au child when authentication is
     * enabled and a px child when the proxy is enabled. Each password is wrapped on its own, then
     * the serialised document is wrapped again. It returns "" for null input, when neither option
     * is enabled, or on failure.
     */
    public static String generateEmailAuth(EmailAuthProp authProp) {
        if (null == authProp || !(authProp.mailAuEnable || authProp.mailProxyEnable)) {
            return "";
        }
        
        try {
            
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            
            Document doc = docBuilder.newDocument();
            
            Element rootEl = doc.createElement("root");
            if (authProp.mailAuEnable) {
                Element authEl = doc.createElement("au");
                authEl.setAttribute("act", authProp.mailAuthAccount);
                
                authEl.setAttribute("pwd", RC4Cryption.encryptAndBase64(authProp.mailAuthPassword));
                // en is written as "1", which parseEmailAuth compares to 1 when it decides an
                // entry is enabled.
                authEl.setAttribute("en", "1");
                rootEl.appendChild(authEl);
            }
            
            
            if (authProp.mailProxyEnable) {
                Element proxyEl = doc.createElement("px");
                proxyEl.setAttribute("act", authProp.mailProxyAccount);
                proxyEl.setAttribute("pwd", RC4Cryption.encryptAndBase64(authProp.mailProxyPassword));
                proxyEl.setAttribute("svr", authProp.mailProxyServer);
                // The port is written as its decimal text, for example 8080 becomes "8080", which
                // parseEmailAuth reads back as an Integer.
                proxyEl.setAttribute("pot", "" + authProp.mailProxyPort);
                proxyEl.setAttribute("en", "1");
                rootEl.appendChild(proxyEl);
            }
            doc.appendChild(rootEl);
            
            // The whole XML text is wrapped once more. This outer layer is the one that
            // parseEmailAuth removes first.
            return RC4Cryption.encryptAndBase64(DataResolver.getStringFromDoc(doc));
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            logger.error("generate scenario email auth error catch exception" + e.getMessage());
        } catch (DOMException e) {
            e.printStackTrace();
            logger.error("generate scenario email auth error catch exception" + e.getMessage());
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            logger.error("generate scenario email auth error catch exception" + e.getMessage());
        }
        
        return "";
    }


    /**
     * Builds an xo_actions element holding a commons element, which in turn holds one xo_cmd. The
     * session and scenario ids are decimal text, and used_for names the command-data action. The
     * element tree is turned into text and returned, or null if no builder can be created.
     */
    public static String createXCmdData(long sessionId, long scenarioId,
                                        String comandName, String cmdDataStr, String cmdValueStr)
    {
        try
        {           
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            
            Document doc = docBuilder.newDocument();
            
            Element  actions = doc.createElement(ActionSettings.xo_actions);
            
            
            Attr  attrSession = doc.createAttribute(ActionSettings.action_com_session_id);
            attrSession.setValue(String.valueOf(sessionId));
            
            Attr  attrScenario = doc.createAttribute(ActionSettings.action_com_scenario_id);
            attrScenario.setValue(String.valueOf(scenarioId));
            
            Attr  attrHostindex = doc.createAttribute(ActionSettings.action_com_host_index);
            
            Attr  attrUsedfor = doc.createAttribute(ActionSettings.action_used_for);
            attrUsedfor.setValue(ActionSettings.action_x_command_data);
            
            
            Element commonNode = doc.createElement(ActionSettings.action_common_lab);
            commonNode.setAttributeNode(attrSession);
            commonNode.setAttributeNode(attrScenario);
            commonNode.setAttributeNode(attrHostindex);
            commonNode.setAttributeNode(attrUsedfor);
            
            Element xoCmd  = doc.createElement(ActionSettings.xo_cmd);
            xoCmd.setAttribute(ActionSettings.action_cmd_name, comandName);
            xoCmd.setAttribute(ActionSettings.action_cmd_data, cmdDataStr);
            xoCmd.setAttribute(ActionSettings.action_cmd_value, cmdValueStr);
            
            // The element tree is assembled without being attached to the document, which is
            // enough because only the actions element is serialised.
            actions.appendChild(commonNode);
            commonNode.appendChild(xoCmd);            
            
            return nodeToString(actions);
        }
        
        catch (ParserConfigurationException e) {
            e.printStackTrace();
            logger.error("setXCmdData catch exception" + e.getMessage());
        }
        
        return null;            
    }

    /**
     * Returns one P2vVmRecoveryPoint per entry element under an app_snapshot_list. Any exception
     * is logged, and the entries read before it are still returned, so an empty list can mean
     * either no entries or a parse failure.
     */
    public static List<P2vVmRecoveryPoint> parseP2vRecoveryList(String snapshotXML)
    {
        List<P2vVmRecoveryPoint> recoveryPointList = new ArrayList<P2vVmRecoveryPoint> ();
        try {
            Document xmlDoc = getDocument(snapshotXML);
            
            if ( null == xmlDoc) {
                return recoveryPointList;
            }
            // sequenceId counts only the entries actually added, so ids run 0, 1, 2 in document
            // order. For example, three entries get 0, 1 and 2.
            int sequenceId = 0;
            
            NodeList nodeList = DataResolver.getNodeList(xmlDoc, "//app_snapshot_list//entry");
            
            for (int index = 0; index < nodeList.getLength(); index++) {
                if (nodeList.item(index).getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                    Element entryE = (Element) nodeList.item(index);
                    
                    P2vVmRecoveryPoint recoveryPoint = new P2vVmRecoveryPoint();
                    
                    recoveryPoint.setSequenceId(sequenceId);
                    recoveryPoint.setGuid( (String) getAttrValue(entryE, "guid", "", String.class ));
                    recoveryPoint.setSnapshotName((String) getAttrValue(entryE, "name", "", String.class));
                    recoveryPoint.setTimestamp((String) getAttrValue(entryE, "timestamp", "", String.class));
                    
                    recoveryPointList.add(recoveryPoint);
                    
                    sequenceId ++;
                }

            }
            
        } catch( Exception e) {
            e.printStackTrace();
            logger.error("Failed to parse snapshot list : " + e.getMessage());
        }
        
        return recoveryPointList;
    }
    
    /**
     * Returns one Snapshot per "snapshot" element anywhere in the document. As with the recovery
     * list, an exception is logged and the snapshots read before it are kept.
     */
    public static List<Snapshot> parseSnapshotList(String snapshotXml)
    {
        List<Snapshot> snapshotList = new ArrayList<Snapshot>();
        
        try {
            Document xmlDoc = getDocument(snapshotXml);
            
            if ( null == xmlDoc) {
                return snapshotList;
            }
            
            NodeList nodeList = DataResolver.getNodeList(xmlDoc, "//snapshot");
            
            for (int index = 0; index < nodeList.getLength(); index++) {
                if (nodeList.item(index).getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                    
                    Element entryE = (Element) nodeList.item(index);
                    
                    Snapshot snapshot = new Snapshot();
                    
                    snapshot.setGuid((String) getAttrValue(entryE, "guid", "", String.class ));
                    snapshot.setName((String) getAttrValue(entryE, "name", "", String.class));
                    snapshot.setCreationTime((String) getAttrValue(entryE, "create_time", "", String.class));
                    snapshot.setLastReverted( (Boolean) getAttrValue(entryE, "last_reverted", Boolean.FALSE, Boolean.class));
                    // last_synced is an integer, defaulting to 0, converted through
                    // SnapshotType.valueOf(int). The time fields stay as the raw attribute
                    // strings.
                    snapshot.setLastSyncedType(Snapshot.SnapshotType.valueOf((Integer) getAttrValue(entryE, "last_synced", 0, Integer.class)));
                                        
                    snapshotList.add(snapshot);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("Failed to parse snapshot list : " + e.getMessage());
        }

        return snapshotList;        
    }

    /**
     * Copies the root element's result attributes onto opResult and reports success. It returns
     * false for null data or any parse exception, in which case the exception is printed and
     * opResult may be only partly filled. Adding or removing a host also fails when cache_id comes
     * back empty.
     */
    public static boolean parseReturnXMLData(long scenarioID, ScenarioDataType type, String managerData, 
                                             ScenarioDataOpResultParser opResult) {
        if (null == managerData) {
            logger.error(String.format("The return manager data is null, when to add, remove or rename host to scenario id %d.", scenarioID));
            return false;
        }

        DocumentBuilderFactory dbf = newSecureDocumentBuilderFactory();
         
        
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(managerData));
            Document xmldoc = db.parse(is);
            Element root = xmldoc.getDocumentElement();
            
            opResult.setCacheId((String)DataResolver.getAttrValue(root, "cache_id", "", String.class));
            opResult.setNodeHostIndex((Long)DataResolver.getAttrValue(root, "return_host_index", new Long(0), Long.class));
            opResult.setReturnMessage((String)DataResolver.getAttrValue(root, "message", "", String.class));
            opResult.setReturnCode((Long)DataResolver.getAttrValue(root, "status", new Long(0), Long.class));
            // A missing P2V sizing falls back to 1 CPU and a memory size of 1024.
            opResult.setP2vCpuNumber((Long)DataResolver.getAttrValue(root, "P2V_cpu_number", new Long(1), Long.class));
            opResult.setP2vMemorySize((Long)DataResolver.getAttrValue(root, "P2V_memory_size", new Long(1024), Long.class));
        }        
        catch( Exception e) {
            e.printStackTrace();
            return false;
        }
        // Only add-host and remove-host replies require a cache id. Renames and other operation
        // types pass with an empty one.
        if ( (type.equals(ScenarioDataType.SCENARIO_REMOVE_HOST_E) ||
               type.equals(ScenarioDataType.SCENARIO_ADD_HOST_E) ) &&
             opResult.getCacheId().isEmpty() )
        {
            logger.error(String.format("The return cache id is empty, when to add or remove host to scenario id %d.", scenarioID));
            return false;
        }
        
        return true;                       
    }

    /**
     * Describes one attribute to fetch: its name, target class and default value, with value
     * filled in by a parse. Items are created with setResultItem, passed in a list, and read back
     * from value afterwards.
     */
    public static class ResultItem<T>{
        public Class<T> classType;
        public T value;
        public String name;
        public T defaultValue;
 
        /**
         * A field-by-field copy that shares the same class, name and default.
         * parseReturnChildXMLData uses it so that each child element gets its own value without
         * overwriting the template.
         */
        @Override
        public ResultItem<T> clone()  {  
            ResultItem<T> other = new ResultItem<T>(); 
            other.classType = this.classType;
            other.value = this.value;
            other.name = this.name;
            other.defaultValue = this.defaultValue;
            return other;
        }
    }
    
    /**
     * Holds the parsed items for one child element, in the same order as the template list given
     * to parseReturnChildXMLData.
     */
    public static class ChildItem {
        List<ResultItem> attributeList = new ArrayList<ResultItem>();
    }
    
    /**
     * Configures the item but leaves value null. value is set only when one of the parseReturn
     * methods succeeds in reading that item.
     */
    public static <T> void setResultItem(ResultItem<T> item, String name, T defaultvalue, Class<T> classType) {
        item.classType = classType;
        item.name = name;
        item.defaultValue = defaultvalue;
    }

    /**
     * For each item, reads the attribute of that name from the root element, using the item's
     * default and class, and stores the cast result in item.value. It returns false for null data
     * or any exception. Items handled before a failure keep their values, and later ones stay
     * null.
     */
    public static boolean parseReturnXMLData(String managerData,
                                             List<ResultItem> pairs)
    {
        if (null == managerData) {
            return false;
        }

        DocumentBuilderFactory dbf = newSecureDocumentBuilderFactory();
         
        
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(managerData));
            Document xmldoc = db.parse(is);
            Element root = xmldoc.getDocumentElement();
            
            for (ResultItem item : pairs) {
               // Class.cast throws ClassCastException if getAttrValue returns another type. The
               // catch below turns that into a false result.
               item.value = item.classType.cast((DataResolver.getAttrValue(root, item.name, item.defaultValue, item.classType)));
            }           
        }        
        catch( Exception e) {
            e.printStackTrace();
            return false;
        }
        
        return true;                       
    }
    
    
    
    /**
     * Reads the same set of attributes from every element child of the root. It appends one
     * ChildItem per child, in document order, to the caller's list, and the template items
     * themselves are not changed. It returns false for null data or any exception, and children
     * parsed before the failure stay in the list.
     */
    public static boolean parseReturnChildXMLData(String managerData,
                                                 List<ResultItem> pairs, List<ChildItem> childItems)
    {
        if (null == managerData) {
            return false;
        }

        DocumentBuilderFactory dbf = newSecureDocumentBuilderFactory();
         
        
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(managerData));
            Document xmldoc = db.parse(is);
            Element root = xmldoc.getDocumentElement();
            
            for ( int ind = 0; ind < root.getChildNodes().getLength(); ind ++) {
                org.w3c.dom.Node nodeItem = root.getChildNodes().item(ind);
                
                if (nodeItem.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                    ChildItem childItem = new ChildItem();
                    Element childElement  = (Element) nodeItem;
                    for (ResultItem item : pairs) {
                        
                        // A fresh copy is needed for each child. Storing into item.value instead
                        // would leave every ChildItem pointing at the same objects, holding the
                        // last child's values.
                        ResultItem clonedItem = item.clone();
                        
                        clonedItem.value = item.classType.cast((DataResolver.getAttrValue(childElement, item.name, item.defaultValue, item.classType)));
                        childItem.attributeList.add(clonedItem);
                        
                     }                    
                     childItems.add(childItem);
                     
                }                
            }                
        }        
        catch( Exception e) {
            e.printStackTrace();
            return false;
        }
        
        return true;                       
    }
    
    
    /**
     * Asks for nine root attributes, parses the reply and copies the values onto opResult. The
     * item list is returned so that callers can read values by name as well. Null input gives null
     * and leaves opResult untouched.
     */
    public static List<ResultItem> parseP2PVerifyResult(String returnXmlData, final VerifyP2vDestinationResult opResult) {
        if (null == returnXmlData) {
            return null;
        }
 
        List<ResultItem> pairs = new ArrayList<ResultItem> ();
        
        ResultItem<Boolean> return_item = new ResultItem<Boolean>();
        setResultItem( return_item,  "return", false, Boolean.class);
        pairs.add(return_item);
                
        ResultItem<String> cause_item = new ResultItem<String>();
        setResultItem(cause_item, "cause", "", String.class);
        pairs.add(cause_item);
        
        ResultItem<String> engine_version_item = new ResultItem<String>();
        setResultItem(engine_version_item, "engine_version", "", String.class);
        pairs.add(engine_version_item);
        
        ResultItem<String> start_upuser_item = new ResultItem<String>();
        setResultItem(start_upuser_item, "start_upuser", "", String.class);
        pairs.add(start_upuser_item);
        
        ResultItem<String> winpe_version_item = new ResultItem<String>();
        setResultItem(winpe_version_item, "winpe_version", "", String.class);
        pairs.add(winpe_version_item);
        
        ResultItem<String> sys_start_t_item = new ResultItem<String>();
        setResultItem(sys_start_t_item, "sys_start_t", "", String.class);
        pairs.add(sys_start_t_item);
        
        ResultItem<String> sys_rest_t_item = new ResultItem<String>();
        setResultItem(sys_rest_t_item, "sys_rest_t", "", String.class);
        pairs.add(sys_rest_t_item);
        
        ResultItem<String> host_os_type_item = new ResultItem<String>();
        setResultItem(host_os_type_item, "host_os_type", "", String.class);
        pairs.add(host_os_type_item);

        ResultItem<Boolean> is_winpe_item = new ResultItem<Boolean>();
        setResultItem(is_winpe_item, "is_winpe", Boolean.FALSE, Boolean.class);
        pairs.add(is_winpe_item);
        
        // The boolean result of the parse is not checked here. The setters below read the item
        // values whatever the outcome was.
        parseReturnXMLData(returnXmlData, pairs);
        
        opResult.setResult( return_item.value.booleanValue());
        opResult.setFailCause(cause_item.value);
        opResult.setEngineVersion(engine_version_item.value);
        opResult.setStartUpuser(start_upuser_item.value);
        opResult.setWinPe(is_winpe_item.value.booleanValue());
        opResult.setWinpeVersion(winpe_version_item.value);
        opResult.setSysStartTime(sys_start_t_item.value);
        opResult.setSysRestTime(sys_rest_t_item.value);
        opResult.setHostOsType(host_os_type_item.value);
        
        return pairs;
    }
    
    
    
    /**
     * Asks for nine root attributes of a restore-scenario reply and copies seven of them onto
     * opResult. The return and cause values are only available in the returned item list. Null
     * input gives null.
     */
    public static List<ResultItem> parseCreateRestoreScenarioResult(String returnXmlData, final CreateRestoreScenarioResult opResult) {
        if (null == returnXmlData) {
            return null;
        }
        

        List<ResultItem> pairs = new ArrayList<ResultItem> ();
        
        ResultItem<Boolean> return_item = new ResultItem<Boolean>();
        setResultItem( return_item,  "return", false, Boolean.class);
        pairs.add(return_item);
                
        ResultItem<String> cause_item = new ResultItem<String>();
        setResultItem(cause_item, "cause", "", String.class);
        pairs.add(cause_item);
        
        ResultItem<Long> backwardScenarioIdItem = new ResultItem<Long>();
        setResultItem(backwardScenarioIdItem, "backward_scenario_id", 0L, Long.class);
        pairs.add(backwardScenarioIdItem);
        
        ResultItem<String> masterHostNameItem = new ResultItem<String>();
        setResultItem(masterHostNameItem, "master_host_name", "", String.class);
        pairs.add(masterHostNameItem);
        
        ResultItem<Long> masterPortItem = new ResultItem<Long>();
        setResultItem(masterPortItem, "master_port", 0L, Long.class);
        pairs.add(masterPortItem);
        
        ResultItem<Long> replicaHostIndexItem = new ResultItem<Long>();
        setResultItem(replicaHostIndexItem, "replica_host_index", 0L, Long.class);
        pairs.add(replicaHostIndexItem);
                
        ResultItem<SynchronizationKind> syncMethodItem = new ResultItem<SynchronizationKind>();
        // The sync method defaults to UNKOWN_SYNCHRONIZATION_T, so a reply without sync_method is
        // distinguishable from an explicit file or block choice.
        setResultItem(syncMethodItem, "sync_method", SynchronizationKind.UNKOWN_SYNCHRONIZATION_T, SynchronizationKind.class);
        pairs.add(syncMethodItem);
        
        ResultItem<Boolean> ignoreSameFilesItem = new ResultItem<Boolean>();
        setResultItem(ignoreSameFilesItem, "ignore_same_files", Boolean.FALSE, Boolean.class);
        pairs.add(ignoreSameFilesItem);
        
        ResultItem<String> newScenarioNameItem = new ResultItem<String>();
        setResultItem(newScenarioNameItem, "scenario_name", "", String.class);
        pairs.add(newScenarioNameItem);
        
        parseReturnXMLData(returnXmlData, pairs);
        
        opResult.setMasterHostName(masterHostNameItem.value);
        opResult.setMasterPort(masterPortItem.value.longValue());
        opResult.setScenarioId(backwardScenarioIdItem.value.longValue());
        opResult.setReplicaHostIndex(replicaHostIndexItem.value.longValue());
        opResult.setIgnoreSameFiles(ignoreSameFilesItem.value.booleanValue());
        opResult.setSyncKind(syncMethodItem.value);
        opResult.setNewScenarioName(newScenarioNameItem.value);
        return pairs;
    }
        

    
    /**
     * Reads status, has_updated_tree, message and cache_id from the root. When has_updated_tree is
     * true, each element child of the root becomes an UpdatePropResultItem with a host index, an
     * id and a property built from its type and value. Null input gives null.
     */
    public static List<ResultItem> parseUpdatePropResult(String returnXmlData, final UpdatePropResults opResult )
    {
        
        if (null == returnXmlData) {
            return null;
        }
 
        List<ResultItem> pairs = new ArrayList<ResultItem> ();
        
        ResultItem<Long> status_item = new ResultItem<Long>();
        setResultItem( status_item,  "status", 0L, Long.class);
        pairs.add(status_item);
                
        ResultItem<Boolean> has_updated_item = new ResultItem<Boolean>();
        setResultItem( has_updated_item,  "has_updated_tree", false, Boolean.class);
        pairs.add(has_updated_item);
        
        ResultItem<String> message_item = new ResultItem<String>();
        setResultItem(message_item, "message", "", String.class);
        pairs.add(message_item);
        
        ResultItem<String> cache_id_item = new ResultItem<String>();
        setResultItem(cache_id_item, "cache_id", "", String.class);
        pairs.add(cache_id_item);
        
        parseReturnXMLData(returnXmlData, pairs);
        
        opResult.setCacheId(cache_id_item.value);
        opResult.setStatus(status_item.value);
        opResult.setHasUpdatedProp(has_updated_item.value);
        opResult.setErrorMessage(message_item.value);
        
        // Only when the root reports an updated tree is the reply parsed a second time, now per
        // child element.
        if (has_updated_item.value.booleanValue()){
            // get all childs
            List<ResultItem> childItemPairs = new ArrayList<ResultItem>();
            
            ResultItem<Long> index_item = new ResultItem<Long>();
            setResultItem(index_item, "index", 0L, Long.class);
            childItemPairs.add(index_item);
            
            
            ResultItem<String> id_item = new ResultItem<String>();
            setResultItem(id_item, "id", "", String.class);
            childItemPairs.add(id_item);
            
            ResultItem<String> value_item = new ResultItem<String>();
            setResultItem(value_item, "value", "", String.class);
            childItemPairs.add(value_item);
            
            ResultItem<String> type_item = new ResultItem<String>();
            setResultItem(type_item, "type", "", String.class);
            childItemPairs.add(type_item);
            
            ResultItem<String> class_name_item = new ResultItem<String>();
            setResultItem(class_name_item, "classname", "", String.class);
            childItemPairs.add(class_name_item);
            
            List<ChildItem> childItems = new ArrayList<ChildItem>();
            
            parseReturnChildXMLData(returnXmlData, childItemPairs, childItems);
            
            // Each ChildItem's attributes come in template order: index, id, value, type,
            // classname. value is therefore seen before the property exists and is kept in
            // propValue until type creates it.
            if (childItems.size() > 0) {
                for (ChildItem item : childItems)
                {
                    UpdatePropResultItem toUpdateItem = new UpdatePropResultItem();
                    AbstractProp prop = null;
                    String propValue = null;
                    
                    // The loop handles both orders. Whichever of type or value arrives second is
                    // the one that applies the value, so reordering the templates above does not
                    // lose it.
                    for (ResultItem reItem : item.attributeList) {
                        if (reItem.name.equals("index")) {
                            toUpdateItem.setHostIndex((Long)reItem.value);
                            continue;
                        }
                        if (reItem.name.equalsIgnoreCase("id")) {
                            toUpdateItem.setId((String)reItem.value);
                            continue;
                        }
                        // StringTypeToProp picks the AbstractProp subclass from the type string.
                        // The value is then applied through setValue if it was already read.
                        if (reItem.name.equalsIgnoreCase("type")) {
                            prop = PropConstants.PropType.StringTypeToProp((String)reItem.value);
                            if (null != propValue) {
                                prop.setValue(propValue);
                            }
                            continue;
                        }
                        if (reItem.name.equalsIgnoreCase("value")) {
                            propValue = (String)reItem.value;
                            if (null != prop) {
                                prop.setValue(propValue);                                
                            }
                            continue;
                        }
                    }
                    
                    assert( null != prop);
                    // The property is stored even if no type attribute produced one, in which case
                    // prop is null.
                    toUpdateItem.prop = prop;
   
                    opResult.propItems.add(toUpdateItem);
                }
            }
        }
        return pairs;
    }
    
}
