/*
 * Result of a disk-mapping operation: adds to ScenarioOpResult an error message, a replica host
 * index, the disk layout as XML text and the disk-set outcome as a string.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class DiskMapOpResult extends ScenarioOpResult {

	private String errMessage;
	/**
	 * A long here, while HostInfo keeps its index as an int.
	 */
	private long replicaHostIndex;
	private String diskLayoutXml;
	private String diskSetResult;

	public String getErrMessage() { return errMessage; }
	public void setErrMessage(String errMessage) { this.errMessage = errMessage; }
	public long getReplicaHostIndex() { return replicaHostIndex; }
	public void setReplicaHostIndex(long replicaHostIndex) { this.replicaHostIndex = replicaHostIndex; }
	public String getDiskLayoutXml() { return diskLayoutXml; }
	public void setDiskLayoutXml(String diskLayoutXml) { this.diskLayoutXml = diskLayoutXml; }
	public String getDiskSetResult() { return diskSetResult; }
	public void setDiskSetResult(String diskSetResult) { this.diskSetResult = diskSetResult; }
}
