package com.ca.arcserve.edge.app.rha.appdaos.daodata;

/**
 * A one-column result row: a long id.
 */
public class LongId {
	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
