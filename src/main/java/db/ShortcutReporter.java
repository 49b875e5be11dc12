/*
 * Builds a shortcut report from the mini app's id, a sub-action and a reserves string, and posts
 * it to ReportDispatcher under table 4239 with the caller's action type.
 */
package db;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Shortcut-launch reports of the mini-game reporter.
 */
public final class ShortcutReporter {
    private ShortcutReporter() {
    }

    public static void report(MiniAppInfo miniAppInfo, String actionType, String subAction, String reserves) {
        List<Map.Entry<String, String>> entries = new ArrayList<>(Arrays.asList(
                ClockUtil.entry("appid", miniAppInfo != null ? miniAppInfo.appId : null),
                ClockUtil.entry("sub_actiontype", subAction),
                ClockUtil.entry("reserves", reserves)));
        ReportDispatcher dispatcher = ReportDispatcher.instance;
        // Uses the same table, 4239, as AuthorizeReporter, but carries no app_type entry.
        dispatcher.handler.post(new ReportRunnable(dispatcher, ClockUtil.buildEvent(4239, actionType, entries)));
    }
}
