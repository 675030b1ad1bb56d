/*
 * Input bean for a disk-mapping operation: a scenario id and replica index pick the target, and
 * p2vSnapshot and diskLayoutXml carry string data. It extends nothing, unlike the ScenarioOpParams
 * subtypes, so it holds its own scenario id.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class DiskMapOpParams {

	private long scenarioId;
	private long replicaIndex;
	private String p2vSnapshot;
	/**
	 * Layout as XML text; this bean neither parses nor checks it.
	 */
	private String diskLayoutXml;

	public long getScenarioId() { return scenarioId; }
	public void setScenarioId(long scenarioId) { this.scenarioId = scenarioId; }
	public long getReplicaIndex() { return replicaIndex; }
	public void setReplicaIndex(long replicaIndex) { this.replicaIndex = replicaIndex; }
	public String getP2vSnapshot() { return p2vSnapshot; }
	public void setP2vSnapshot(String p2vSnapshot) { this.p2vSnapshot = p2vSnapshot; }
	public String getDiskLayoutXml() { return diskLayoutXml; }
	public void setDiskLayoutXml(String diskLayoutXml) { this.diskLayoutXml = diskLayoutXml; }
}
