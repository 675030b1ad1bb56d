/*
 * Holds the licence details of one control service: name, registration, key, owner, description,
 * expiry figures, a set of feature flags and node counts. Getters and setters pass values through
 * unchanged. Most fields use wrapper or BigInteger types, so besides their value they can be null,
 * which a reader must handle before unboxing; only the registration flag is a primitive and
 * defaults to false.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.math.BigInteger;

public class ControlServiceLicsenceInfo {

	private String controlServiceName;
	private boolean registered;
	private String licenceKey;
	private String companyName;
	private String licenseDescprition;
	/**
	 * Integer, so it is null until set; unboxing it without a check throws NullPointerException.
	 */
	private Integer licenseDaysToExpire;
	/**
	 * Both times are BigInteger values stored as given; no unit or conversion is applied here.
	 */
	private BigInteger expTime;
	private BigInteger mntTime;
	/**
	 * The five flags are Boolean wrappers with getters named getX rather than isX; each can be
	 * true, false or null.
	 */
	private Boolean FS;
	private Boolean DB;
	private Boolean HA;
	private Boolean DR;
	private Boolean CD;
	/**
	 * Node counts are Integer wrappers and stay null until set, unlike a primitive that would read
	 * 0.
	 */
	private Integer arNodeNumber;
	private Integer cdpNodeNumber;

	public String getControlServiceName() { return controlServiceName; }
	public void setControlServiceName(String controlServiceName) { this.controlServiceName = controlServiceName; }
	public boolean isRegistered() { return registered; }
	public void setRegistered(boolean registered) { this.registered = registered; }
	public String getLicenceKey() { return licenceKey; }
	public void setLicenceKey(String licenceKey) { this.licenceKey = licenceKey; }
	public String getCompanyName() { return companyName; }
	public void setCompanyName(String companyName) { this.companyName = companyName; }
	public String getLicenseDescprition() { return licenseDescprition; }
	public void setLicenseDescprition(String licenseDescprition) { this.licenseDescprition = licenseDescprition; }
	public Integer getLicenseDaysToExpire() { return licenseDaysToExpire; }
	public void setLicenseDaysToExpire(Integer licenseDaysToExpire) { this.licenseDaysToExpire = licenseDaysToExpire; }
	public BigInteger getExpTime() { return expTime; }
	public void setExpTime(BigInteger expTime) { this.expTime = expTime; }
	public BigInteger getMntTime() { return mntTime; }
	public void setMntTime(BigInteger mntTime) { this.mntTime = mntTime; }
	public Boolean getFS() { return FS; }
	public void setFS(Boolean FS) { this.FS = FS; }
	public Boolean getDB() { return DB; }
	public void setDB(Boolean DB) { this.DB = DB; }
	public Boolean getHA() { return HA; }
	public void setHA(Boolean HA) { this.HA = HA; }
	public Boolean getDR() { return DR; }
	public void setDR(Boolean DR) { this.DR = DR; }
	public Boolean getCD() { return CD; }
	public void setCD(Boolean CD) { this.CD = CD; }
	public Integer getArNodeNumber() { return arNodeNumber; }
	public void setArNodeNumber(Integer arNodeNumber) { this.arNodeNumber = arNodeNumber; }
	public Integer getCdpNodeNumber() { return cdpNodeNumber; }
	public void setCdpNodeNumber(Integer cdpNodeNumber) { this.cdpNodeNumber = cdpNodeNumber; }
}
