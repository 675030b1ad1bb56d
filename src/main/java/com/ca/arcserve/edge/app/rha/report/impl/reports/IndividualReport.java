package com.ca.arcserve.edge.app.rha.report.impl.reports;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.rha.appdaos.IEdgeRHADao;

/**
 * Base of the report classes: the DAO they query and the ORDER BY columns they pass to it.
 */
public abstract class IndividualReport {
	protected static IEdgeRHADao getEdgeRhaDao() {
		return (IEdgeRHADao) DaoFactory.getDao(IEdgeRHADao.class);
	}

	/**
	 * The first and second sort column names handed to a report query; "" means no column.
	 */
	public static class OrderByColumns {
		private String column1 = "";
		private String column2 = "";

		public String getColumn1() {
			return column1;
		}

		public void setColumn1(String column1) {
			this.column1 = column1;
		}

		public String getColumn2() {
			return column2;
		}

		public void setColumn2(String column2) {
			this.column2 = column2;
		}
	}
}
