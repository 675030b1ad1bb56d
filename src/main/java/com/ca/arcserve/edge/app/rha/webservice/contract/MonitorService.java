/*
 * Describes one monitored service as an AbstractObject property: its name and display name, a
 * critical flag, a start order, a commands string and a beforeBuiltIn flag. All non-string fields
 * use wrapper types, so each may be null when it is not given.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;

public class MonitorService extends AbstractObject {

	private String serviceName;
	private Boolean isCritical;
	/**
	 * A Long, so null can be told apart from an order of 0.
	 */
	private Long startOrder;
	private String commands;
	private Boolean beforeBuiltIn;
	private String serviceDisplayName;

	public String getServiceName() { return serviceName; }
	public void setServiceName(String serviceName) { this.serviceName = serviceName; }
	public Boolean getIsCritical() { return isCritical; }
	public void setIsCritical(Boolean isCritical) { this.isCritical = isCritical; }
	public Long getStartOrder() { return startOrder; }
	public void setStartOrder(Long startOrder) { this.startOrder = startOrder; }
	public String getCommands() { return commands; }
	public void setCommands(String commands) { this.commands = commands; }
	public Boolean getBeforeBuiltIn() { return beforeBuiltIn; }
	public void setBeforeBuiltIn(Boolean beforeBuiltIn) { this.beforeBuiltIn = beforeBuiltIn; }
	public String getServiceDisplayName() { return serviceDisplayName; }
	public void setServiceDisplayName(String serviceDisplayName) { this.serviceDisplayName = serviceDisplayName; }
}
