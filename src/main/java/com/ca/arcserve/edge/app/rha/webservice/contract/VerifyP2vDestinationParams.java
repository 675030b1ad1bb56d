/*
 * Carries a scenario id, a reverse flag, and a host name and port for both the destination and the
 * source.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class VerifyP2vDestinationParams {

	private long scenarioId;
	private boolean p2vReverse;
	private String destHostName;
	/**
	 * Ports are ints and read 0 until set. Each host name is paired with its port only through the
	 * field names, so keep the dest and src fields together when editing.
	 */
	private int destPort;
	private String srcHostName;
	private int srcPort;

	public long getScenarioId() { return scenarioId; }
	public void setScenarioId(long scenarioId) { this.scenarioId = scenarioId; }
	public boolean isP2vReverse() { return p2vReverse; }
	public void setP2vReverse(boolean p2vReverse) { this.p2vReverse = p2vReverse; }
	public String getDestHostName() { return destHostName; }
	public void setDestHostName(String destHostName) { this.destHostName = destHostName; }
	public int getDestPort() { return destPort; }
	public void setDestPort(int destPort) { this.destPort = destPort; }
	public String getSrcHostName() { return srcHostName; }
	public void setSrcHostName(String srcHostName) { this.srcHostName = srcHostName; }
	public int getSrcPort() { return srcPort; }
	public void setSrcPort(int srcPort) { this.srcPort = srcPort; }
}
