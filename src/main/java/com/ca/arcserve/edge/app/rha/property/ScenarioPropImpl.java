/*
 * Binds the "Scenario" object element of a scenario document to a ScenarioProp by overriding
 * BaseImpl hooks. Host objects are skipped. Monitor service entries all hang off one lazily
 * created MonitorServiceListImpl. Hyper-V network mappings get one ObjectListPropertyParser per
 * path prefix, stored in networkMappingParserList. preprocessNode creates a parser when it meets a
 * mapping-list element. createChildObject later fetches it by rebuilding the same key from the
 * mapping's parent label.
 */
package com.ca.arcserve.edge.app.rha.property;

import com.ca.arcserve.edge.app.rha.common.DataResolver;
import com.ca.arcserve.edge.app.rha.webservice.contract.MonitorService;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.MonitorServiceListProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ObjectListProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ScenarioProp;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ScenarioPropImpl extends BaseImpl{

	private static String[] networkMappingElements = new String[] { "ListVirtualNetworkMappings", "ListVirtualNetworkMappingsSwitchover"};

	private static final Logger logger = Logger.getLogger(ScenarioPropImpl.class);

	public ScenarioPropImpl(BaseImpl parent,
			ScenarioProp scenarioProp) {
		super(parent, scenarioProp);
		setId(scenarioProp.getId());
	}


	MonitorServiceListImpl monitorServiceListImpl = null;
	private Map<String, ObjectListPropertyParser<ObjectListProperty>> networkMappingParserList = 
			new HashMap<String, ObjectListPropertyParser<ObjectListProperty>>();

	@Override
	protected Element getRootNode(Document xmldoc) {
		Element node = (Element) DataResolver.getNode(xmldoc,
				"object");
		if (node == null) {
			return null;
		}

		Attr attr = node.getAttributeNode("label");
		if (attr == null) {
			return null;
		}

		if (!attr.getValue().equals(
				"Scenario")) {
			return null;
		}

		return node;
	}

	@Override
	void createMultiEntryListObject(Element e, PropConstants.XmcObjectIds id, String prefix) {
		if (id == PropConstants.XmcObjectIds.MONITOR_SERVICE_LIST_T) {
			if(monitorServiceListImpl == null) {
				monitorServiceListImpl = new MonitorServiceListImpl(this,new MonitorServiceListProp());
				monitorServiceListImpl.setListNode(e);
			}
		}
	}


	@Override 
	protected BaseImpl createChildObject(Element e, PropConstants.XmcObjectIds id, BaseImpl parentObjectImpl) {
		if (PropConstants.XmcObjectIds.HOST_T == id) {
			return null;
		}
		
		// Each monitor service object gets a fresh MonitorServiceImpl, all sharing the single list
		// impl.
		if (id == PropConstants.XmcObjectIds.MONITOR_SERVICE_LIST_T) {
			if(monitorServiceListImpl == null) {
				monitorServiceListImpl = new MonitorServiceListImpl(this,new MonitorServiceListProp());
				monitorServiceListImpl.setParentNode(e);
			}

			return new MonitorServiceListImpl.MonitorServiceImpl(monitorServiceListImpl,new MonitorService());
		}
		
		return null;
	}

	@Override 
	protected void setValue(BaseImpl objectImpl, AbstractObject obj) throws Exception {

	}

	@Override
	protected BaseImpl createChildObject(Element e, PropConstants.XmcObjectIds id, BaseImpl parentObjectImpl, String objectPathPrefix) {
		
		// The parent must be an element with a label attribute. Prefix "p" plus parent label
		// "ListVirtualNetworkMappings" gives key "pListVirtualNetworkMappings", the key
		// preprocessNode builds for that list element from the same prefix.
		if (PropConstants.XmcObjectIds.HYPER_V_VIRTUAL_NETWORK_MAPPING_T == id) {
			Node parent = e.getParentNode();
			String parentLabel = ((Element)parent).getAttributeNode("label").getValue();
			
			objectPathPrefix = objectPathPrefix+parentLabel;
			
			return getNetworkMappingParser(objectPathPrefix, (Element)parent);
		}

		return null;
	}


	private ObjectListPropertyParser<ObjectListProperty> getNetworkMappingParser(
			String objectPathPrefix, Element e) {
		// On first use of a key, the path comes from the id of the last property currently on the
		// abstract object, which must not be empty.
		ObjectListPropertyParser<ObjectListProperty> networkMappingParser = this.networkMappingParserList.get(objectPathPrefix);
		
		if (null == networkMappingParser) {
			AbstractObject absObj = this.getAbstractObject();
			AbstractProp prop = absObj.getProperties()
					.get(absObj.getProperties().size() - 1);
			
			String path = prop.getId();

			PropConstants.XmcObjectIds networkMappingID = PropConstants.XmcObjectIds.HYPER_V_VIRTUAL_NETWORK_MAPPING_T;

			networkMappingParser = new ObjectListPropertyParser<ObjectListProperty>(this,
					new ObjectListProperty(networkMappingID, path), networkMappingID, e);

			this.networkMappingParserList.put(objectPathPrefix,
					networkMappingParser);
		}

		return networkMappingParser;

	}

	private boolean isNetworkingMappingElement(String nodeName) {

		// Exact, case-sensitive match against the two mapping-list labels.
		for (String s : networkMappingElements) {
			if (s.equals(nodeName)) {
				return true;
			}
		}
		
		return false;
	}
	
	@Override 
	protected void preprocessNode(Element e, String objectPathPrefix) {
		Attr attr = e.getAttributeNode("label");
		if (null == attr) {
			return;
		}

		String nodeName = attr.getValue();

		if (!isNetworkingMappingElement(nodeName)) {
			return;
		}
		
		// Registers the parser as soon as the list element is seen, so the mapping objects inside
		// it resolve to the same parser.
		objectPathPrefix = objectPathPrefix+nodeName;
		
		getNetworkMappingParser(objectPathPrefix, e);
	}
}
