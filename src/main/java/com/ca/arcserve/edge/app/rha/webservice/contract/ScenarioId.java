/*
 * Identifies a scenario by a numeric id plus an optional cacheId string. equals, hashCode and
 * toString use only the number, so id 3 with cache "a" equals id 3 with cache "b", and both print
 * 3.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class ScenarioId {

	private long id;
	private String cacheId;

	public ScenarioId() {
	}

	public ScenarioId(long id) {
		this.id = id;
	}

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getCacheId() { return cacheId; }
	public void setCacheId(String cacheId) { this.cacheId = cacheId; }

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ScenarioId && ((ScenarioId) obj).id == id;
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
