// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.proxy;

import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/** Host services that only QQ itself offers. Outside QQ: no OAID. */
public abstract class QQCustomizedProxy {
    /** Answers the device OAID on the result; here there is none (false). */
    public void getOAID(boolean forceRefresh, AsyncResult result) {
        if (result != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("errCode", -1);
            } catch (JSONException ignored) {
            }
            result.onReceiveResult(false, json);
        }
    }

    /** Atta report id and token; none outside QQ. */
    public Pair<String, String> getAttaInfo() {
        return new Pair<>("", "");
    }
}
