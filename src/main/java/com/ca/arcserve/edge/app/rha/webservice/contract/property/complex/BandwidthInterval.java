/*
 * Holds one throttling interval, with every value settable through the constructor or the setters.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import java.io.Serializable;

/**
 * One throttling interval: week day 0..6, start and end hour, and the bandwidth.
 */
public class BandwidthInterval implements Serializable {
	private static final long serialVersionUID = 1L;
	private int weekDay;
	/**
	 * startTime and bandWidth are Integer and can be null, while weekDay and endTime are int and
	 * read 0 when unset. The class checks neither the day nor the hour ranges.
	 */
	private Integer startTime;
	private int endTime;
	private Integer bandWidth;

	/**
	 * Leaves every field at its default: 0 for the two ints and null for the two Integers.
	 */
	public BandwidthInterval() {
	}

	public BandwidthInterval(int weekDay, Integer startTime, int endTime, Integer bandWidth) {
		this.weekDay = weekDay;
		this.startTime = startTime;
		this.endTime = endTime;
		this.bandWidth = bandWidth;
	}

	public int getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(int weekDay) {
		this.weekDay = weekDay;
	}

	public Integer getStartTime() {
		return startTime;
	}

	public void setStartTime(Integer startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public Integer getBandWidth() {
		return bandWidth;
	}

	public void setBandWidth(Integer bandWidth) {
		this.bandWidth = bandWidth;
	}
}
