/*
 * Describes one root directory: its path and a numeric id, two boolean markers, and a list of
 * FileRegExpr entries. The entry list starts empty and getFileRegExpr returns the stored list
 * itself, so callers append to it in place.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

public class RootDirectory {

	private String path;
	private long id;
	private boolean matchAllKidsVolume;
	private boolean dbDir;
	private List<FileRegExpr> fileRegExpr = new ArrayList<FileRegExpr>();

	public RootDirectory() {
	}

	public RootDirectory(String path) {
		this.path = path;
	}

	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	/**
	 * Accessor names keep the upper-case ID and DBdir spellings, so anything that binds by
	 * property name must use them as written.
	 */
	public long getID() { return id; }
	public void setID(long id) { this.id = id; }
	public boolean isMatchAllKidsVolume() { return matchAllKidsVolume; }
	public void setMatchAllKidsVolume(boolean matchAllKidsVolume) { this.matchAllKidsVolume = matchAllKidsVolume; }
	public boolean isDBdir() { return dbDir; }
	public void setDBdir(boolean dbDir) { this.dbDir = dbDir; }
	public List<FileRegExpr> getFileRegExpr() { return fileRegExpr; }
	public void setFileRegExpr(List<FileRegExpr> fileRegExpr) { this.fileRegExpr = fileRegExpr; }
}
