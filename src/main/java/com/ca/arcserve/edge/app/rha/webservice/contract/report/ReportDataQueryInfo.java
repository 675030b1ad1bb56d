package com.ca.arcserve.edge.app.rha.webservice.contract.report;

import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * What a report call asks for: the parameters of the report type (one of the ten parameter
 * classes), the sort and the locale of the texts. Bound by field: the parameters travel as an
 * xsi-typed element and the locale as its language tag (e.g. "en-US").
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({
		com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.bandwidthreport.SummaryParameters.class,
		com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.bandwidthreport.DetailsParameters.class,
		com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.rportoreport.SummaryParameters.class,
		com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.rportoreport.DetailsParameters.class,
		com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenarioreplicationreport.SummaryParameters.class,
		com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenarioreplicationreport.DetailsParameters.class,
		com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenariosyncreport.SummaryParameters.class,
		com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenariosyncreport.DetailsParameters.class,
		com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.spoolusagereport.SummaryParameters.class,
		com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.spoolusagereport.DetailsParameters.class })
public class ReportDataQueryInfo {
	private Object queryParameters;
	private SortInfo sortInfo;
	private String locale;

	/**
	 * Generic so that each report assigns the result to its own parameter class; a wrong class
	 * fails with ClassCastException at that assignment.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getQueryParameters() {
		return (T) queryParameters;
	}

	public void setQueryParameters(Object queryParameters) {
		this.queryParameters = queryParameters;
	}

	public SortInfo getSortInfo() {
		return sortInfo;
	}

	public void setSortInfo(SortInfo sortInfo) {
		this.sortInfo = sortInfo;
	}

	/**
	 * Null when no locale was given.
	 */
	public Locale getLocale() {
		return locale == null ? null : Locale.forLanguageTag(locale);
	}

	public void setLocale(Locale locale) {
		this.locale = locale == null ? null : locale.toLanguageTag();
	}
}
