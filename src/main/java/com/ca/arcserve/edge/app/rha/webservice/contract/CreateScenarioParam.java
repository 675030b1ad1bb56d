package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * In/out parameter of createScenario: the first true flag (isCentralIntegrated, isD2Dintegrated,
 * isCreateFromTemplate, isTemplate) picks the control-service call, and the outputs
 * (createScenarioResult .. groupData) are filled in after it. product is a ProductType ordinal,
 * app an ApplicationType index, extraDataList the extra data as XML text.
 */
public class CreateScenarioParam {

	public boolean isCentralIntegrated;
	public boolean isD2Dintegrated;
	public boolean isCreateFromTemplate;
	public boolean isTemplate;
	public String serverName;
	public String userName;
	public String password;
	public String domainName;
	public String scenarioName;
	public String masterHostName;
	public String replicaHostName;
	public int product;
	public int app;
	public boolean isAssRec;
	public boolean isCdp;
	public long siOpt;
	public String extraDataList;
	public long templateId;
	public long groupId;

	public boolean createScenarioResult;
	public long scenarioId;
	public String errMessages;
	public String scenarioData;
	public String groupData;
}
