/*
 * A row bean filled by DaoFactory, which matches column labels to these setters ignoring case and
 * underscores. For example, a column host_name or HOSTNAME fills hostName.
 */
package com.ca.arcserve.edge.app.rha.appdaos.daodata;

/**
 * A control-service row (as_edge_rha_GetControlServiceInfo, as_edge_rha_queryControlServices).
 */
public class ControlServiceInfo {
	/**
	 * id, port and deleted are primitives. DaoFactory skips an SQL NULL for them, so they stay 0
	 * or false.
	 */
	private int id;
	private String hostName;
	private String protocol;
	private int port;
	private String username;
	private String password;
	private boolean deleted;

	public int getId() {
		return id;
	}

	/**
	 * A bigint column still reaches this int setter, because DaoFactory narrows any Number with
	 * intValue.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isDeleted() {
		return deleted;
	}

	/**
	 * A numeric column fills deleted as well: DaoFactory maps 0 to false and any other number to
	 * true.
	 */
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
