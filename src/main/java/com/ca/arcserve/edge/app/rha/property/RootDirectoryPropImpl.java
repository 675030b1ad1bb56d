/*
 * Maps a RootDirectoryProp list to XML. loadChildNodes converts one element into a RootDirectory
 * through ScenarioDataResolver and appends it to the list. setValue empties parentNode and
 * rebuilds it with one "object" element labelled RootDir per directory, with ScenarioDataResolver
 * filling each element. parentNode must be set before setValue.
 */
package com.ca.arcserve.edge.app.rha.property;

import com.ca.arcserve.edge.app.rha.common.ScenarioDataResolver;
import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RootDirectoryProp;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RootDirectoryPropImpl extends BaseImpl {

	public RootDirectoryPropImpl(BaseImpl parent,
			AbstractObject abstractObject) {
		super(parent, abstractObject);
		setId(PropConstants.XmcObjectIds.ROOT_DIR_T);
	}

	public void loadChildNodes(Element xmlNode) {
		// Each call adds one directory, so loading several root directories means one call per
		// element.
		RootDirectory dir = ScenarioDataResolver.getRootDirectory(xmlNode);
		((RootDirectoryProp)abstractObject).getRootDirectories().add(dir);
	}
	
	private Element parentNode = null;
	public Element getParentNode() {
		return parentNode;
	}

	public void setParentNode(Element parentNode) {
		this.parentNode = parentNode;
	}
	
	public void setValue(AbstractObject abstractObject)
			throws PropException.UnmatchedObject {
		PropConstants.XmcObjectIds id = abstractObject.getId();
		
		// Anything other than a ROOT_DIR_T RootDirectoryProp is rejected before the existing XML
		// is touched.
		if(id != PropConstants.XmcObjectIds.ROOT_DIR_T || 
				!(abstractObject instanceof RootDirectoryProp)) {
			throw new PropException.UnmatchedObject(abstractObject.getId().toString());
		}

		int childs = parentNode.getChildNodes().getLength();
		// Removes every child, including whitespace text, walking backwards so indices stay valid.
		for(int i = childs-1; i >= 0; i--) {
			parentNode.removeChild(parentNode.getChildNodes().item(i));
		}
		
		RootDirectoryProp rootDirPorp = (RootDirectoryProp)abstractObject;
		for(RootDirectory dir : rootDirPorp.getRootDirectories()){
			Element dirNode = createXmlNode("object");
			Attr attrLabel = createXmlAttribute("label", "RootDir");
			dirNode.getAttributes().setNamedItem(attrLabel);
			
			attrLabel = createXmlAttribute("id", 
					String.valueOf(PropConstants.XmcObjectIds.ROOT_DIR_T.getValue()));
			dirNode.getAttributes().setNamedItem(attrLabel);
			
			Document document = getXmldoc();
			ScenarioDataResolver.setRootDirectoryNode(dir, document, dirNode);

			parentNode.appendChild(dirNode);
		}
	}

}
