/*
 * Caches one ControlServiceAgent per control service id so callers reuse an open connection.
 * getConnection reads the concurrent map without locking. Only on a miss does it take a lock,
 * check again, fetch the service info from the data manager and connect through
 * ControlServiceUtility. A failed connect is logged and returns null, and nothing is stored, so
 * the next call tries again.
 */
package com.ca.arcserve.edge.app.rha.webservice;

import com.ca.arcserve.edge.app.rha.dataman.DataManagerFactory;
import com.ca.arcserve.edge.app.rha.dataman.IDataManager;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class ControlServiceConnectionCache {

	/**
	 * Thrown when the data manager fails or returns no info, which keeps that case apart from a
	 * failed connect.
	 */
	public static class ErrorGettingControlServiceInfo extends Exception {

	}

	public static class FailedToConnectControlService extends Exception {

	}

	private static Logger logger = Logger.getLogger(ControlServiceConnectionCache.class);

	private Map<ControlServiceId, ControlServiceUtility.ControlServiceAgent> connectionMap;

	private Object connectLockObject = new Object();
	private IDataManager dataManager;

	public ControlServiceConnectionCache() {
		connectionMap = new ConcurrentHashMap<ControlServiceId, ControlServiceUtility.ControlServiceAgent>();

		dataManager = DataManagerFactory.getDataManager();
	}

	public ControlServiceUtility.ControlServiceAgent getConnection(ControlServiceId controlServiceId) {
		ControlServiceUtility.ControlServiceAgent connection = connectionMap.get(controlServiceId);

		if (connection == null) {
			try {
				// A single lock object serves every id, so connects to different control services
				// also run one at a time.
				synchronized (connectLockObject) {
					// To ensure we don't connect to the CS twice.
					if (!connectionMap.containsKey(controlServiceId)) {
						connection = connectToControlService(controlServiceId);

						connectionMap.put(controlServiceId, connection);
					}
					else {
						connection = connectionMap.get(controlServiceId);
					}
				}
			}
			catch (Exception e) {
				// The failure is logged rather than thrown, and null is returned to the caller.
				logger.error("Error connecting to control service. Control service id: " + controlServiceId, e);
			}
		}

		return connection;
	}

	public void removeConnection(ControlServiceId controlServiceId) {
		// Drops the cache entry only. The agent is not closed here, so closing it is left to
		// whoever holds it.
		connectionMap.remove(controlServiceId);
	}

	private ControlServiceUtility.ControlServiceAgent connectToControlService(
			ControlServiceId controlServiceId) throws ErrorGettingControlServiceInfo, FailedToConnectControlService {
		ControlServiceInfo controlServiceInfo;

		try {
			controlServiceInfo = getControlServiceInfo(controlServiceId);

			// A null info is turned into an exception so that it is reported as the same
			// ErrorGettingControlServiceInfo as a failed lookup.
			if (controlServiceInfo == null) {
				throw new Exception();
			}
		}
		catch (Exception e) {
			throw new ErrorGettingControlServiceInfo();
		}

		try {
			return ControlServiceUtility.connectToControlService(controlServiceInfo);
		}
		catch (Exception e) {
			throw new FailedToConnectControlService();
		}
	}

	private ControlServiceInfo getControlServiceInfo(
			ControlServiceId controlServiceId) throws Exception {
		try {
			return dataManager.getControlServiceInfo(controlServiceId);
		}
		catch (Exception e) {
			logger.error("Error when getting the control service info", e);
			throw e;
		}
	}
}
