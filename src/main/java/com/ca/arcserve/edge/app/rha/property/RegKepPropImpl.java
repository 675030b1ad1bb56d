/*
 * Binds a RegKeyProp list of registry paths to an XML subtree. loadChildNodes walks "data"
 * children, descending into multientry nodes, and appends each leaf's val to regList. setValue
 * rewrites the subtree at currentNode from regList, so setCurrentNode must be called first.
 * continueSearch keeps 32-bit and 64-bit key lists apart by matching isReg64.
 */
package com.ca.arcserve.edge.app.rha.property;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RegKeyProp;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RegKepPropImpl extends BaseImpl {
	private boolean isReg64 = false;
	public RegKepPropImpl(BaseImpl parent, RegKeyProp regKeyProp) {
		super(parent, regKeyProp);
		isReg64 = regKeyProp.isReg64();
		setId(regKeyProp.getId());
	}
	
	@Override
	public boolean continueSearch(AbstractObject abstractObject) {
		PropConstants.XmcObjectIds id = abstractObject.getId();
		
		if(id == PropConstants.XmcObjectIds.REG_KEYS_LIST && 
				abstractObject instanceof RegKeyProp) {
			RegKeyProp regKeyProp = (RegKeyProp)abstractObject;
			if(regKeyProp.isReg64() == isReg64) {
				return false;
			}
		}
		
		return true;
	}
	
	private Element currentNode = null;
	/**
	 * The first call that stores a non-null node wins; every later call is ignored.
	 */
	public void setCurrentNode(Element currentNode) {
		if(null != this.currentNode) {
			return;
		}
		this.currentNode = currentNode;
	}
	
	public void loadChildNodes(Element xmlNode) {
		NodeList childs = xmlNode.getChildNodes();
		Node nodeChild = null;
		// Only "data" elements count. A multientry one contributes no value itself, because
		// loadDataNode returns null for it, but its children are loaded recursively.
		for(int i = 0; i < childs.getLength(); i++) {
			nodeChild = xmlNode.getChildNodes().item(i);
			if(nodeChild.getNodeType() == Element.ELEMENT_NODE &&
					nodeChild.getNodeName().equals("data")) {
				String regKey = loadDataNode((Element)nodeChild);
				if(null != regKey) {
					assert(abstractObject instanceof RegKeyProp);
					((RegKeyProp)abstractObject).regList.appendValue(regKey);
				}

				if(isMultientryNode((Element)nodeChild)) {
					loadChildNodes((Element)nodeChild);
				}
			}
		}
	}
	
	private boolean hasUpdated = false;
	/**
	 * Recurses depth first through multientry children before rewriting. Once the first node
	 * rewrites and sets hasUpdated, every other node returns early. Only the deepest node on the
	 * first multientry chain is replaced, or xmlNode itself if it has no multientry child.
	 */
	public void setChildNode(Element xmlNode, RegKeyProp regKeyProp) {
		Node nodeChild = null;
		for(int i = 0; i < xmlNode.getChildNodes().getLength(); i++) {
			nodeChild = xmlNode.getChildNodes().item(i);
			if(nodeChild.getNodeType() != Element.ELEMENT_NODE) {
				continue;
			}
			
			if(!isMultientryNode((Element)nodeChild)) {
				continue;
			}
			
			setChildNode((Element)nodeChild, regKeyProp);
		}
		
		if(hasUpdated) {
			return;
		}
		
		// Walks backwards so removing a child does not shift the indices still to be visited. Only
		// elements are removed, so existing whitespace text stays.
		int childs = xmlNode.getChildNodes().getLength();
		for(int i = childs-1; i >= 0; i--) {
			if(xmlNode.getChildNodes().item(i).getNodeType() == Element.ELEMENT_NODE) {
				xmlNode.removeChild(xmlNode.getChildNodes().item(i));
			}
		}
		
		for(String reg : regKeyProp.regList.getList()){
			Element dataNode = createXmlNode("data");
			Attr attrLabel = createXmlAttribute("label", "RegistryPaths");
			dataNode.getAttributes().setNamedItem(attrLabel);
			
			attrLabel = createXmlAttribute("val", reg);
			dataNode.getAttributes().setNamedItem(attrLabel);
			
			attrLabel = createXmlAttribute("type", "Text");
			dataNode.getAttributes().setNamedItem(attrLabel);
			
			// Indentation text goes before each new data element to keep the written XML readable.
			xmlNode.appendChild(createTextNode("\n\t\t\t\t"));
			
			xmlNode.appendChild(dataNode);
		}
		
		hasUpdated = true;
	}
	
	public void setValue(RegKeyProp regKeyProp) {
		// Clearing the flag lets each setValue rewrite once; without it, a second call would
		// change nothing.
		hasUpdated = false;
		setChildNode(currentNode, regKeyProp);
	}
	
	public void setValue(AbstractObject abstractObject) throws PropException.UnmatchedObject {
		PropConstants.XmcObjectIds id = abstractObject.getId();

		if(id == PropConstants.XmcObjectIds.REG_KEYS_LIST && 
				abstractObject instanceof RegKeyProp) {
			setValue((RegKeyProp)abstractObject);
			return;
		}
		
		throw new PropException.UnmatchedObject(abstractObject.getId().toString());
	}
	
	/**
	 * Returns null for multientry nodes and for elements without "val", so loadChildNodes appends
	 * only leaf values.
	 */
	private String loadDataNode(Element xmlNode) {
		if(isMultientryNode(xmlNode)) {
			return null;
		}
			
		Attr valAttr = xmlNode.getAttributeNode("val");
		if(null != valAttr) {
			return valAttr.getValue();
		}
		
		return null;
	}

	public boolean isReg64() {
		return isReg64;
	}

	public void setReg64(boolean isReg64) {
		this.isReg64 = isReg64;
	}
}
