/*
 * Service query input: adds to ScenarioOpParams one ParameterWithDirtyProperties, which carries
 * the scenario id, the cache id and the changed properties.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class GetServiceOpParams extends ScenarioOpParams {

	private ParameterWithDirtyProperties paramWithDirtyProp;

	public ParameterWithDirtyProperties getParamWithDirtyProp() { return paramWithDirtyProp; }
	public void setParamWithDirtyProp(ParameterWithDirtyProperties paramWithDirtyProp) { this.paramWithDirtyProp = paramWithDirtyProp; }
}
