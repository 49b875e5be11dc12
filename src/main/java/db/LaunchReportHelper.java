/*
 * Builds launch reports carrying the mini app's id, a sub-action and a report type, and posts them
 * to ReportDispatcher under a table id the caller picks; reportTypeOf gives the type value to pass
 * in.
 */
package db;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Launch reports of the mini-game reporter (table 1028 and others).
 */
public final class LaunchReportHelper {
    private LaunchReportHelper() {
    }

    /**
     * "1" for a mini game, "0" for a mini app; "0" without info.
     */
    public static String reportTypeOf(MiniAppInfo miniAppInfo) {
        return miniAppInfo != null ? miniAppInfo.getReportType() : "0";
    }

    public static void report(int tableId, MiniAppInfo miniAppInfo, String subAction, String reportType) {
        // The report type goes under the reserves key, and a null miniAppInfo yields an empty
        // appid.
        List<Map.Entry<String, String>> entries = new ArrayList<>(Arrays.asList(
                ClockUtil.entry("appid", miniAppInfo != null ? miniAppInfo.appId : null),
                ClockUtil.entry("sub_actiontype", subAction),
                ClockUtil.entry("reserves", reportType)));
        ReportDispatcher dispatcher = ReportDispatcher.instance;
        // The action type is always launch; the event is queued and flushed on the mini_report
        // thread after this returns.
        dispatcher.handler.post(new ReportRunnable(dispatcher, ClockUtil.buildEvent(tableId, "launch", entries)));
    }
}
