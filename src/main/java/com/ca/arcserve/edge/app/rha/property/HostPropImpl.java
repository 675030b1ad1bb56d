/*
 * Maps the children of a host element in the scenario XML to the helper objects that read and
 * write them: registry key lists, root directories, virtual network mapping lists and nested
 * hosts. All root directory children of one host share a single RootDirectoryPropImpl, created on
 * first use. Network mapping parsers are cached by path (idPrefix plus list label). preprocessNode
 * and createChildObject therefore get back the same parser for the same list element. A new parser
 * takes its list id from the last property on the wrapped object, so it depends on which
 * properties were added before it is first requested.
 */
package com.ca.arcserve.edge.app.rha.property;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.HostProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ObjectListProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RegKeyProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RootDirectoryProp;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HostPropImpl extends BaseImpl
{
    /**
     * Exact labels that preprocessNode treats as virtual network mapping list elements.
     */
    private static String[] networkMappingElements = { "ListVirtualNetworkMappings", "ListVirtualNetworkMappingsSwitchover" };

    /**
     * Cache of parsers keyed by idPrefix plus list label, so each mapping list of this host has
     * one parser.
     */
    private Map<String, ObjectListPropertyParser<ObjectListProperty>> networkMappingParserList;

    public HostPropImpl(BaseImpl parent, AbstractObject parentObject)
    {
        super(parent, parentObject);
        networkMappingParserList = new HashMap<String, ObjectListPropertyParser<ObjectListProperty>>();
        setId(PropConstants.XmcObjectIds.HOST_T);
    }

    /**
     * Shared by every root directory child of this host and never reset, so its parent node comes
     * from the first root directory node seen.
     */
    RootDirectoryPropImpl rootDirImpl = null;//for adding all the roots in one rootDirImpl.

    @Override
    protected Element getRootNode(Document xmldoc)
    {
        // A missing document yields a null root rather than an exception.
        if (null == xmldoc)
        {
            return null;
        }
        return xmldoc.getDocumentElement();
    }

    @Override
    protected BaseImpl createChildObject(Element node, PropConstants.XmcObjectIds objId, BaseImpl parent, String idPrefix)
    {
        if (PropConstants.XmcObjectIds.REG_KEYS_LIST == objId)
        {
            // A missing label counts as an empty string, which selects a non-64-bit key list.
            Attr labelAttr = node.getAttributeNode("label");
            String labelValue = labelAttr == null ? null : labelAttr.getValue();
            if (labelValue == null)
            {
                labelValue = "";
            }

            // Any label containing "64" anywhere selects 64-bit keys; for example, "Registry64"
            // gives true and "Registry" gives false.
            boolean is64Reg = false;
            if (labelValue.contains("64"))
            {
                is64Reg = true;
            }
            RegKeyProp regKeyProp = new RegKeyProp(is64Reg);
            return new RegKepPropImpl(this, regKeyProp);
        }
        else if (PropConstants.XmcObjectIds.ROOT_DIR_T == objId)
        {
            // Only the first root directory node creates the object; later ones return the same
            // instance.
            if (rootDirImpl == null)
            {
                RootDirectoryProp dirProp = new RootDirectoryProp();
                rootDirImpl = new RootDirectoryPropImpl(this, dirProp);
                rootDirImpl.setParentNode((Element) node.getParentNode());
            }
            return rootDirImpl;
        }
        else if (PropConstants.XmcObjectIds.HYPER_V_VIRTUAL_NETWORK_MAPPING_T == objId)
        {
            // The key is built from the parent list element, not the mapping node. For example,
            // idPrefix "Host." and parent label "ListVirtualNetworkMappings" give
            // "Host.ListVirtualNetworkMappings", the same key preprocessNode builds for that list,
            // so the cached parser is reused.
            Element parentNode = (Element) node.getParentNode();
            Attr labelAttr = parentNode.getAttributeNode("label");
            String parentName = labelAttr.getValue();
            String path = idPrefix + parentName;
            return getNetworkMappingParser(path, parentNode);
        }
        else if (PropConstants.XmcObjectIds.HOST_T == objId)
        {
            // A nested host gets its own instance, with its own parser cache and root directory
            // object.
            return new HostPropImpl(this, new HostProp());
        }

        // Any other id gets no helper object.
        return null;
    }

    @Override
    protected void preprocessNode(Element node, String idPrefix)
    {

        // Skips unlabeled nodes and those not named in networkMappingElements; for a mapping list
        // it creates and caches the parser now, and the returned value is not needed.
        Attr labelAttr = node.getAttributeNode("label");
        if (labelAttr == null)
        {
            return;
        }
        String nodeName = labelAttr.getValue();
        if (!isNetworkingMappingElement(nodeName))
        {
            return;
        }

        String path = idPrefix + nodeName;
        getNetworkMappingParser(path, node);

    }

    /**
     * A case-sensitive exact match; a null name returns false because equals(null) is false.
     */
    private boolean isNetworkingMappingElement(String elementName)
    {
        for (String networkMappingElement : networkMappingElements)
        {
            if (networkMappingElement.equals(elementName))
            {
                return true;
            }
        }
        return false;
    }

    private ObjectListPropertyParser<ObjectListProperty> getNetworkMappingParser(String path, Element node)
    {
        // A cached parser is returned as is, so the node it writes to is the one passed on the
        // first call for that path.
        ObjectListPropertyParser<ObjectListProperty> parser = networkMappingParserList.get(path);
        if (parser == null)
        {
            AbstractObject absObj = getAbstractObject();
            // The id of the last property currently on the wrapped object becomes the path of the
            // new list property.
            AbstractProp prop = absObj.getProperties().get((absObj.getProperties().size() - 1));
            String realPath = prop.getId();
            PropConstants.XmcObjectIds objId = PropConstants.XmcObjectIds.HYPER_V_VIRTUAL_NETWORK_MAPPING_T;
            parser = new ObjectListPropertyParser<ObjectListProperty>(this, new ObjectListProperty(objId, realPath), objId, node);
            networkMappingParserList.put(path, parser);
        }
        return parser;
    }
}
