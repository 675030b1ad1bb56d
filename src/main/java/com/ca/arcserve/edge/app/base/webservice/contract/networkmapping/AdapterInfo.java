/*
 * A JAXB bean for one network adapter, using field access. The field names become the XML element
 * names, and the accessors play no part in marshalling. The five address lists have getters but no
 * setters, so callers fill them by adding to the list a getter returns. A newly constructed object
 * has all five lists empty rather than null.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.networkmapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One network adapter of a machine; the address lists are created eagerly and filled in place.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AdapterInfo {

	private String adapterId;
	private String adapterName;
	private String macAddress;
	private boolean dhcpEnabled;
	private boolean dhcpEnabledForDns;
	/**
	 * Each list starts as an empty ArrayList here, so code that adds to it needs no null check on
	 * a fresh object.
	 */
	private List<IPv4Address> ipAddresses = new ArrayList<IPv4Address>();
	private List<IPv4Address> subnetMasks = new ArrayList<IPv4Address>();
	private List<IPv4Address> gateways = new ArrayList<IPv4Address>();
	private List<IPv4Address> dnsServers = new ArrayList<IPv4Address>();
	private List<IPv4Address> winsServers = new ArrayList<IPv4Address>();

	/**
	 * JAXB needs this no-argument constructor to create instances while unmarshalling.
	 */
	public AdapterInfo() {}

	public String getAdapterId() {
		return adapterId;
	}

	public void setAdapterId(String adapterId) {
		this.adapterId = adapterId;
	}

	public String getAdapterName() {
		return adapterName;
	}

	public void setAdapterName(String adapterName) {
		this.adapterName = adapterName;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	/**
	 * dhcpEnabled and dhcpEnabledForDns are separate flags, and setting one never changes the
	 * other.
	 */
	public boolean isDhcpEnabled() {
		return dhcpEnabled;
	}

	public void setDhcpEnabled(boolean dhcpEnabled) {
		this.dhcpEnabled = dhcpEnabled;
	}

	public boolean isDhcpEnabledForDns() {
		return dhcpEnabledForDns;
	}

	public void setDhcpEnabledForDns(boolean dhcpEnabledForDns) {
		this.dhcpEnabledForDns = dhcpEnabledForDns;
	}

	/**
	 * Returns the object's own list, not a copy, so adding or removing entries changes this
	 * adapter directly.
	 */
	public List<IPv4Address> getIpAddresses() {
		return ipAddresses;
	}

	public List<IPv4Address> getSubnetMasks() {
		return subnetMasks;
	}

	public List<IPv4Address> getGateways() {
		return gateways;
	}

	public List<IPv4Address> getDnsServers() {
		return dnsServers;
	}

	public List<IPv4Address> getWinsServers() {
		return winsServers;
	}
}
