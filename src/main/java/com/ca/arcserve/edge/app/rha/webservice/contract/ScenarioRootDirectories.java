/*
 * Wraps a list of RootDirectory entries; the list has no initializer and is null until set.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.List;

public class ScenarioRootDirectories {

	private List<RootDirectory> rootDirs;

	public List<RootDirectory> getRootDirs() { return rootDirs; }
	public void setRootDirs(List<RootDirectory> rootDirs) { this.rootDirs = rootDirs; }
}
