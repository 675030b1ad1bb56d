/*
 * Reply of an engine-information query: a version string, an OS type code and a 64-bit flag. The
 * wrapper types let each field stay null when it is not reported.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class EngineInfoResult {

	private String engineVer;
	private Long hosOSType;
	private Boolean OS64Bit;

	public String getEngineVer() { return engineVer; }
	public void setEngineVer(String engineVer) { this.engineVer = engineVer; }
	public Long getHosOSType() { return hosOSType; }
	public void setHosOSType(Long hosOSType) { this.hosOSType = hosOSType; }
	public Boolean getOS64Bit() { return OS64Bit; }
	public void setOS64Bit(Boolean OS64Bit) { this.OS64Bit = OS64Bit; }
}
