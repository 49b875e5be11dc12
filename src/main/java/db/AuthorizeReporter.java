/*
 * Builds one authorize report from the mini app's id and three caller strings, then posts it to
 * the shared ReportDispatcher's handler thread, where ReportRunnable queues it and flushes the
 * queue.
 */
package db;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Authorize and load reports of the mini-game reporter (table dc04239).
 */
public final class AuthorizeReporter {
    private AuthorizeReporter() {
    }

    public static void report(MiniAppInfo miniAppInfo, String reportType, String subAction, String reserves) {
        // A null miniAppInfo gives an empty appid, because ClockUtil.entry turns null values into
        // empty strings.
        List<Map.Entry<String, String>> entries = new ArrayList<>(Arrays.asList(
                ClockUtil.entry("appid", miniAppInfo != null ? miniAppInfo.appId : null),
                ClockUtil.entry("app_type", reportType),
                ClockUtil.entry("sub_actiontype", subAction),
                ClockUtil.entry("reserves", reserves)));
        ReportDispatcher dispatcher = ReportDispatcher.instance;
        // Returns at once; the event, under table 4239 and action type authorize, is queued and
        // flushed later on the mini_report thread.
        dispatcher.handler.post(new ReportRunnable(dispatcher, ClockUtil.buildEvent(4239, "authorize", entries)));
    }
}
