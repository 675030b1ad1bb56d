/*
 * Declares the operations for managing remote install hosts under a control service: listing,
 * adding, updating and removing hosts, reading and saving their installation settings, running an
 * action on hosts and fetching install logs. Each of these operations takes a
 * ControlServiceConnectionCache supplied by the caller. Calls that work on a whole service are
 * keyed by ControlServiceId, while calls on existing hosts are keyed by numeric host ids. Each of
 * these operations can throw the checked RemoteInstallException; initialize and destroy take no
 * arguments.
 */
package com.ca.arcserve.edge.app.rha.remoteinstall;

import com.ca.arcserve.edge.app.rha.webservice.ControlServiceConnectionCache;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.AddRemoteInstallHostResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.InstallationSettings;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.QueryRemoteInstallHostsFilter;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallAction;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallLog;

import java.util.List;

public interface IRemoteInstallManager {
	
	/**
	 * Declares no constructors, so only the implicit no-argument one exists and instances carry no
	 * message. The serial warning is suppressed because no serialVersionUID is declared.
	 */
	@SuppressWarnings("serial")
	public class RemoteInstallException extends Exception {
	}
	
	public boolean initialize();
	
	public void destroy();
	
	public List<RemoteInstallHost> queryRemoteInstallHosts(ControlServiceConnectionCache connectionCache,
		ControlServiceId controlServiceId, QueryRemoteInstallHostsFilter filter) throws RemoteInstallException;
	
	/**
	 * Hosts are given here as plain input strings with one shared InstallationSettings, while the
	 * later calls name hosts by numeric id.
	 */
	public List<AddRemoteInstallHostResult> addRemoteInstallHosts(ControlServiceConnectionCache connectionCache,
		ControlServiceId controlServiceId, List<String> hostInputs, InstallationSettings installSettings) 
		throws RemoteInstallException;
	
	public void updateRemoteInstallHost(ControlServiceConnectionCache connectionCache,
		long hostId, String hostInput) throws RemoteInstallException;
	
	public void removeRemoteInstallHosts(ControlServiceConnectionCache connectionCache,
		List<Long> hostIds) throws RemoteInstallException;

	public InstallationSettings getRemoteInstallSettings(ControlServiceConnectionCache connectionCache,
		long hostId) throws RemoteInstallException;

	public void saveRemoteInstallSettings(ControlServiceConnectionCache connectionCache,
		long hostId, InstallationSettings installSettings) throws RemoteInstallException;
	
	/**
	 * One RemoteInstallAction is applied to every id in the given list.
	 */
	public void doRemoteInstallAction(ControlServiceConnectionCache connectionCache,
		List<Long> hostIds, RemoteInstallAction action) throws RemoteInstallException;
	
	public List<RemoteInstallLog> getRemoteInstallLogs(ControlServiceConnectionCache connectionCache,
		ControlServiceId controlServiceId) throws RemoteInstallException;
}
