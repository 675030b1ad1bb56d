/*
 * Holds one scenario event: an id, a sequence number, severity and source strings, a time, text
 * content and the index of the host it concerns.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.Date;

public class ScenarioEvent {

	private String id;
	private long sequence;
	private String severity;
	private String source;
	private Date time;
	private String content;
	private long hostIndex;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public long getSequence() { return sequence; }
	public void setSequence(long sequence) { this.sequence = sequence; }
	public String getSeverity() { return severity; }
	public void setSeverity(String severity) { this.severity = severity; }
	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
	public Date getTime() { return time; }
	/**
	 * The Date is stored and returned by reference, so changing the object a caller passes in or
	 * reads back changes this event's time.
	 */
	public void setTime(Date time) { this.time = time; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public long getHostIndex() { return hostIndex; }
	public void setHostIndex(long hostIndex) { this.hostIndex = hostIndex; }
}
