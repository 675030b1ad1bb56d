// Stand-in for the Windows registry, which does not exist here: a value is read from the JVM system property named like the value (e.g. -DCSDataCollectInterval=60); unset means the caller's default.
package com.ca.arcserve.edge.app.base.util;

public class WindowsRegistry {

	public static final String KEY_NAME_HA_ROOT = "SOFTWARE\\HA";
	public static final String VALUE_NAME_CS_CONNECT_TIMEOUT = "CSConnectTimeout";
	public static final String VALUE_NAME_CS_REQUEST_TIMEOUT = "CSRequestTimeout";
	public static final String VALUE_NAME_CSDATA_COLLECT_INTERVAL = "CSDataCollectInterval";

	public WindowsRegistry() {}

	/**
	 * Every key exists; the handle means nothing.
	 */
	public int openKey(String keyName) {
		return 1;
	}

	public void closeKey(int handle) {}

	/**
	 * The system property valueName, or null when it is not set.
	 */
	public String getValue(int handle, String valueName) {
		return System.getProperty(valueName);
	}

	public int getIntValue(int handle, String valueName, int defaultValue) {
		String value = getValue(handle, valueName);
		try {
			return value == null ? defaultValue : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
