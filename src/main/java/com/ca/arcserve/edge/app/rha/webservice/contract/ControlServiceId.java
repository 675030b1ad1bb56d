/*
 * Wraps a control service's numeric id so it can be used as a value: equality, hash and text all
 * come from the int alone.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class ControlServiceId {

	private int id;

	public ControlServiceId() {
	}

	public ControlServiceId(int id) {
		this.id = id;
	}

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }

	@Override
	public boolean equals(Object obj) {
		// Only the id is compared, so ControlServiceId(5) equals any other instance holding 5, and
		// such instances collide as one map key.
		return obj instanceof ControlServiceId && ((ControlServiceId) obj).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return String.valueOf(id);
	}
}
