/*
 * Describes a token refresh request for one openid. It gives the path and a JSON body with
 * platform_id and openid, built when RequestTask runs.
 */
package oauth;

import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy;
import com.tencent.qqmini.sdk.launcher.log.QMLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class RefreshTokenRequest extends net.Logger2 {
    public final String openId;

    public RefreshTokenRequest(String str) {
        this.openId = str;
    }

    @Override
    public final String getRequestPath() {
        return "/channel_sdk_oauth/refresh_token";
    }

    @Override
    public final String getRequestJsonString() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("platform_id", ProxyManager.get(MiniAppProxy.class).getPlatformId());
            // A null openId leaves the key out, because JSONObject.put removes a key given null. A
            // JSONException only logs, and the partial body is still sent.
            jSONObject.put("openid", this.openId);
        } catch (JSONException th) {
            QMLog.e("RefreshTokenRequest", "getRequestJsonString throw e:", th);
        }
        return jSONObject.toString();
    }
}
