/*
 * Describes the request for this platform's OAuth app info: its path and a JSON body holding only
 * platform_id, built when RequestTask runs.
 */
package oauth;

import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy;
import com.tencent.qqmini.sdk.launcher.log.QMLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetOauthAppInfoRequest extends net.Logger2 {
    @Override
    public final String getRequestPath() {
        return "/channel_sdk_oauth/get_oauth_app_info";
    }

    @Override
    public final String getRequestJsonString() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("platform_id", ProxyManager.get(MiniAppProxy.class).getPlatformId());
        } catch (JSONException th) {
            QMLog.e("GetOauthAppInfoRequest", "getRequestJsonString throw e:", th);
        }
        return jSONObject.toString();
    }
}
