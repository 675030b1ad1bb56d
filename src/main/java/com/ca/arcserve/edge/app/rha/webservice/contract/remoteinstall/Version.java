package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

/**
 * An engine version of up to four dot-separated numbers, major.minor.build.revision; a part that
 * is absent holds -1. No parts at all means "no engine", written as "".
 */
public class Version {
	private int major = -1;
	private int minor = -1;
	private int build = -1;
	private int revision = -1;

	/**
	 * Reads "16.5.1234" and the like; toString gives the same text back. Parts after the fourth,
	 * and everything from the first part that is not a number, are dropped. Null or "" gives an
	 * empty version.
	 */
	public static Version fromString(String text) {
		Version version = new Version();
		int[] parts = { -1, -1, -1, -1 };
		String[] items = text == null ? new String[0] : text.trim().split("\\.");
		for (int i = 0; i < items.length && i < parts.length; i++) {
			try {
				parts[i] = Integer.parseInt(items[i].trim());
			} catch (NumberFormatException e) {
				break;
			}
			if (parts[i] < 0) {
				parts[i] = -1;
				break;
			}
		}
		version.major = parts[0];
		version.minor = parts[1];
		version.build = parts[2];
		version.revision = parts[3];
		return version;
	}

	/**
	 * The present parts joined with ".", e.g. "16.5.1234"; "" for an empty version.
	 */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (int part : new int[] { major, minor, build, revision }) {
			if (part < 0) {
				break;
			}
			text.append(text.length() > 0 ? "." : "").append(part);
		}
		return text.toString();
	}

	public int getMajor() {
		return major;
	}

	public void setMajor(int major) {
		this.major = major;
	}

	public int getMinor() {
		return minor;
	}

	public void setMinor(int minor) {
		this.minor = minor;
	}

	public int getBuild() {
		return build;
	}

	public void setBuild(int build) {
		this.build = build;
	}

	public int getRevision() {
		return revision;
	}

	public void setRevision(int revision) {
		this.revision = revision;
	}
}
