/*
 * Holds the values taken from a scenario operation result: a cache id, host indexes, P2V CPU and
 * memory settings, a signature-changed flag, and a return code and message. Callers fill it
 * through the setters, and copyDataTo then moves part of it into a NodeOpResult.
 */
package com.ca.arcserve.edge.app.rha.common;

import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.HostProp;

public class ScenarioDataOpResultParser  {

	private String cacheId = "";
	private boolean signatureChanged = false;
	private HostProp hostProp = null;
	private long nodeHostIndex = 0;
	private long failoverHostIndex = 0;
	/**
	 * The defaults of one CPU and a memory size of 1024 stay in place unless a setter overrides
	 * them.
	 */
	private long p2vCpuNumber = 1;
	private long p2vMemorySize = 1024;
	private long returnCode = 0;
	private String returnMessage = "";


	public String getCacheId() {
		return cacheId;
	}
	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}
	
	public HostProp getHostProp() {
		return hostProp;
	}
	public void setHostProp(HostProp hostProp) {
		this.hostProp = hostProp;
	}

	public long getNodeHostIndex() {
		return nodeHostIndex;
	}
	public void setNodeHostIndex(long nodeHostIndex) {
		this.nodeHostIndex = nodeHostIndex;
	}


	public boolean signatureChanged() {
		return signatureChanged;
	}
	public void setSignatureChanged( boolean changed ) {
		this.signatureChanged = changed;
	}

	public long getFailoverHostIndex() {
		return failoverHostIndex;
	}
	public void setFailoverHostIndex(long failoverHostIndex) {
		this.failoverHostIndex = failoverHostIndex;
	}


	public long getP2vCpuNumber() {
		return p2vCpuNumber;
	}
	public void setP2vCpuNumber(long p2vCpuNumber) {
		this.p2vCpuNumber = p2vCpuNumber;
	}


	public long getP2vMemorySize() {
		return p2vMemorySize;
	}
	public void setP2vMemorySize(long p2vMemorySize) {
		this.p2vMemorySize = p2vMemorySize;
	}


	public long getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(long returnCode) {
		this.returnCode = returnCode;
	}



	public String getReturnMessage() {
		return returnMessage;
	}
	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}

	/**
	 * Only the cache id, node host index, return message and return code are written; hostProp,
	 * signatureChanged, the failover index and the P2V values are not, and must be read through
	 * their getters.
	 */
	public void copyDataTo( NodeOpResult nodeOpResult ) {
		nodeOpResult.setCacheId(cacheId);
		nodeOpResult.setNodeHostIndex(nodeHostIndex);
		nodeOpResult.setReturnMessage(returnMessage);
		nodeOpResult.setReturnCode(returnCode);
	}

}
