/*
 * Holds one entry name and its XML content as strings.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import java.io.Serializable;

/**
 * One auto-discovery entry: its name and its XML text.
 */
public class P2vAutoDiscoveryInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both start as empty strings, so a new entry returns "" rather than null unless a setter
	 * passes null.
	 */
	private String entryName = "";
	private String entryXmlContent = "";

	public String getEntryName() {
		return entryName;
	}

	public void setEntryName(String entryName) {
		this.entryName = entryName;
	}

	public String getEntryXmlContent() {
		return entryXmlContent;
	}

	public void setEntryXmlContent(String entryXmlContent) {
		this.entryXmlContent = entryXmlContent;
	}
}
