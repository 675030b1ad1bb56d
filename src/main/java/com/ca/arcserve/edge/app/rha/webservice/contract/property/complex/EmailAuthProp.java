package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import java.io.Serializable;

/**
 * Mail authentication and proxy settings, carried in the scenario's encrypted mail blob.
 */
public class EmailAuthProp implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean mailAuEnable;
	public String mailAuthAccount = "";
	public String mailAuthPassword = "";
	public boolean mailProxyEnable;
	public String mailProxyServer = "";
	public int mailProxyPort;
	public String mailProxyAccount = "";
	public String mailProxyPassword = "";
}
