/*
 * Describes a scenario group: its id, naming and flag strings, template and default markers, and
 * links to its member scenarios. Members are ScenarioLinkInScenarioGroupInfo entries in a list
 * that starts empty; addScenario appends to it and setScenarios replaces it.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

public class ScenarioGroupInfo {

	private ScenarioGroupId id;
	private String name;
	private String type;
	private String flag;
	private String comment;
	private String signature;
	private boolean template;
	private boolean defaultGroup;
	private List<ScenarioLinkInScenarioGroupInfo> scenarios = new ArrayList<ScenarioLinkInScenarioGroupInfo>();

	public ScenarioGroupId getId() { return id; }
	public void setId(ScenarioGroupId id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getFlag() { return flag; }
	public void setFlag(String flag) { this.flag = flag; }
	public String getComment() { return comment; }
	public void setComment(String comment) { this.comment = comment; }
	public String getSignature() { return signature; }
	public void setSignature(String signature) { this.signature = signature; }
	public boolean isTemplate() { return template; }
	public void setTemplate(boolean template) { this.template = template; }
	public boolean isDefaultGroup() { return defaultGroup; }
	public void setDefaultGroup(boolean defaultGroup) { this.defaultGroup = defaultGroup; }
	public List<ScenarioLinkInScenarioGroupInfo> getScenarios() { return scenarios; }
	public void setScenarios(List<ScenarioLinkInScenarioGroupInfo> scenarios) { this.scenarios = scenarios; }

	/**
	 * Boxes the id into a new link, then sets the link's public flag and comment fields directly.
	 * Duplicates are not checked, so adding id 7 twice leaves two entries. If setScenarios stored
	 * null, this call throws NullPointerException.
	 */
	public void addScenario(long id, String flag, String comment) {
		ScenarioLinkInScenarioGroupInfo link = new ScenarioLinkInScenarioGroupInfo(Long.valueOf(id));
		link.flag = flag;
		link.comment = comment;
		scenarios.add(link);
	}
}
