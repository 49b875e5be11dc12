// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.minigame.opensdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;

import opensdk.login.internal.impl.common.storage.LastLoginInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Open-SDK login state of the SDK: the last login kept on the device, the pending WeChat login
 * state and the flag of a login in progress.
 */
public class OpenSdkLoginManager {
    private static final String SP_NAME = "mini_game_open_sdk_login";

    public static final AtomicBoolean loginFlag = new AtomicBoolean(false);

    private static volatile String wxLoginState;

    /** Answers the login dialog's result on the launcher's receiver: 0 success, 1 failure. */
    public static void callReceiver(ResultReceiver receiver, boolean isSuccess, Bundle reply) {
        loginFlag.set(false);
        if (receiver != null) {
            receiver.send(isSuccess ? 0 : 1, reply);
        }
    }

    /** The last login kept on the device; null when there is none. */
    public static LastLoginInfo getUserInfoFromSp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (!sp.contains("login_type")) {
            return null;
        }
        OpenSdkLoginInfo info = new OpenSdkLoginInfo();
        info.setLoginType(sp.getInt("login_type", 0));
        info.setAppId(sp.getString("app_id", null));
        info.setPayOpenId(sp.getString("open_id", null));
        info.setPayOpenKey(sp.getString("open_key", null));
        info.setPayAccessToken(sp.getString("access_token", null));
        info.setExpiresTime(sp.getLong("expires_time", 0L));
        return new LastLoginInfo(info);
    }

    /** Forgets the kept login. */
    public static void logout(Context context) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static String getWxLoginState() {
        return wxLoginState;
    }

    public static void updateWxLoginState(String state) {
        wxLoginState = state;
    }
}
