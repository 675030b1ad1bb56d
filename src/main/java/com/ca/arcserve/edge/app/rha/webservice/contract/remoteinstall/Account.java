package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

/**
 * A Windows account: "DOMAIN\\user" or a local user name, and its password.
 */
public class Account {
	/**
	 * The built-in account a service can run as; it has no password.
	 */
	public static final Account LocalSystemAccount = new Account("LocalSystem", "");

	private String username;
	private String password;

	public Account() {
	}

	public Account(String username, String password) {
		this.username = username;
		this.password = password;
	}

	/**
	 * An account is usable when it names a user; the password may be empty.
	 */
	public boolean isValid() {
		return username != null && !username.trim().isEmpty();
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
}
