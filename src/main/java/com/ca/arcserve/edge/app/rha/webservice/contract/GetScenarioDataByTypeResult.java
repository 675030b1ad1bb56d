package com.ca.arcserve.edge.app.rha.webservice.contract;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;

import java.util.List;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * dataList holds the parsed rows (root directories, volumes or files, registry keys);
 * stringResult the raw reply where the type keeps it; propertyObject the parsed switchover
 * properties.
 */
@XmlSeeAlso({ScenarioRootDirectories.class, VolumeInfo.class, FileInfo.class, RegistryKey.class})
public class GetScenarioDataByTypeResult {

	@SuppressWarnings("rawtypes")
	public List dataList;
	private String stringResult;
	private AbstractObject propertyObject;

	public String getStringResult() { return stringResult; }
	public void setStringResult(String stringResult) { this.stringResult = stringResult; }
	public AbstractObject getPropertyObject() { return propertyObject; }
	public void setPropertyObject(AbstractObject propertyObject) { this.propertyObject = propertyObject; }
}
