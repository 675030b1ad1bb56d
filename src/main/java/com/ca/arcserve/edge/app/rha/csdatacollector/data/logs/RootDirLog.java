package com.ca.arcserve.edge.app.rha.csdatacollector.data.logs;

/**
 * RootDirLog for control service.
 * Archieves common property and methods.
 * 
 *
 */
public class RootDirLog
{
	public static final int INVALID_ROOTDIRID = -1;
	
	/**
	 * This defaults to 0, not INVALID_ROOTDIRID, so an invalid id must be set explicitly.
	 */
	private int rootDirId;
	
	public RootDirLog() {}

	public int getRootDirId()
	{
		return rootDirId;
	}

	public void setRootDirId(int rootDirId)
	{
		this.rootDirId = rootDirId;
	}
	
}
