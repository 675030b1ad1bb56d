/*
 * Lazily creates one ReportModuleImpl on first request and hands that same instance to every later
 * caller.
 */
package com.ca.arcserve.edge.app.rha.report;

import com.ca.arcserve.edge.app.rha.report.impl.ReportModuleImpl;

public class ReportModuleFactory {
    private static IReportModule reportModuleInstance = null;

    public static IReportModule getReportModule() {
        if (reportModuleInstance == null) {
            reportModuleInstance = new ReportModuleImpl();
        }

        return reportModuleInstance;
    }
}
