/*
 * Exports every row a control service owns from three tables into one text block.
 * exportControlServiceData opens a connection from the DataSource and walks ExportDataType in
 * declaration order: scenarios, change logs, then hosts. For each type it runs that type's query
 * with the service id bound and appends a section. A section is a "[Data:Type]" line, a quoted
 * header row, one quoted comma-separated line per row, and a blank line.
 */
package com.ca.arcserve.edge.app.rha.webservice;

import com.ca.arcserve.edge.app.base.db.impl.ConnectionManagerUtil;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * This class exports the stored data of a control service as text.
 *
 */
public class DataExporter {
	public static class ErrorConnectingDBException extends Exception {
	}

	public static Logger logger = Logger.getLogger(DataExporter.class);

	private static enum ExportDataType {
		LatestScenarioData, ScenarioChangeLogs, Hosts
	}

	/**
	 * Each export type maps to a query with one parameter, the control service id. Every
	 * ExportDataType needs an entry here, because exportTable looks its query up by type.
	 */
	private static Map<ExportDataType, String> exportSqlMap;

	static {
		exportSqlMap = new HashMap<ExportDataType, String>();
		exportSqlMap.put(ExportDataType.LatestScenarioData, "SELECT * FROM rha_scenarios WHERE control_service_id = ?");
		exportSqlMap.put(ExportDataType.ScenarioChangeLogs, "SELECT * FROM rha_scenarios_change_logs WHERE control_service_id = ?");
		// Hosts carry no control service id of their own, so they are selected through the ids of
		// that service's change logs.
		exportSqlMap.put(ExportDataType.Hosts,
				"SELECT * FROM rha_hosts WHERE rha_hosts.scenario_log_id IN ( \tSELECT log_id FROM rha_scenarios_change_logs WHERE control_service_id = ?)");
	}

	private Connection getDBConnection() throws Exception {
		try {
			DataSource ds = ConnectionManagerUtil.getDs();

			return ds.getConnection();
		}
		catch (Exception e) {
			// Any failure getting a connection becomes ErrorConnectingDBException, which the
			// export method rethrows without logging.
			throw new ErrorConnectingDBException();
		}
	}

	public String exportControlServiceData(ControlServiceId controlServiceId) throws Exception {
		// try-with-resources closes the connection after all three sections, whether the export
		// succeeds or fails.
		try (Connection dbConn = getDBConnection()) {

			StringBuilder stringBuilder = new StringBuilder();

			for (ExportDataType dataType : ExportDataType.values()) {
				exportTable(dbConn, controlServiceId.getId(), dataType, stringBuilder);
			}

			return stringBuilder.toString();
		}
		catch (ErrorConnectingDBException e) {
			throw e;
		}
		catch (Exception e) {
			logger.error("Error exporting data of control service. Control service ID: " + controlServiceId, e);
			throw e;
		}
	}

	public void importControlServiceData(ControlServiceId controlServiceId, String dataContents) throws Exception {

	}

	/**
	 * Puts the required table (extracted using Select) to string builder.
	 */
	private void exportTable(Connection dbconn, int controlServiceId, ExportDataType dataType, StringBuilder result) throws Exception {
		try {
			result.append("[Data:" + dataType.toString() + "]\n");

			String sql = exportSqlMap.get(dataType);

			PreparedStatement stmt = dbconn.prepareStatement(sql);
			stmt.setInt(1, controlServiceId);

			ResultSet resultSet = stmt.executeQuery();

			ResultSetMetaData rsMetaData = resultSet.getMetaData();

			// Header
			for (int i = 1; i <= rsMetaData.getColumnCount(); ++i) {
				result.append(i > 1 ? "," : "");
				// Each header cell is the column name and the driver's type name joined by a
				// colon, for example "log_id:" followed by the type, in quotes.
				result.append(("\"" + rsMetaData.getColumnName(i) + ":" + rsMetaData.getColumnTypeName(i) + "\""));
			}
			result.append("\n");

			// Values
			while (resultSet.next()) {
				for (int i = 1; i <= rsMetaData.getColumnCount(); ++i) {
					result.append(i > 1 ? "," : "");

					Object value = resultSet.getObject(i);
					// Values are quoted, with a quote mark inside doubled. A SQL null is written as
					// "NULL", which looks the same as a text value NULL.
					result.append(("\"" + (value == null ? "NULL" : value.toString().replace("\"", "\"\"")) + "\""));
				}

				result.append("\n");
			}
			// Under JDBC, closing the statement also closes its result set.
			stmt.close();

			// An empty line
			result.append("\n");
		}
		catch (Exception e) {
			throw e;
		}
	}
}
