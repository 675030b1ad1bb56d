/*
 * Holds a registry key name and the names of its subkeys. The subkey list starts empty and is
 * returned as the stored list, so callers can append to it; setSubKeys replaces it outright.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

public class RegistryKey {

	private String name;
	private List<String> subKeys = new ArrayList<String>();

	public RegistryKey() {
	}

	public RegistryKey(String name) {
		this.name = name;
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public List<String> getSubKeys() { return subKeys; }
	public void setSubKeys(List<String> subKeys) { this.subKeys = subKeys; }
}
