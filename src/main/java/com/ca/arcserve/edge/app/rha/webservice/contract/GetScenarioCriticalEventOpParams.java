/*
 * Adds no fields: critical-event queries use only what ScenarioOpParams carries.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class GetScenarioCriticalEventOpParams extends ScenarioOpParams {
}
