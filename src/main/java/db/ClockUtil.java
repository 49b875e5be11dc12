/*
 * Turns report fields into immutable key/value entries and wraps an entry list in a ReportEvent;
 * the reporters in this package build their lists with entry and pass them through buildEvent
 * before posting to ReportDispatcher.
 */
package db;

import android.os.Build;

import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy;

import event.ReportEvent;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the entries and events of the mini-game reporter.
 */
public final class ClockUtil {
    private ClockUtil() {
    }

    public static Map.Entry<String, String> entry(String key, String value) {
        // Null values become empty strings, so no entry has a null value; the entry is immutable
        // and its setValue throws.
        return new AbstractMap.SimpleImmutableEntry<>(key, value == null ? "" : value);
    }

    /**
     * Entries every report outside QQ carries: platform, device and the host's account and app.
     */
    public static List<Map.Entry<String, String>> commonEntries() {
        List<Map.Entry<String, String>> entries = new ArrayList<>();
        entries.add(entry("platform", "android"));
        entries.add(entry("model", Build.MODEL));
        entries.add(entry("os_version", Build.VERSION.RELEASE));
        // With no MiniAppProxy registered, the account and app entries are left out, so the list
        // has three entries instead of six.
        MiniAppProxy proxy = ProxyManager.get(MiniAppProxy.class);
        if (proxy != null) {
            entries.add(entry("uin", proxy.getAccount()));
            entries.add(entry("app_name", proxy.getAppName()));
            entries.add(entry("app_version", proxy.getAppVersion()));
        }
        return entries;
    }

    public static ReportEvent buildEvent(int tableId, String actionType, List<Map.Entry<String, String>> entries) {
        // The list is kept as passed, not copied, so later changes to it show in the event.
        return new ReportEvent(tableId, actionType, entries);
    }
}
