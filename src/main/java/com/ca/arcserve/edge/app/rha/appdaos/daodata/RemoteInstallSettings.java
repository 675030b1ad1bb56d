package com.ca.arcserve.edge.app.rha.appdaos.daodata;

import com.ca.arcflash.common.NotPrintAttribute;
import com.ca.arcserve.edge.app.base.webservice.annotations.EncryptSave;

/**
 * @Explain this class is used to save the user information that execute installation action and run the installation package.
 */
public class RemoteInstallSettings {

	/**
	* @Fields installationUser: the user name that execute installation action
	*/
	private String installationUser;
	/**
	* @Fields installationUserPassword: the password of the installation user name
	*/
	@NotPrintAttribute
	private String installationUserPassword;
	
	/**
	* @Fields serviceUser: the user name run the installation package
	*/
	private String serviceUser;
	
	/**
	* @Fields serviceUserPassword: the password of the service user name
	*/
	@NotPrintAttribute
	private String serviceUserPassword;
	
	/**
	* @Fields port: the port which the control service listens
	*/
	private int port;

	public String getInstallationUser() {
		return installationUser;
	}

	public void setInstallationUser(String installationUser) {
		this.installationUser = installationUser;
	}

	@EncryptSave
	public String getInstallationUserPassword() {
		return installationUserPassword;
	}

	/**
	 * The password is stored exactly as passed in. This class does no encryption itself.
	 */
	public void setInstallationUserPassword(String installationUserPassword) {
		this.installationUserPassword = installationUserPassword;
	}

	public String getServiceUser() {
		return serviceUser;
	}

	public void setServiceUser(String serviceUser) {
		this.serviceUser = serviceUser;
	}

	@EncryptSave
	public String getServiceUserPassword() {
		return serviceUserPassword;
	}

	public void setServiceUserPassword(String serviceUserPassword) {
		this.serviceUserPassword = serviceUserPassword;
	}

	public int getPort() {
		return port;
	}

	/**
	 * The port is not range checked, so 0 or values above 65535 pass through.
	 */
	public void setPort(int port) {
		this.port = port;
	}
	
}
