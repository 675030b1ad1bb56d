/*
 * Result of a scenario event query, pairing the event list with a total and a data stamp as
 * BigInteger values; all three are null until set.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.math.BigInteger;
import java.util.List;

public class GetScenarioEventOpResult extends ScenarioOpResult {

	/**
	 * There is no default list, so a reader must handle null when no events were set.
	 */
	private List<ScenarioEvent> eventList;
	private BigInteger total;
	private BigInteger dataStamp;

	public List<ScenarioEvent> getEventList() { return eventList; }
	public void setEventList(List<ScenarioEvent> eventList) { this.eventList = eventList; }
	public BigInteger getTotal() { return total; }
	public void setTotal(BigInteger total) { this.total = total; }
	public BigInteger getDataStamp() { return dataStamp; }
	public void setDataStamp(BigInteger dataStamp) { this.dataStamp = dataStamp; }
}
