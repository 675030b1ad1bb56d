/*
 * Links a scenario's brief info to a host, with two long times, one for creation and one for
 * removal.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class ScenarioTopology {

	/**
	 * Starts as a new ScenarioBriefInfo, so getScenario is non-null until a setter passes null.
	 * The host starts null and both times start at 0.
	 */
	private ScenarioBriefInfo scenario = new ScenarioBriefInfo();
	private HostInfo host;
	private long createTime;
	private long removeTime;

	public ScenarioBriefInfo getScenario() { return scenario; }
	public void setScenario(ScenarioBriefInfo scenario) { this.scenario = scenario; }
	public HostInfo getHost() { return host; }
	public void setHost(HostInfo host) { this.host = host; }
	public long getCreateTime() { return createTime; }
	public void setCreateTime(long createTime) { this.createTime = createTime; }
	public long getRemoveTime() { return removeTime; }
	public void setRemoveTime(long removeTime) { this.removeTime = removeTime; }
}
