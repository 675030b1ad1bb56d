package com.ca.arcserve.edge.app.base.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the web-service messages, from the bundle EdgeCMWebServiceMessages in this package.
 */
public class EdgeCMWebServiceMessages {

	private static final String BUNDLE = "com.ca.arcserve.edge.app.base.util.EdgeCMWebServiceMessages";

	/**
	 * Returns the text for key; a key the bundle lacks gives the key itself.
	 */
	public static String getResource(String key) {
		try {
			return ResourceBundle.getBundle(BUNDLE).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
