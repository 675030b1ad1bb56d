/*
 * Input for recovering the active server of a scenario: the scenario id, the index of the host to
 * make active, which side becomes active, and whether to run the recovery synchronously.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class RecoverActiveServerParams {

	// Sent to the control service by ordinal, so the order of the constants is part of the protocol.
	public static enum RecoverOptionType {
		MAKE_MASTER_ACTIVE_T, MAKE_REPLICA_ACTIVE_T
	}

	private ScenarioId scenarioId;
	private long activeHostIndex;
	/**
	 * Defaults to making the master active, so a caller that sets only the scenario and host index
	 * gets that option.
	 */
	private RecoverOptionType optionType = RecoverOptionType.MAKE_MASTER_ACTIVE_T;
	private boolean executeSync;

	public ScenarioId getScenarioId() { return scenarioId; }
	public void setScenarioId(ScenarioId scenarioId) { this.scenarioId = scenarioId; }
	public long getActiveHostIndex() { return activeHostIndex; }
	public void setActiveHostIndex(long activeHostIndex) { this.activeHostIndex = activeHostIndex; }
	public RecoverOptionType getOptionType() { return optionType; }
	public void setOptionType(RecoverOptionType optionType) { this.optionType = optionType; }
	public boolean isExecuteSync() { return executeSync; }
	public void setExecuteSync(boolean executeSync) { this.executeSync = executeSync; }
}
