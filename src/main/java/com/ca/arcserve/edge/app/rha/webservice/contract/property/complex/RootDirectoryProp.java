/*
 * Root-directory object holding RootDirectory entries under the ROOT_DIR_T object id. The list
 * starts empty and the getter hands out the live list, so callers append in place.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

import java.util.ArrayList;
import java.util.List;

public class RootDirectoryProp extends AbstractObject {
	private static final long serialVersionUID = 1L;
	private List<RootDirectory> rootDirectories = new ArrayList<RootDirectory>();

	public RootDirectoryProp() {
		// Every instance is tagged ROOT_DIR_T, since there is no other constructor.
		super(PropConstants.XmcObjectIds.ROOT_DIR_T);
	}

	public List<RootDirectory> getRootDirectories() {
		return rootDirectories;
	}

	public void setRootDirectories(List<RootDirectory> rootDirectories) {
		this.rootDirectories = rootDirectories;
	}
}
