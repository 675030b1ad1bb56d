/*
 * Reads the OS type of P2V auto-discovery data from XML into the wrapped P2vAutoDiscoveryProp.
 * loadChildNodes finds the first descendant "data" element of type P2V_volume_nodes. If that
 * element has an "os" attribute, it converts the attribute and stores the result on the object.
 */
package com.ca.arcserve.edge.app.rha.property;

import com.ca.arcserve.edge.app.rha.common.DataResolver;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.P2vAutoDiscoveryProp;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public class P2vAutoDiscoveryPropImpl extends BaseImpl
{
    Element currentNode = null;

    public P2vAutoDiscoveryPropImpl(BaseImpl parent, P2vAutoDiscoveryProp abstractObject, Element node)
    {
        super(parent, abstractObject);
        setId(PropConstants.XmcObjectIds.EXTERNAL_T);
        currentNode = node;
    }

    public void setValue(AbstractObject object) throws PropException.UnmatchedObject
    {
        if (!(object instanceof P2vAutoDiscoveryProp))
        {
            return;
        }
    }

    public void loadChildNodes(Element node)
    {
        if (null == node)
        {
            return;
        }

        // The ".//" path searches all descendants of node; if none matches, the object's OS type
        // is left unchanged.
        Element volumeListNode = (Element) DataResolver.getNode(node, ".//data[@type='P2V_volume_nodes']");
        if (null == volumeListNode)
        {
            return;
        }
        
        Attr attrNode = volumeListNode.getAttributeNode("os");
        if (null != attrNode)
        {
            // The cast below relies on the constructor, which accepts only a P2vAutoDiscoveryProp
            // as the wrapped object.
            ScenarioConstants.OSType osType = ScenarioConstants.OSType.strToOsType(attrNode.getValue());
            ((P2vAutoDiscoveryProp) abstractObject).setOsType(osType);
        }

    }
}
