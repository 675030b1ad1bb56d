/*
 * One include or exclude filter on a root directory; filterType tells whether the strings in
 * listFilters are file expressions, directory expressions or directory paths.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter of a root directory; its type matches the object label FileRegExpr, DirRegExpr or
 * DirPath.
 */
public class FileRegExpr {

	public enum FILTER_TYPE {
		FILE_REG_EXPR_E, DIR_REG_EXPR_E, DIR_PATH_E
	}

	private FILTER_TYPE filterType;
	/**
	 * A primitive boolean, so a new filter is not an exclude filter until set.
	 */
	private boolean excludeFilter;
	/**
	 * Starts as an empty list; setListFilters keeps the given list itself rather than a copy, and
	 * passing null replaces the empty default.
	 */
	private List<String> listFilters = new ArrayList<String>();

	public FILTER_TYPE getFilterType() { return filterType; }
	public void setFilterType(FILTER_TYPE filterType) { this.filterType = filterType; }
	public boolean isExcludeFilter() { return excludeFilter; }
	public void setExcludeFilter(boolean excludeFilter) { this.excludeFilter = excludeFilter; }
	public List<String> getListFilters() { return listFilters; }
	public void setListFilters(List<String> listFilters) { this.listFilters = listFilters; }
}
