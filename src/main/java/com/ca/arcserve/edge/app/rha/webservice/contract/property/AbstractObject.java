/*
 * Builds a tree of property objects. Each node has an id from PropConstants.XmcObjectIds, a path,
 * a list of AbstractProp values and a list of child nodes. The @XmlSeeAlso list makes the
 * subclasses known to JAXB, so a node of any listed subtype can be bound through this base type.
 * Subclasses fix the id in their constructors.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property;

import com.ca.arcserve.edge.app.rha.webservice.contract.MonitorService;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.HostProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.MonitorServiceListProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ObjectListProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.P2vAutoDiscoveryProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RegKeyProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RootDirectoryProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ScenarioProp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * One object of the property tree: its properties and child objects, both in document order.
 */
@XmlSeeAlso({ HostProp.class, ScenarioProp.class, RegKeyProp.class, RootDirectoryProp.class, MonitorServiceListProp.class,
		ObjectListProperty.class, P2vAutoDiscoveryProp.class, MonitorService.class })
public class AbstractObject implements Serializable {
	private static final long serialVersionUID = 1L;
	// Null after the no-argument constructor until setId is called.
	private PropConstants.XmcObjectIds id;
	private String path;
	// Both lists start empty and the getters return them as they are. A caller that adds to a
	// returned list changes this node directly.
	private List<AbstractProp> properties = new ArrayList<AbstractProp>();
	private List<AbstractObject> objects = new ArrayList<AbstractObject>();

	// JAXB creates instances through a no-argument constructor, so this one is needed alongside
	// the id constructor.
	public AbstractObject() {
	}

	public AbstractObject(PropConstants.XmcObjectIds id) {
		this.id = id;
	}

	public PropConstants.XmcObjectIds getId() {
		return id;
	}

	public void setId(PropConstants.XmcObjectIds id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public List<AbstractProp> getProperties() {
		return properties;
	}

	public void setProperties(List<AbstractProp> properties) {
		this.properties = properties;
	}

	public List<AbstractObject> getObjects() {
		return objects;
	}

	public void setObjects(List<AbstractObject> objects) {
		this.objects = objects;
	}
}
