package com.ca.arcserve.edge.app.rha.webservice.contract.report.present;

/**
 * One column of a report table: its header text, the DataRecord key it shows, its width in
 * pixels and its alignment.
 */
public class TableColumn {
	private String header;
	private String dataFieldName;
	private int width;
	private HorizAlignment horizAlignment = HorizAlignment.LEFT;

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getDataFieldName() {
		return dataFieldName;
	}

	public void setDataFieldName(String dataFieldName) {
		this.dataFieldName = dataFieldName;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public HorizAlignment getHorizAlignment() {
		return horizAlignment;
	}

	public void setHorizAlignment(HorizAlignment horizAlignment) {
		this.horizAlignment = horizAlignment;
	}
}
