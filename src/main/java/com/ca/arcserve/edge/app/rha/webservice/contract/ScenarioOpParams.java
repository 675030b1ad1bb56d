/*
 * Common parameters for a scenario operation: the target scenario and host, the synchronization
 * kind and several boolean switches. The run and stop parameter classes extend it, and an instance
 * of this type can also be nested inside them as additional params. XmlSeeAlso makes JAXB bind the
 * listed classes along with this one.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import javax.xml.bind.annotation.XmlSeeAlso;

// The step flows of run and stop carry credentials or a VM stop list as their additional params.
@XmlSeeAlso({CredentialOpParams.class, StopVMParams.class})
public class ScenarioOpParams {

	private ScenarioId scenarioId;
	private long hostIndex;
	// Defaults to FILE_SYNCHRONIZATION_T, so a request that never sets it asks for file
	// synchronization. An explicit null passed to the setter is kept as null.
	private ScenarioConstants.SynchronizationKind syncKind = ScenarioConstants.SynchronizationKind.FILE_SYNCHRONIZATION_T;
	private boolean verificationAndRun;
	private boolean arcUpd;
	private boolean assessMode;
	private boolean executeSync;
	private boolean ignoreSameFiles;

	public ScenarioId getScenarioId() { return scenarioId; }
	public void setScenarioId(ScenarioId scenarioId) { this.scenarioId = scenarioId; }
	public long getHostIndex() { return hostIndex; }
	public void setHostIndex(long hostIndex) { this.hostIndex = hostIndex; }
	public ScenarioConstants.SynchronizationKind getSyncKind() { return syncKind; }
	public void setSyncKind(ScenarioConstants.SynchronizationKind syncKind) { this.syncKind = syncKind; }
	// Uses get for a boolean while the other flags use is; bean rules accept both read forms, so
	// the property is still verificationAndRun.
	public boolean getVerificationAndRun() { return verificationAndRun; }
	public void setVerificationAndRun(boolean verificationAndRun) { this.verificationAndRun = verificationAndRun; }
	public boolean isArcUpd() { return arcUpd; }
	public void setArcUpd(boolean arcUpd) { this.arcUpd = arcUpd; }
	public boolean isAssessMode() { return assessMode; }
	public void setAssessMode(boolean assessMode) { this.assessMode = assessMode; }
	public boolean isExecuteSync() { return executeSync; }
	public void setExecuteSync(boolean executeSync) { this.executeSync = executeSync; }
	public boolean isIgnoreSameFiles() { return ignoreSameFiles; }
	public void setIgnoreSameFiles(boolean ignoreSameFiles) { this.ignoreSameFiles = ignoreSameFiles; }
}
