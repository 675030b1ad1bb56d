package com.ca.arcserve.edge.app.rha.xomngapi.dataconverters;

import com.ca.arcserve.edge.app.rha.xomngapi.data.remoteinstall.RemoteInstallActionResult;
import com.ca.arcserve.edge.app.rha.xomngapi.data.remoteinstall.RemoteInstallActionState;
import com.ca.arcserve.edge.app.rha.xomngapi.data.remoteinstall.RemoteInstallDetailedStatus;
import com.ca.arcserve.edge.app.rha.xomngapi.data.remoteinstall.RemoteInstallHostStatus;

/**
 * Turns the control service's text answers about remote installs into objects.
 */
public class RemoteInstallDataConverter {
	/**
	 * Parses one detailed-status string: lines "key=value" (the value is everything after the
	 * first '='), keys state, host, result, message, connStatus, engineVersion, account,
	 * engineStarted, is64bit, enginePort. It gives one host status. Missing keys, unknown names and
	 * bad numbers leave the defaults: "", false, 0, NA, NotStarted. Unknown keys are ignored.
	 */
	public static RemoteInstallDetailedStatus convertDetailedStatus(String statusString) {
		RemoteInstallDetailedStatus status = new RemoteInstallDetailedStatus();
		RemoteInstallHostStatus hostStatus = new RemoteInstallHostStatus();
		status.getHostStatuses().add(hostStatus);
		if (statusString == null) {
			return status;
		}

		for (String line : statusString.split("\r?\n")) {
			int equalsIndex = line.indexOf('=');
			if (equalsIndex < 0) {
				continue;
			}
			String key = line.substring(0, equalsIndex).trim();
			String value = line.substring(equalsIndex + 1);
			switch (key) {
			case "state":
				status.setActionState(toEnum(RemoteInstallActionState.class, value, RemoteInstallActionState.NotStarted));
				break;
			case "host":
				hostStatus.setHostName(value);
				break;
			case "result":
				hostStatus.setActionResult(toEnum(RemoteInstallActionResult.class, value, RemoteInstallActionResult.NA));
				break;
			case "message":
				hostStatus.setErrorOrWarningMessage(value);
				break;
			case "connStatus":
				hostStatus.setErrorConnStatus(value);
				break;
			case "engineVersion":
				hostStatus.setEngineVersion(value);
				break;
			case "account":
				hostStatus.setCurrentAccount(value);
				break;
			case "engineStarted":
				hostStatus.setEngineStarted(Boolean.parseBoolean(value.trim()));
				break;
			case "is64bit":
				hostStatus.set64bitOS(Boolean.parseBoolean(value.trim()));
				break;
			case "enginePort":
				try {
					hostStatus.setEnginePort(Integer.parseInt(value.trim()));
				} catch (NumberFormatException e) {
					hostStatus.setEnginePort(0);
				}
				break;
			default:
				break;
			}
		}
		return status;
	}

	private static <E extends Enum<E>> E toEnum(Class<E> type, String name, E defaultValue) {
		for (E constant : type.getEnumConstants()) {
			if (constant.name().equalsIgnoreCase(name.trim())) {
				return constant;
			}
		}
		return defaultValue;
	}
}
