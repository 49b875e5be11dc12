/*
 * Holds the four fields of one action report and, when run, builds the report parameters through
 * AppHelper.buildReportParam and hands them to AppHelper.startReport.
 */
package db;

import app.config.AppHelper;

/**
 * Sends one mini-game action report (built by AppHelper.buildReportParam) off the caller's thread.
 */
public final class ReportTask implements Runnable {
    public final String actionId;
    public final String appId;
    public final String reportData;
    public final String consume;

    public ReportTask(String actionId, String appId, String reportData, String consume) {
        this.actionId = actionId;
        this.appId = appId;
        this.reportData = reportData;
        this.consume = consume;
    }

    @Override
    public void run() {
        // The argument order differs from the constructor's: appId comes before actionId.
        AppHelper.startReport(AppHelper.buildReportParam(appId, actionId, reportData, consume));
    }
}
