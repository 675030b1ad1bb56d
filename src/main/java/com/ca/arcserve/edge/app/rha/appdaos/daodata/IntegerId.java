package com.ca.arcserve.edge.app.rha.appdaos.daodata;

/**
 * A one-column result row: an int id.
 */
public class IntegerId {
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
