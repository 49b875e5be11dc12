/*
 * Describes the request for a QR-code login signature: its path and a JSON body built when
 * RequestTask runs.
 */
package oauth;

import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy;
import com.tencent.qqmini.sdk.launcher.log.QMLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class WxQrCodeLoginRequest extends net.Logger2 {
    @Override
    public final String getRequestPath() {
        return "/channel_sdk_wx_token/get_qr_code_signature";
    }

    @Override
    public final String getRequestJsonString() {
        JSONObject jSONObject = new JSONObject();
        try {
            // The platform id goes under channel_id here, not under platform_id as in the other
            // OAuth requests.
            jSONObject.put("channel_id", ProxyManager.get(MiniAppProxy.class).getPlatformId());
        } catch (JSONException th) {
            QMLog.e("WXQrCodeLoginRequest", "getRequestJsonString throw ", th);
        }
        return jSONObject.toString();
    }
}
