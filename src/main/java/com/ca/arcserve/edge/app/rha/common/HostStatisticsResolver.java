/*
 * Turns host statistics XML into either per-host summary objects or an HTML fragment.
 * parseHostSummaryStatistics walks each statistics element and merges results by host index
 * through getHostSummaryStats. A host that shows up first as a sync target and later with its own
 * statistics element therefore fills one shared object. getHostStatisticsHtml parses the data,
 * picks one host's element by XPath and serializes it with nodeToString. It then runs that text
 * through an XSL Transformer that is built once and cached, with every use guarded by
 * resolverLock.
 */
package com.ca.arcserve.edge.app.rha.common;

import com.ca.arcserve.edge.app.rha.webservice.contract.HostSummaryStatistics;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class HostStatisticsResolver extends DataResolver {
    private static final Logger logger = Logger.getLogger(HostStatisticsResolver.class);
    /**
     * Guards both the lazy creation of statisticsTransformer and every transform run with it.
     */
    private static Object resolverLock = new Object();

    /**
     * With this prefix the stylesheet resource path becomes /resources/host/host_statistics.xsl.
     */
    private static String hostXslPrefix = "host_statistics";
    /**
     * Stays null until the first HTML request succeeds in building it, and is reused by every
     * later call.
     */
    private static Transformer statisticsTransformer = null;

    /**
     * Parse errors propagate to the caller, and a document with no statistics elements yields an
     * empty list. getAttribute returns "" for a missing attribute, so a statistics element without
     * host_index makes Long.parseLong throw NumberFormatException.
     */
    public static List<HostSummaryStatistics> parseHostSummaryStatistics(String hostStatisticsData)
            throws ParserConfigurationException, SAXException, IOException {
        List<HostSummaryStatistics> hostStatistics = new ArrayList<HostSummaryStatistics>();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // no external entities or DTDs from the incoming data
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        InputSource is = new InputSource();
        is.setCharacterStream(new StringReader(hostStatisticsData));
        Document doc = db.parse(is);
        // getElementsByTagName searches all descendants in document order, not only the children
        // of the root.
        NodeList statsNodeList = doc.getElementsByTagName("statistics");
        for (int statIdx = 0; statIdx < statsNodeList.getLength(); statIdx++) {
            Element statsNode = (Element) statsNodeList.item(statIdx);
            long host_index = Long.parseLong(statsNode.getAttribute("host_index"));
            HostSummaryStatistics hostSummary = getHostSummaryStats(hostStatistics, host_index);
            String state = statsNode.getAttribute("host_state");
            // The loop does not break, so the last case-insensitive name match wins. With no
            // match, the state already on the object is kept. Both host_state and host_state_ex
            // are compared with getStateExName.
            for (ScenarioConstants.HostState value : ScenarioConstants.HostState.values()) {
                if (value.getStateExName().equalsIgnoreCase(state)) {
                    hostSummary.setState(value);
                }
            }
            String stateEx = statsNode.getAttribute("host_state_ex");
            for (ScenarioConstants.HostState value : ScenarioConstants.HostState.values()) {
                if (value.getStateExName().equalsIgnoreCase(stateEx)) {
                    hostSummary.setStateEx(value);
                }
            }
            // NO_SYNC_T is used only when sync_state is absent; a present value is converted by
            // SyncState.strToSyncState.
            hostSummary.setSyncState((ScenarioConstants.SyncState) getAttrValue(statsNode, "sync_state",
                    ScenarioConstants.SyncState.NO_SYNC_T, ScenarioConstants.SyncState.class));
            NodeList spoolSizeNodeList = statsNode.getElementsByTagName("spool_space");
            // Each spool_space found overwrites the in-spool size, so with several of them the
            // last one counts. A missing spool_size gives "" and makes the parse throw.
            for (int spoolIdx = 0; spoolIdx < spoolSizeNodeList.getLength(); spoolIdx++) {
                Element spoolNode = (Element) spoolSizeNodeList.item(spoolIdx);
                hostSummary.setInSpoolSize(Long.parseLong(spoolNode.getAttribute("spool_size")));
            }
            parseChanged(hostSummary, statsNode);
            // This may add list entries for target hosts before their own statistics elements have
            // been read; those entries are then filled in when reached.
            parseSyncs(hostStatistics, hostSummary, statsNode);
        }
        return hostStatistics;
    }

    /**
     * Adds bytes_count over every root_dir below statsNode, including those nested inside
     * sync_stats, because getElementsByTagName is deep. root_dir elements without the attribute
     * are skipped. For example, values 100 and 250 plus one root_dir without bytes_count give 350.
     * The total is always stored, even when it is 0.
     */
    private static void parseChanged(HostSummaryStatistics hostSummary, Element statsNode) {
        NodeList rootDirNodeList = statsNode.getElementsByTagName("root_dir");
        long changed = 0;
        for (int rootIdx = 0; rootIdx < rootDirNodeList.getLength(); rootIdx++) {
            Element rootDirNode = (Element) rootDirNodeList.item(rootIdx);
            if (rootDirNode.hasAttribute("bytes_count")) {
                changed += Long.parseLong(rootDirNode.getAttribute("bytes_count"));
            }
        }
        hostSummary.setChangedData(changed);
    }

    private static void parseSyncs(List<HostSummaryStatistics> hostStatistics, HostSummaryStatistics hostSummary,
            Element statsNode) {
        // Sent totals of this host are the sums of what each target host received.
        NodeList syncNodeList = statsNode.getElementsByTagName("sync_stats");
        long sentData = 0;
        long sentFiles = 0;
        for (int syncIdx = 0; syncIdx < syncNodeList.getLength(); syncIdx++) {
            Element syncStatsNode = (Element) syncNodeList.item(syncIdx);
            NodeList fromHostNodeList = syncStatsNode.getElementsByTagName("from_host");
            for (int fromIdx = 0; fromIdx < fromHostNodeList.getLength(); fromIdx++) {
                Element fromNode = (Element) fromHostNodeList.item(fromIdx);
                NodeList toHostNodeList = fromNode.getElementsByTagName("to_host");
                // Example: a to_host with index 2 whose overalldata carry synch_byte 10 and 5
                // receives 15. If a to_host with index 3 receives 7, this host's sent data is 22.
                for (int toIdx = 0; toIdx < toHostNodeList.getLength(); toIdx++) {
                    Element toNode = (Element) toHostNodeList.item(toIdx);
                    long host_index = Long.parseLong(toNode.getAttribute("host_index"));
                    HostSummaryStatistics toHostSummary = getHostSummaryStats(hostStatistics, host_index);
                    long synch_byte = 0;
                    long synch_file = 0;
                    NodeList rootDirNodeList = toNode.getElementsByTagName("root_dir");
                    for (int rootIdx = 0; rootIdx < rootDirNodeList.getLength(); rootIdx++) {
                        Element rootNode = (Element) rootDirNodeList.item(rootIdx);
                        NodeList overNodeList = rootNode.getElementsByTagName("overalldata");
                        for (int overIdx = 0; overIdx < overNodeList.getLength(); overIdx++) {
                            Element overNode = (Element) overNodeList.item(overIdx);
                            synch_byte += Long.parseLong(overNode.getAttribute("synch_byte"));
                            synch_file += Long.parseLong(overNode.getAttribute("synch_file"));
                        }
                    }

                    // Received totals are set rather than added. A later to_host with the same
                    // index, under this host or another, replaces the earlier figures.
                    toHostSummary.setReceivedData(synch_byte);
                    toHostSummary.setReceivedFiles(synch_file);
                    sentData += synch_byte;
                    sentFiles += synch_file;
                }
            }
        }
        hostSummary.setSentData(sentData);
        hostSummary.setSentFiles(sentFiles);
    }

    /**
     * Linear search by host index. If none is found, a new object is appended to the list. Callers
     * change the returned object in place, and those changes are what the list holds. setHostIndex
     * runs on both paths; for a new entry it is the only place the index is set.
     */
    private static HostSummaryStatistics getHostSummaryStats(List<HostSummaryStatistics> hostSummaryList, long host_index) {
        HostSummaryStatistics hostSummary = null;
        boolean found = false;
        for (HostSummaryStatistics hostSum : hostSummaryList) {
            if (hostSum.getHostIndex() == host_index) {
                hostSummary = hostSum;
                found = true;
                break;
            }
        }
        if (!found) {
            hostSummary = new HostSummaryStatistics();
            hostSummaryList.add(hostSummary);
        }
        hostSummary.setHostIndex(host_index);
        return hostSummary;
    }

    private static String transformHTMLStatistics(String locale, String statisticsData)
            throws TransformerFactoryConfigurationError, TransformerException, IOException {
        // The cached Transformer is built and used by one thread at a time under resolverLock.
        synchronized (resolverLock) {
            // If newTransformer throws, the field stays null and the next call tries to build it
            // again. The output properties are set once here and carry over to every later
            // transform.
            if (statisticsTransformer == null) {
                String xslFileName = String.format("/resources/host/%s.xsl", hostXslPrefix);
                Source xslSource = new StreamSource(HostStatisticsResolver.class.getResourceAsStream(xslFileName));
                statisticsTransformer = TransformerFactory.newInstance().newTransformer(xslSource);
                statisticsTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                statisticsTransformer.setOutputProperty(OutputKeys.INDENT, "yes");
            }
            StringWriter sw = new StringWriter();
            StringReader sr = new StringReader(statisticsData);
            Source source = new StreamSource(sr);
            // The input is the serialized text of a single statistics element, so that element is
            // the root the stylesheet sees.
            statisticsTransformer.transform(source, new StreamResult(sw));
            return sw.toString();
        }
    }

    /**
     * Returns null when the data has no matching element or when any of the caught errors occurs;
     * errors are logged with scenarioId and hostIndex. scenarioId is used only in those log
     * messages.
     */
    public static String getHostStatisticsHtml(long scenarioId, long hostIndex, String localeName, String statisticsData) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // no external entities or DTDs from the incoming data
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(statisticsData));
            Document doc = db.parse(is);
            // Only a root named Scenario is searched. For hostIndex 5 the path is
            // /Scenario/statistics[@host_index='5'], and getNode keeps only the first match.
            Node hostStatisticsNode = getNode(doc, "/Scenario/statistics[@host_index=\'" + hostIndex + "\']");
            if (null == hostStatisticsNode) {
                return null;
            } else {
                return transformHTMLStatistics(localeName, nodeToString(hostStatisticsNode));
            }
        } catch (ParserConfigurationException e) {
            logger.error("get scenario:" + scenarioId + " HostIndx" + hostIndex + "statistics to Html" + " catch error.",
                    e);
        } catch (SAXException e) {
            logger.error("get scenario:" + scenarioId + " HostIndx" + hostIndex + "statistics to Html" + " catch error.",
                    e);
        } catch (IOException e) {
            logger.error("get scenario:" + scenarioId + " HostIndx" + hostIndex + "statistics to Html" + " catch error.",
                    e);
        } catch (TransformerFactoryConfigurationError e) {
            logger.error("get scenario:" + scenarioId + " HostIndx" + hostIndex + "statistics to Html" + " catch error.",
                    e);
        } catch (TransformerException e) {
            logger.error("get scenario:" + scenarioId + " HostIndx" + hostIndex + "statistics to Html" + " catch error.",
                    e);
        }

        // Reached only after one of the catch blocks has logged, so null here means failure, not a
        // missing host.
        return null;
    }
}
