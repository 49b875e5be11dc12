/*
 * Describes the request that exchanges an OAuth authorization code. It gives the path and a JSON
 * body with platform_id and the code, built when RequestTask runs.
 */
package oauth;

import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy;
import com.tencent.qqmini.sdk.launcher.log.QMLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class TransOauthCodeRequest extends net.Logger2 {
    public final String authCode;

    public TransOauthCodeRequest(String str) {
        this.authCode = str;
    }

    @Override
    public final String getRequestPath() {
        return "/channel_sdk_oauth/trans_oauth_code";
    }

    @Override
    public final String getRequestJsonString() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("platform_id", ProxyManager.get(MiniAppProxy.class).getPlatformId());
            // A null authCode leaves the code key out, since JSONObject.put removes a key given
            // null. A JSONException only logs, and the partial body is still sent.
            jSONObject.put("code", this.authCode);
        } catch (JSONException th) {
            QMLog.e("TransOauthCodeRequest", "getRequestJsonString throw e:", th);
        }
        return jSONObject.toString();
    }
}
