/*
 * Adds a public host index list, which starts empty, to ScenarioOpParams.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

public class StopVMParams extends ScenarioOpParams {

	public List<Long> vmsHostIndexList = new ArrayList<Long>();
}
