/*
 * Groups a host's machine data into one object. Only the adapter list has a default value.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.basicmachineinfo;

import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.AdapterInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.P2VRootInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A host's basic machine data for P2V: root info, network adapters, the control service's error
 * code, and the raw reply it was parsed from.
 */
public class BasicMachineInfo {

	private P2VRootInfo p2vRootInfo;
	/**
	 * Starts empty. setNetworkAdapters replaces the list, and passing null there makes
	 * getNetworkAdapters return null.
	 */
	private List<AdapterInfo> networkAdapters = new ArrayList<AdapterInfo>();
	/**
	 * A primitive int, so it reads 0 until set. The accessors repeat the get prefix, as in
	 * getGetBasicMachineInfoErrorCode.
	 */
	private int getBasicMachineInfoErrorCode;
	private String autoDiscoveryInfo;

	public P2VRootInfo getP2vRootInfo() { return p2vRootInfo; }
	public void setP2vRootInfo(P2VRootInfo p2vRootInfo) { this.p2vRootInfo = p2vRootInfo; }
	public List<AdapterInfo> getNetworkAdapters() { return networkAdapters; }
	public void setNetworkAdapters(List<AdapterInfo> networkAdapters) { this.networkAdapters = networkAdapters; }
	public int getGetBasicMachineInfoErrorCode() { return getBasicMachineInfoErrorCode; }
	public void setGetBasicMachineInfoErrorCode(int getBasicMachineInfoErrorCode) { this.getBasicMachineInfoErrorCode = getBasicMachineInfoErrorCode; }
	public String getAutoDiscoveryInfo() { return autoDiscoveryInfo; }
	public void setAutoDiscoveryInfo(String autoDiscoveryInfo) { this.autoDiscoveryInfo = autoDiscoveryInfo; }
}
