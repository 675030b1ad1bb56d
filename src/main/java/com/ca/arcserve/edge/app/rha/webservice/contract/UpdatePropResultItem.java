/*
 * Pairs one AbstractProp, held in a public field, with a host index and an id. The prop and the id
 * start null.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;

public class UpdatePropResultItem {

	public AbstractProp prop;

	private long hostIndex;
	private String id;

	public long getHostIndex() { return hostIndex; }
	public void setHostIndex(long hostIndex) { this.hostIndex = hostIndex; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
}
