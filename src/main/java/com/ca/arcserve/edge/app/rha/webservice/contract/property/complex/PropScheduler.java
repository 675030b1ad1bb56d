/*
 * Scheduler property holding excluded days as strings and a list of TimeEntry slots. The
 * constructor sets its property type, and both lists start empty. The getters return the live
 * lists, so callers fill them in place.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

import java.util.ArrayList;
import java.util.List;

public class PropScheduler extends AbstractProp {
	private static final long serialVersionUID = 1L;
	private List<String> excludeDays = new ArrayList<String>();
	private List<TimeEntry> timeEntries = new ArrayList<TimeEntry>();

	public PropScheduler() {
		type = PropConstants.PropType.TYPE_SCHEDULER_T;
	}

	public List<String> getExcludeDays() {
		return excludeDays;
	}

	public void setExcludeDays(List<String> excludeDays) {
		this.excludeDays = excludeDays;
	}

	public List<TimeEntry> getTimeEntries() {
		return timeEntries;
	}

	public void setTimeEntries(List<TimeEntry> timeEntries) {
		this.timeEntries = timeEntries;
	}

	/**
	 * Same effect as setTimeEntries: replaces the whole list reference.
	 */
	public void setTimeEntry(List<TimeEntry> timeEntries) {
		this.timeEntries = timeEntries;
	}
}
