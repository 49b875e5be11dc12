// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.core.proxy.service;

import android.app.Activity;

import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult;
import com.tencent.qqmini.sdk.launcher.core.proxy.ChannelProxy;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.request.ProtoBufRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Default channel of the SDK: every request goes through handleRequest to the SDK's own server.
 * That server can't be reached from the stand-in, so requests answer failure; app-info requests
 * answer from the infos put in with putAppInfo.
 */
public class ChannelProxyDefault extends ChannelProxy {
    /** The game activity the SDK attached; the stand-in runs no game, so it attaches none. */
    protected WeakReference<Activity> activityWeakReference;

    /** Stand-in only: app infos the SDK's server would answer, by app id. */
    private static final Map<String, MiniAppInfo> APP_INFOS = new ConcurrentHashMap<>();

    /** Stand-in only: the SDK's server knows this app (a null app id clears all). */
    public static void putAppInfo(MiniAppInfo info) {
        if (info == null || info.appId == null) {
            APP_INFOS.clear();
        } else {
            APP_INFOS.put(info.appId, info);
        }
    }

    /**
     * A known app id answers as the server does: retCode 0 with the app info object under
     * mini_app_info_data; an unknown one fails.
     */
    @Override
    public boolean getAppInfoById(String appId, String entryPath, String envVersion, AsyncResult result) {
        MiniAppInfo info = appId == null ? null : APP_INFOS.get(appId);
        if (info == null) {
            if (result != null) {
                result.onReceiveResult(false, null);
            }
            return false;
        }
        if (result != null) {
            JSONObject rsp = new JSONObject();
            try {
                rsp.put("retCode", 0);
                rsp.put("errMsg", "");
                rsp.put("mini_app_info_data", info);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            result.onReceiveResult(true, rsp);
        }
        return true;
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
