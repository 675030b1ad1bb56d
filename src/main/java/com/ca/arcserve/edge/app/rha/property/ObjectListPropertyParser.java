/*
 * Reads and writes a list property stored as child elements of one XML node. On load, each entry
 * is loaded into a new AbstractObject whose path is this parser's path, a dot and the entry's
 * label. The loading is handed to a plain BaseImpl. On save, setValue empties the node and writes
 * one "object" element per child object, with one "data" element per property. A multi-entry
 * property gets a nested "data" element for each value. Labels written back are the last dot
 * segment of each path or id, matching how load builds them.
 */
package com.ca.arcserve.edge.app.rha.property;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropMultientryEx;

import java.util.List;

import org.w3c.dom.Element;

public class ObjectListPropertyParser<T extends AbstractObject> extends BaseImpl
{
    /**
     * The element setValue rewrites; fixed at construction and separate from the node passed to
     * loadChildNodes.
     */
    private Element node;

    public ObjectListPropertyParser(BaseImpl parent, T abstractObject, PropConstants.XmcObjectIds objectId, Element node)
    {
        super(parent, abstractObject);
        setId(objectId);
        // The parser's path is the wrapped object's path and prefixes every entry path.
        setPath(abstractObject.getPath());
        this.node = node;
    }

    @Override
    protected boolean loadChildNodes(Element node, boolean keepXmlNode, String idPrefix) throws Exception
    {
        // each list entry is loaded into its own object under this parser's path
        idPrefix = getPath() + ".";
        // For example, path "Host.ListVirtualNetworkMappings" and entry label "Map1" give
        // "Host.ListVirtualNetworkMappings.Map1"; the incoming idPrefix is replaced. An entry with
        // no label gets "" from getAttribute, so its path ends with the dot.
        String path = idPrefix + node.getAttribute("label");
        AbstractObject object = new AbstractObject(getId());
        object.setPath(path);
        // A plain BaseImpl under this parser loads the entry's properties into the new object.
        BaseImpl baseImpl = new BaseImpl(this, object);
        baseImpl.setPath(object.getPath());
        return baseImpl.loadChildNodes(node, keepXmlNode, idPrefix);
    }

    @Override
    public void setValue(BaseImpl rootImplObject, AbstractObject object) throws Exception
    {
        // The node's children are replaced, not merged: they are removed from the end while the
        // list shrinks, then rebuilt from the object's children.
        for (int index = this.node.getChildNodes().getLength() - 1; index >= 0; index--)
        {
            this.node.removeChild(this.node.getChildNodes().item(index));
        }
        
        for(AbstractObject childObject : object.getObjects())
        {
            saveProperty(childObject);
        }
    }

    private String getLabelFromPath(String path)
    {
        // "a.b.Label" gives "Label"; with no dot, lastIndexOf returns -1 and the whole string is
        // kept.
        return path.substring(path.lastIndexOf(".") + 1, path.length());
    }

    private Element createObjectNode(AbstractObject object)
    {
        Element element = createXmlNode("object");
        element.setAttribute("label", getLabelFromPath(object.getPath()));
        // The id attribute is the numeric value of the object id, written as text.
        element.setAttribute("id", object.getId().getValue() + "");
        return element;
    }

    private org.w3c.dom.Element createPropertyNode(AbstractProp property)
    {
        if (property instanceof PropMultientryEx)
        {
            return createMultiEntryPropertyNode((PropMultientryEx) property);
        }
        Element element = createXmlNode("data");
        element.setAttribute("label", getLabelFromPath(property.getId()));
        element.setAttribute("val", property.getValueStr());
        element.setAttribute("type", PropConstants.PropType.TypeToString(property.getType()));
        return element;
    }

    /**
     * The outer element's val holds the element type name, its type is the multi-entry type and it
     * is marked mandatory. Each value becomes a child with the same label and the element type.
     * For example, two IP values give one outer element with two children.
     */
    private org.w3c.dom.Element createMultiEntryPropertyNode(PropMultientryEx property)
    {
        String label = getLabelFromPath(property.getId());
        String typeString = PropConstants.PropType.TypeToString(property.getType());
        Element element = createXmlNode("data");
        element.setAttribute("label", label);
        element.setAttribute("val", typeString);
        element.setAttribute("type", PropConstants.PropType.TypeToString(PropConstants.PropType.TYPE_MULTIENTRY_T));
        element.setAttribute("mandatory", "True");

        // Values are written through toString, so the raw list's elements need not really be
        // strings.
        @SuppressWarnings("unchecked")
        List<String> valueList = property.getRawList();
        Element valueElement;
        for (Object value : valueList)
        {
            valueElement = createXmlNode("data");
            valueElement.setAttribute("label", label);
            valueElement.setAttribute("val", value.toString());
            valueElement.setAttribute("type", typeString);
            element.appendChild(valueElement);
        }
        return element;
    }

    /**
     * The object element is attached first; its property elements follow in getProperties order.
     */
    private void saveProperty(AbstractObject object)
    {
        Element objectElement = createObjectNode(object);
        this.node.appendChild(objectElement);
        Element propertyElement;
        for (AbstractProp property : object.getProperties())
        {
            propertyElement = createPropertyNode(property);
            objectElement.appendChild(propertyElement);
        }
    }
    
}
