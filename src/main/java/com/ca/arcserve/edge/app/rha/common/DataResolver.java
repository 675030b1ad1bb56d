/*
 * Static helpers for W3C DOM XML. getAttrValue turns one element attribute into a typed value
 * chosen by a Class token. getNode, getNodeList and getNodeValue run XPath paths through one XPath
 * object shared by the class. nodeToString, getStringFromDoc and documentToString turn a node or
 * document back into text. Apart from the logger and that XPath object, no state is kept between
 * calls; HostStatisticsResolver extends this class to reuse the helpers.
 */
package com.ca.arcserve.edge.app.rha.common;

import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.sun.org.apache.xml.internal.serialize.OutputFormat;
import com.sun.org.apache.xml.internal.serialize.XMLSerializer;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigInteger;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DataResolver {
    private static final Logger logger = Logger.getLogger(DataResolver.class);

    public static final long INVALID_SCENARIO_ID = -1;

    /**
     * The result is typed Object, so callers cast it, as HostStatisticsResolver does for
     * SyncState. defaultValue comes back when node is null or the attribute is absent. It also
     * comes back when a Boolean is neither "true" nor "false", when a name-matched enum finds no
     * match, or when type is not one of the listed classes. Integer, Long and BigInteger parse
     * without a catch, so "12a" or an empty attribute throws NumberFormatException to the caller.
     */
    @SuppressWarnings("unchecked")
    public static <T> Object getAttrValue(Element node, String attrName, T defaultValue, Class<T> type)
            throws NumberFormatException {
        if (node == null) {
            return defaultValue;
        }
        Attr attr = node.getAttributeNode(attrName);
        if (attr == null) {
            return defaultValue;
        } else {
            String attrValue = attr.getValue();
            if (type == Boolean.class) {
                // Case is ignored, so "TRUE" gives Boolean.TRUE, while "yes" falls back to
                // defaultValue.
                if (attrValue.equalsIgnoreCase("true")) {
                    return Boolean.TRUE;
                } else if (attrValue.equalsIgnoreCase("false")) {
                    return Boolean.FALSE;
                }
                return defaultValue;
            } else if (type == Integer.class) {
                return Integer.valueOf(attrValue);
            } else if (type == Long.class) {
                return Long.valueOf(attrValue);
            } else if (type == BigInteger.class) {
                return new BigInteger(attrValue);
            } else if (type == String.class) {
                return attrValue;
            } else if (type == ScenarioConstants.ProductType.class) {
                // These enum types use their own lookup methods, so the result for unknown text is
                // decided there and not by defaultValue.
                return ScenarioConstants.ProductType.getProduct(attrValue);
            } else if (type == ScenarioConstants.ApplicationType.class) {
                return ScenarioConstants.ApplicationType.getApplication(attrValue);
            } else if (type == ScenarioConstants.ScenarioState.class) {
                return ScenarioConstants.ScenarioState.strToState(attrValue);
            } else if (type == ScenarioConstants.StopReason.class) {
                // StopReason, ConfigMode, VirtualPlatformType and CloudProviderType are matched by
                // display name, ignoring case. The first match is returned; with no match, control
                // falls through to the final return of defaultValue.
                for (ScenarioConstants.StopReason value : ScenarioConstants.StopReason.values()) {
                    if (value.getStopReasonName().equalsIgnoreCase(attrValue)) {
                        return value;
                    }
                }
            } else if (type == ScenarioConstants.ConfigMode.class) {
                for (ScenarioConstants.ConfigMode value : ScenarioConstants.ConfigMode.values()) {
                    if (value.getConfigModeName().equalsIgnoreCase(attrValue)) {
                        return value;
                    }
                }
            } else if (type == ScenarioConstants.VirtualPlatformType.class) {
                for (ScenarioConstants.VirtualPlatformType value : ScenarioConstants.VirtualPlatformType.values()) {
                    if (value.getVirtualPlatformTypeName().equalsIgnoreCase(attrValue)) {
                        return value;
                    }
                }
            } else if (type == ScenarioConstants.CloudProviderType.class) {
                for (ScenarioConstants.CloudProviderType value : ScenarioConstants.CloudProviderType.values()) {
                    if (value.getCloudProviderTypeName().equalsIgnoreCase(attrValue)) {
                        return value;
                    }
                }
            } else if (type == ScenarioConstants.SyncState.class) {
                return ScenarioConstants.SyncState.strToSyncState(attrValue);
            } else if (type == ScenarioConstants.HAState.class) {
                return ScenarioConstants.HAState.strToHAState(attrValue);
            } else if (type == ScenarioConstants.IsAliveState.class) {
                return ScenarioConstants.IsAliveState.strToState(attrValue);
            } else if (type == ScenarioConstants.SynchronizationKind.class) {
                return ScenarioConstants.SynchronizationKind.ordinalStrToSyncType(attrValue);
            }
        }
        return defaultValue;
    }

    /**
     * Built once when the class loads. getNode and getNodeList compile their path with it on every
     * call.
     */
    private static XPath xPath = XPathFactory.newInstance().newXPath();

    public static String getNodeValue(Object item, String path) {
        Node node = getNode(item, path);
        if (node != null) {
            return node.getNodeValue();
        }
        return null;
    }

    /**
     * Evaluating as NODE gives the first match in document order, or null. A bad path is printed
     * and also yields null, so callers cannot tell it apart from no match.
     */
    public static Node getNode(Object item, String path) {
        try {
            XPathExpression pathExpression = xPath.compile(path);
            return (Node) pathExpression.evaluate(item, XPathConstants.NODE);
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * When nothing matches, the result is an empty NodeList. null comes back only when compiling
     * or evaluating the path throws.
     */
    public static NodeList getNodeList(Object item, String path) {
        try {
            XPathExpression pathExpression = xPath.compile(path);
            return (NodeList) pathExpression.evaluate(item, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Serializes a single node by identity transform, indented and without an XML declaration. On
     * TransformerException the error is logged and whatever was already written is returned, which
     * may be an empty string.
     */
    public static String nodeToString(Node node) {
        StringWriter sw = new StringWriter();
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(node), new StreamResult(sw));
            sw.flush();
        } catch (TransformerException te) {
            logger.error("node" + node.getNodeName() + " catch error.", te);
        }
        return sw.toString();
    }

    /**
     * Uses the JDK-internal XMLSerializer with an indent of 5 and a line width of 250. On
     * IOException it logs and returns the partial text instead of throwing.
     */
    public static String getStringFromDoc(Document doc) {
        StringWriter sw = new StringWriter();
        try {
            OutputFormat format = new OutputFormat();
            format.setIndenting(true);
            format.setLineWidth(250);
            format.setIndent(5);
            XMLSerializer serializer = new XMLSerializer(sw, format);
            serializer.asDOMSerializer();
            serializer.serialize(doc);
        } catch (IOException e) {
            logger.error("get data string From Doc  catch error :" + e.getMessage());
        }
        sw.flush();

        return sw.toString();
    }

    /**
     * Create xml string for document
     * 
     * @param doc Document
     * @param omitXMLDeclaration - <?xml ...?>
     * @return String for document
     */
    public static String documentToString(Document doc, boolean omitXMLDeclaration) {

        // Unlike the two serializers above, any failure here is rethrown as a RuntimeException, so
        // callers never get partial text. When the declaration is kept, it names UTF-8.
        try {
            StringWriter sw = new StringWriter();
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, omitXMLDeclaration ? "yes" : "no");
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

            transformer.transform(new DOMSource(doc), new StreamResult(sw));
            return sw.toString();
        } catch (Exception ex) {
            throw new RuntimeException("Error converting to String", ex);
        }
    }

}
