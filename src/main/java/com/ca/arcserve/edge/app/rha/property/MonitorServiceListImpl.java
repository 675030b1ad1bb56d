/*
 * Writes a list of monitor services into the scenario XML. The target element is fixed once, by
 * setParentNode (the given node's parent) or setListNode (the node itself), whichever runs first;
 * later calls change nothing. setValue then removes every child of that element and rebuilds one
 * "object" element per MonitorService, with a "data" element per property. Without a target
 * element, setValue only logs an error.
 */
package com.ca.arcserve.edge.app.rha.property;

import com.ca.arcserve.edge.app.rha.webservice.contract.MonitorService;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.MonitorServiceListProp;

import org.apache.log4j.Logger;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public class MonitorServiceListImpl extends BaseImpl
{
    /**
     * Registered under BaseImpl's class, so messages appear in that logger's category.
     */
    private static final Logger logger = Logger.getLogger(BaseImpl.class);

    /**
     * Wraps a single monitor service under the same object id as the list.
     */
    public static class MonitorServiceImpl extends BaseImpl
    {
        public MonitorServiceImpl(BaseImpl parent, MonitorService monitorService)
        {
            super(parent, monitorService);
            setId(PropConstants.XmcObjectIds.MONITOR_SERVICE_LIST_T);
        }
    }

    /**
     * Stays null until setParentNode or setListNode runs; setValue writes nothing while it is
     * null.
     */
    private Element parentNode = null;

    public MonitorServiceListImpl(BaseImpl parent, MonitorServiceListProp monitorServiceList)
    {
        super(parent, monitorServiceList);
        setId(PropConstants.XmcObjectIds.MONITOR_SERVICE_LIST_T);
    }

    /**
     * First call wins; a target already set by either setter is kept.
     */
    public void setParentNode(Element currentNode)
    {
        if (null == parentNode)
        {
            parentNode = (Element) currentNode.getParentNode();
        }
    }
    
    public void setListNode(Element currentNode)
    {
        if (null == parentNode)
        {
            parentNode = currentNode;
        }
    }

    /**
     * Both the id and the runtime class must match; otherwise UnmatchedObject carries the object's
     * id text.
     */
    public void setValue(AbstractObject object) throws PropException.UnmatchedObject
    {
        if (object.getId() == PropConstants.XmcObjectIds.MONITOR_SERVICE_LIST_T && object instanceof MonitorServiceListProp)
        {
            setValue((MonitorServiceListProp) object);
            return;
        }
        throw new PropException.UnmatchedObject(object.getId().toString());
    }

    public void setValue(MonitorServiceListProp serviceProp)
    {
        if (null == parentNode)
        {
            logger.error("the parent node is null. when to set the monitor service list.");
            return;
        }
        // Removes from the end because the child list shrinks on each removal, which keeps the
        // remaining indices valid.
        for (int i = parentNode.getChildNodes().getLength() - 1; i >= 0; i--)
        {
            parentNode.removeChild(parentNode.getChildNodes().item(i));
        }
        Attr labelAttr;
        Attr idAttr;
        // Entries that are not MonitorService instances are skipped without any node.
        for (AbstractObject service : serviceProp.getObjects())
        {
            if (service instanceof MonitorService)
            {
                Element serviceNode = this.createXmlNode("object");
                labelAttr = this.createXmlAttribute("label", "MonitorService");
                serviceNode.getAttributes().setNamedItem(labelAttr);

                // Each service element carries the numeric value of the list id, the same id used
                // by the list and by MonitorServiceImpl.
                idAttr = this.createXmlAttribute("id", String.valueOf(PropConstants.XmcObjectIds.MONITOR_SERVICE_LIST_T.getValue()));
                serviceNode.getAttributes().setNamedItem(idAttr);

                // Each property becomes a "data" element whose label is the property id, with the
                // value string and type name beside it.
                for (AbstractProp prop : service.getProperties())
                {
                    Element propNode = this.createXmlNode("data");
                    labelAttr = this.createXmlAttribute("label", prop.getId());
                    propNode.getAttributes().setNamedItem(labelAttr);

                    // The labelAttr variable is reused, but setNamedItem keys attributes by name,
                    // so label, val and type stay separate attributes.
                    labelAttr = this.createXmlAttribute("val", prop.getValueStr());
                    propNode.getAttributes().setNamedItem(labelAttr);

                    labelAttr = this.createXmlAttribute("type", PropConstants.PropType.TypeToString(prop.getType()));
                    propNode.getAttributes().setNamedItem(labelAttr);

                    serviceNode.appendChild(propNode);
                }
                parentNode.appendChild(serviceNode);
            }

        }
    }

}
