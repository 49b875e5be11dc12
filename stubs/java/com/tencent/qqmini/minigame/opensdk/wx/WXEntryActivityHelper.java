// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.minigame.opensdk.wx;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** Hands WeChat login and share answers back to the waiting login dialog and share helper. */
public class WXEntryActivityHelper {
    public static final String ACTION_WX_LOGIN = "mini_game_wx_login_action";

    /** Broadcasts the login result to the dialog waiting for it. */
    public static void callbackLoginResult(Context context, OpenSdkLoginInfo loginInfo, boolean isSuccess, String errMsg) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_WX_LOGIN);
        intent.setPackage(context.getPackageName());
        intent.putExtra("key_is_success", isSuccess);
        intent.putExtra("key_open_sdk_login_info", loginInfo);
        intent.putExtra("key_err_msg", errMsg);
        context.sendBroadcast(intent);
    }

    public static void handleShareResult(Context context, SendMessageToWX.Resp resp) {
        QMLog.i("WXEntryActivityHelper", "share result " + (resp == null ? "null" : resp.errCode + " " + resp.errStr));
    }

    /**
     * Reads the host server's WeChat login answer, e.g.
     * {"appid":"wx..","openid":"o..","access_token":"..","expires_in":7200}.
     */
    public static OpenSdkLoginInfo wxJsonToOpenSdkLoginInfo(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        OpenSdkLoginInfo info = new OpenSdkLoginInfo();
        info.setLoginType(1);
        info.setAppId(o.optString("appid", null));
        info.setPayOpenId(o.getString("openid"));
        info.setPayAccessToken(o.optString("access_token", null));
        info.setExpiresTime(System.currentTimeMillis() + o.optLong("expires_in", 0L) * 1000L);
        return info;
    }
}
