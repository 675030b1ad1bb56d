/*
 * Bandwidth-throttler property holding a list of BandwidthInterval entries. The constructor tags
 * it with its property type. The list starts empty and the getter returns the live list, so
 * callers can add to it in place.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

import java.util.ArrayList;
import java.util.List;

public class PropBandwidth extends AbstractProp {
	private static final long serialVersionUID = 1L;
	private List<BandwidthInterval> intervals = new ArrayList<BandwidthInterval>();

	public PropBandwidth() {
		type = PropConstants.PropType.TYPE_BANDWIDTH_THROTTLER_T;
	}

	public List<BandwidthInterval> getIntervals() {
		return intervals;
	}

	public void setIntervals(List<BandwidthInterval> intervals) {
		this.intervals = intervals;
	}
}
