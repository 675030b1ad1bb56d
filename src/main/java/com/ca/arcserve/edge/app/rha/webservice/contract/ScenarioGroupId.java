/*
 * Wraps a numeric group id as a value type: equality and hash use only the number, and toString
 * prints it. So new ScenarioGroupId(5) equals any other built from 5, and both print 5.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class ScenarioGroupId {

	private long id;

	public ScenarioGroupId() {
	}

	public ScenarioGroupId(long id) {
		this.id = id;
	}

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ScenarioGroupId && ((ScenarioGroupId) obj).id == id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}

	@Override
	public String toString() {
		return String.valueOf(id);
	}
}
