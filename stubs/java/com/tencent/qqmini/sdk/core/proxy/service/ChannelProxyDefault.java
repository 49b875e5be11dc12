// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.core.proxy.service;

import android.app.Activity;

import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult;
import com.tencent.qqmini.sdk.launcher.core.proxy.ChannelProxy;
import com.tencent.qqmini.sdk.request.ProtoBufRequest;

import java.lang.ref.WeakReference;

/**
 * Default channel of the SDK: every request goes through handleRequest to the SDK's own server.
 * That server can't be reached from the stand-in, so requests answer failure.
 */
public class ChannelProxyDefault extends ChannelProxy {
    /** The game activity the SDK attached; the stand-in runs no game, so it attaches none. */
    protected WeakReference<Activity> activityWeakReference;

    @Override
    public boolean getAppInfoById(String appId, String entryPath, String envVersion, AsyncResult result) {
        if (result != null) {
            result.onReceiveResult(false, null);
        }
        return false;
    }

    @Override
    public boolean getAppInfoByLink(String link, int linkType, AsyncResult result) {
        if (result != null) {
            result.onReceiveResult(false, null);
        }
        return false;
    }

    public void handleRequest(ProtoBufRequest request, AsyncResult result) {
        if (result != null) {
            result.onReceiveResult(false, null);
        }
    }

    public void dataReport(byte[] data, AsyncResult result) {
        if (result != null) {
            result.onReceiveResult(false, null);
        }
    }
}
