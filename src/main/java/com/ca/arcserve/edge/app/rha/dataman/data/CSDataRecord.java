package com.ca.arcserve.edge.app.rha.dataman.data;

import java.util.Date;

/**
 * A control-service log already stored: dataId is the log id in decimal, dataType an IDataManager.CSDataType ordinal.
 */
public class CSDataRecord {
	private int controlServiceId;
	private String dataId;
	private int dataType;
	private Date dataTime;

	public int getControlServiceId() {
		return controlServiceId;
	}

	public void setControlServiceId(int controlServiceId) {
		this.controlServiceId = controlServiceId;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public Date getDataTime() {
		return dataTime;
	}

	public void setDataTime(Date dataTime) {
		this.dataTime = dataTime;
	}
}
