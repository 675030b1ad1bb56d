/*
 * Serializable pair of day and value strings for a scheduler slot, set either through the
 * constructor or through the setters.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import java.io.Serializable;

/**
 * One scheduler slot: the week day label and its value text.
 */
public class TimeEntry implements Serializable {
	private static final long serialVersionUID = 1L;
	private String day;
	private String val;

	/**
	 * Allows bean-style creation; both fields stay null until set.
	 */
	public TimeEntry() {
	}

	public TimeEntry(String day, String val) {
		this.day = day;
		this.val = val;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
