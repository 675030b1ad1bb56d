/*
 * Pairs an HTML string with a list of I18NStringInfo entries. Neither field has a default, so both
 * are null until set.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.List;

public class ScenarioStatisticsHtml {

	private String html;
	private List<I18NStringInfo> i18nStringList;

	public String getHtml() { return html; }
	public void setHtml(String html) { this.html = html; }
	public List<I18NStringInfo> getI18nStringList() { return i18nStringList; }
	public void setI18nStringList(List<I18NStringInfo> i18nStringList) { this.i18nStringList = i18nStringList; }
}
