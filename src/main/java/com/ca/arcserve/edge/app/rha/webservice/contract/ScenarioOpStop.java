/*
 * Request and response types for the stepwise stop operation, shaped like ScenarioOpRun but using
 * ScenarioStopStep values instead of run steps.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class ScenarioOpStop {

	public static class StopParams extends ScenarioOpParams {

		private ScenarioConstants.ScenarioStopStep toProcessStep;
		/**
		 * Typed as the base ScenarioOpParams, so any subclass can be nested for the step being
		 * processed.
		 */
		private ScenarioOpParams additionalParams;

		public ScenarioConstants.ScenarioStopStep getToProcessStep() { return toProcessStep; }
		public void setToProcessStep(ScenarioConstants.ScenarioStopStep toProcessStep) { this.toProcessStep = toProcessStep; }
		public ScenarioOpParams getAdditionalParams() { return additionalParams; }
		public void setAdditionalParams(ScenarioOpParams additionalParams) { this.additionalParams = additionalParams; }
	}

	public static class StopResult extends ScenarioOpResult {

		/**
		 * Named nextRunStep even though it holds a ScenarioStopStep; callers must use the name as
		 * written.
		 */
		private ScenarioConstants.ScenarioStopStep nextRunStep;

		public ScenarioConstants.ScenarioStopStep getNextRunStep() { return nextRunStep; }
		public void setNextRunStep(ScenarioConstants.ScenarioStopStep nextRunStep) { this.nextRunStep = nextRunStep; }
	}
}
