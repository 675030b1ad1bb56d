/*
 * Lazily creates a single PostgreSQL data source from db.properties on first request and returns
 * that same instance on every later call.
 */
package com.ca.arcserve.edge.app.base.db.impl;

import java.io.InputStream;
import java.util.Properties;

import javax.sql.DataSource;

import org.postgresql.ds.PGSimpleDataSource;

/**
 * The database of the module, from the settings file db.properties (keys url, user, password) on the class path.
 */
public class ConnectionManagerUtil {
	private static DataSource ds;

	/**
	 * synchronized keeps concurrent first calls from building two data sources. A missing or
	 * unreadable file throws IllegalStateException and leaves ds null, so the next call tries
	 * again. A missing key passes null to its setter.
	 */
	public static synchronized DataSource getDs() {
		if (ds == null) {
			Properties props = new Properties();
			try (InputStream in = ConnectionManagerUtil.class.getResourceAsStream("/db.properties")) {
				if (in == null) {
					throw new IllegalStateException("db.properties not found on the class path");
				}
				props.load(in);
			} catch (java.io.IOException e) {
				throw new IllegalStateException("Cannot read db.properties", e);
			}
			PGSimpleDataSource pgDs = new PGSimpleDataSource();
			pgDs.setURL(props.getProperty("url"));
			pgDs.setUser(props.getProperty("user"));
			pgDs.setPassword(props.getProperty("password"));
			ds = pgDs;
		}
		return ds;
	}
}
