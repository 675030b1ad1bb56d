/*
 * The first call to getDataManager creates a DataManagerImpl and stores it, and later calls return
 * that same stored instance.
 */
package com.ca.arcserve.edge.app.rha.dataman;

import com.ca.arcserve.edge.app.rha.dataman.impl.DataManagerImpl;

/**
 * Factory class for data manager instance.
 *
 */
public class DataManagerFactory
{
	private static IDataManager dataManager = null;

	public static IDataManager getDataManager()
	{
		if(dataManager == null)
		{
			dataManager = new DataManagerImpl();
		}
		
		return dataManager;
	}
	
}
