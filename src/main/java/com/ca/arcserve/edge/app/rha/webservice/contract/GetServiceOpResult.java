/*
 * Two public lists of WindowsService, both null until assigned.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.List;

public class GetServiceOpResult extends ScenarioOpResult {

	public List<WindowsService> services;
	public List<WindowsService> appservices;
}
