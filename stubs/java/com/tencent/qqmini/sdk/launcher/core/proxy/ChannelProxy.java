// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.proxy;

import android.app.Activity;

/**
 * Requests the SDK sends to the host's server. The two app-info requests are the host's to
 * answer; the others default to the answer of a host without that service (a failed result).
 */
public abstract class ChannelProxy {
    public abstract boolean getAppInfoById(String appId, String entryPath, String envVersion, AsyncResult result);

    public abstract boolean getAppInfoByLink(String link, int linkType, AsyncResult result);

    /** Server time in ms; the device clock when the host has none. */
    public long getServerTime() {
        return System.currentTimeMillis();
    }

    public void setActivity(Activity activity) {
    }

    public boolean queryMiniGameUserAgreement(String appId, AsyncResult result) {
        return fail(result);
    }

    public boolean signMiniGameUserAgreement(String appId, String version, AsyncResult result) {
        return fail(result);
    }

    public boolean useUserApp(String appId, int verType, int source, String scene, String via, Object extInfo, AsyncResult result) {
        return fail(result);
    }

    private static boolean fail(AsyncResult result) {
        if (result != null) {
            result.onReceiveResult(false, null);
        }
        return false;
    }
}
