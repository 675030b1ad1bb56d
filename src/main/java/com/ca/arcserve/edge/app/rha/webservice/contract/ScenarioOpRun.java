/*
 * Groups the request and response types for the stepwise run operation. RunParams names the step
 * to process, can ask for a VM check, and may nest further params. RunResult reports the current
 * and next step, VM status, switchover host details and the sync choices for the host it names.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.List;

public class ScenarioOpRun {

	public static class RunParams extends ScenarioOpParams {

		private ScenarioConstants.ScenarioRunStep toProcessStep;
		/**
		 * Declared as the base ScenarioOpParams, so any subclass can be nested here; the
		 * XmlSeeAlso on the base class tells JAXB about the credential and VM stop subclasses.
		 */
		private ScenarioOpParams additionalParams;
		private boolean requireCheckVm;

		public ScenarioConstants.ScenarioRunStep getToProcessStep() { return toProcessStep; }
		public void setToProcessStep(ScenarioConstants.ScenarioRunStep toProcessStep) { this.toProcessStep = toProcessStep; }
		public ScenarioOpParams getAdditionalParams() { return additionalParams; }
		public void setAdditionalParams(ScenarioOpParams additionalParams) { this.additionalParams = additionalParams; }
		public boolean isRequireCheckVm() { return requireCheckVm; }
		public void setRequireCheckVm(boolean requireCheckVm) { this.requireCheckVm = requireCheckVm; }
	}

	public static class RunResult extends ScenarioOpResult {

		/**
		 * A public field beside the private, accessor-backed ones, with no accessor of its own; it
		 * starts null.
		 */
		public List<HostVMStatus> vmStatusList;
		private ScenarioConstants.ScenarioRunStep nextRunStep;
		private ScenarioConstants.ScenarioRunStep currRunStep;
		private HostInfo swHostInfo;
		/**
		 * Separate from the inherited statistics list; it names the single host this result refers
		 * to, alongside hostName.
		 */
		private long hostIndex;
		private String hostName;
		private ScenarioConstants.SynchronizationKind syncType;
		/**
		 * Boxed, so it can be null, unlike ScenarioOpParams' primitive ignoreSameFiles, which
		 * reads false when unset.
		 */
		private Boolean excludeSameFiles;

		public ScenarioConstants.ScenarioRunStep getNextRunStep() { return nextRunStep; }
		public void setNextRunStep(ScenarioConstants.ScenarioRunStep nextRunStep) { this.nextRunStep = nextRunStep; }
		public ScenarioConstants.ScenarioRunStep getCurrRunStep() { return currRunStep; }
		public void setCurrRunStep(ScenarioConstants.ScenarioRunStep currRunStep) { this.currRunStep = currRunStep; }
		public HostInfo getSwHostInfo() { return swHostInfo; }
		public void setSwHostInfo(HostInfo swHostInfo) { this.swHostInfo = swHostInfo; }
		public long getHostIndex() { return hostIndex; }
		public void setHostIndex(long hostIndex) { this.hostIndex = hostIndex; }
		public String getHostName() { return hostName; }
		public void setHostName(String hostName) { this.hostName = hostName; }
		public ScenarioConstants.SynchronizationKind getSyncType() { return syncType; }
		public void setSyncType(ScenarioConstants.SynchronizationKind syncType) { this.syncType = syncType; }
		public Boolean getExcludeSameFiles() { return excludeSameFiles; }
		public void setExcludeSameFiles(Boolean excludeSameFiles) { this.excludeSameFiles = excludeSameFiles; }
	}
}
