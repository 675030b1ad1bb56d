package com.ca.arcserve.edge.app.rha.webservice.contract;

public class UpdatePropInputParams extends ScenarioOpParams {

	// One property edit: object label, property id, host index, new value and whether to prompt.
	public static class PropInputItem {
		public String objLabel;
		public String dataLabel;
		public long hostIndex;
		public String value;
		public boolean checkPrompt;
	}

	public PropInputItem inputItem = new PropInputItem();
}
