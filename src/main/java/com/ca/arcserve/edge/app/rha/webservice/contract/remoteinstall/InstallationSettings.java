package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

/**
 * How the engine is installed on a host: the account that installs it, the account its service
 * runs as (or keep the one already set), and the engine port. An account that is not valid is
 * replaced by the control service's own credentials when the action runs.
 */
public class InstallationSettings {
	private Account installationAccount = new Account();
	private Account serviceAccount = new Account();
	private boolean useOldServiceAcount;
	private int port;

	public Account getInstallationAccount() {
		return installationAccount;
	}

	public void setInstallationAccount(Account installationAccount) {
		this.installationAccount = installationAccount;
	}

	public Account getServiceAccount() {
		return serviceAccount;
	}

	public void setServiceAccount(Account serviceAccount) {
		this.serviceAccount = serviceAccount;
	}

	public boolean isUseOldServiceAcount() {
		return useOldServiceAcount;
	}

	public void setUseOldServiceAcount(boolean useOldServiceAcount) {
		this.useOldServiceAcount = useOldServiceAcount;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
