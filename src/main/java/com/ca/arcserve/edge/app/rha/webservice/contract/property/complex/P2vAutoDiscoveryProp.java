/*
 * An AbstractObject that adds an OS type and a list of P2vAutoDiscoveryInfo entries to the
 * inherited properties and child objects.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

import java.util.ArrayList;
import java.util.List;

public class P2vAutoDiscoveryProp extends AbstractObject {
	private static final long serialVersionUID = 1L;
	private ScenarioConstants.OSType osType;
	/**
	 * Starts empty and the getter returns the list itself, so callers can append entries. The
	 * osType field stays null until set.
	 */
	private List<P2vAutoDiscoveryInfo> discoverInfoList = new ArrayList<P2vAutoDiscoveryInfo>();

	public P2vAutoDiscoveryProp() {
		// The id is EXTERNAL_T, not P2V_basic_machine_info, though XmcObjectIds defines both.
		super(PropConstants.XmcObjectIds.EXTERNAL_T);
	}

	public ScenarioConstants.OSType getOsType() {
		return osType;
	}

	public void setOsType(ScenarioConstants.OSType osType) {
		this.osType = osType;
	}

	public List<P2vAutoDiscoveryInfo> getDiscoverInfoList() {
		return discoverInfoList;
	}

	public void setDiscoverInfoList(List<P2vAutoDiscoveryInfo> discoverInfoList) {
		this.discoverInfoList = discoverInfoList;
	}
}
