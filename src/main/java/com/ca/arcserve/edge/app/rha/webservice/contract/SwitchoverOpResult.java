/*
 * Adds no fields. It gives ScenarioOpResult a distinct type for this operation's replies.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class SwitchoverOpResult extends ScenarioOpResult {
}
