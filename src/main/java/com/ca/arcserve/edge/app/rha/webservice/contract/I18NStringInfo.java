/*
 * Pairs a placeholder with the key of a localized string; both are plain strings and stay null
 * until set.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class I18NStringInfo {

	private String placeHolder;
	private String stringKey;

	public String getPlaceHolder() { return placeHolder; }
	public void setPlaceHolder(String placeHolder) { this.placeHolder = placeHolder; }
	public String getStringKey() { return stringKey; }
	public void setStringKey(String stringKey) { this.stringKey = stringKey; }
}
