package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

/**
 * A list of objects kept under one property path; the entries are its child objects.
 */
public class ObjectListProperty extends AbstractObject {
	private static final long serialVersionUID = 1L;

	public ObjectListProperty() {
	}

	public ObjectListProperty(PropConstants.XmcObjectIds id, String path) {
		super(id);
		setPath(path);
	}
}
