/*
 * Extends ScenarioOpResult with a public list of UpdatePropResultItem entries, a cache id, a
 * numeric status, a flag for whether any property changed, and an error message.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

public class UpdatePropResults extends ScenarioOpResult {

	/**
	 * Starts empty. Because the field is public, callers add items to it directly.
	 */
	public List<UpdatePropResultItem> propItems = new ArrayList<UpdatePropResultItem>();

	private String cacheId;
	private long status;
	private boolean hasUpdatedProp;
	private String errorMessage;

	public String getCacheId() { return cacheId; }
	public void setCacheId(String cacheId) { this.cacheId = cacheId; }
	public long getStatus() { return status; }
	public void setStatus(long status) { this.status = status; }
	public boolean isHasUpdatedProp() { return hasUpdatedProp; }
	public void setHasUpdatedProp(boolean hasUpdatedProp) { this.hasUpdatedProp = hasUpdatedProp; }
	public String getErrorMessage() { return errorMessage; }
	public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
}
