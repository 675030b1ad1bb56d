/*
 * Result of a node operation: adds to ScenarioOpResult the node's host properties, a cache id, the
 * node's host index and whether the scenario signature changed.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.HostProp;

public class NodeOpResult extends ScenarioOpResult {

	private HostProp hostProp;
	/**
	 * Named cacheId here but cacheID in NodeOpParams, so the property names differ between request
	 * and reply.
	 */
	private String cacheId;
	private long nodeHostIndex;
	private boolean signatureChanged;

	public HostProp getHostProp() { return hostProp; }
	public void setHostProp(HostProp hostProp) { this.hostProp = hostProp; }
	public String getCacheId() { return cacheId; }
	public void setCacheId(String cacheId) { this.cacheId = cacheId; }
	public long getNodeHostIndex() { return nodeHostIndex; }
	public void setNodeHostIndex(long nodeHostIndex) { this.nodeHostIndex = nodeHostIndex; }
	public boolean isSignatureChanged() { return signatureChanged; }
	public void setSignatureChanged(boolean signatureChanged) { this.signatureChanged = signatureChanged; }
}
