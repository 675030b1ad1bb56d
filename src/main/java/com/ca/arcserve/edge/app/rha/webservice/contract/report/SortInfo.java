package com.ca.arcserve.edge.app.rha.webservice.contract.report;

/**
 * Requested sort: a display field name (the reports switch on it, so it must not be null) and a
 * direction.
 */
public class SortInfo {
	public enum SortDir {
		ASC,
		DESC
	}

	private String sortField;
	private SortDir sortDir = SortDir.ASC;

	public String getSortField() {
		return sortField;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	public SortDir getSortDir() {
		return sortDir;
	}

	public void setSortDir(SortDir sortDir) {
		this.sortDir = sortDir;
	}
}
