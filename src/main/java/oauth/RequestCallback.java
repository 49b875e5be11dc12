/*
 * Receives the outcome of a RequestTask's HTTP call and reports it to that task's AsyncResult. A
 * body that parses as JSON yields true with that object. A failed request or an unparsable body
 * yields false with null, and headers are ignored.
 */
package oauth;

import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy;
import com.tencent.qqmini.sdk.launcher.core.proxy.RequestProxy;
import com.tencent.qqmini.sdk.launcher.log.QMLog;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class RequestCallback implements RequestProxy.RequestListener {
    public final RequestTask task;

    public RequestCallback(RequestTask requestTask) {
        this.task = requestTask;
    }

    @Override
    public final void onRequestFailed(int i, String str) {
        StringBuilder sb = new StringBuilder("onRequestFailed code:");
        sb.append(i);
        sb.append(", errorMsg:");
        sb.append(str);
        QMLog.e(ChannelSdkOauthUtils.TAG, sb.toString());
        RequestTask requestTask = this.task;
        // The failure code and message go only to the log; the caller sees just false and null.
        AsyncResult asyncResult = requestTask.result;
        if (asyncResult != null) {
            asyncResult.onReceiveResult(false, null);
        }
    }

    @Override
    public final void onRequestHeadersReceived(int i, Map<String, List<String>> map) {
    }

    @Override
    public final void onRequestSucceed(int i, byte[] bArr, Map<String, List<String>> map) {
        RequestTask requestTask = this.task;
        try {
            // Decoded with the platform default charset; the raw body is logged only in debug
            // builds.
            String str = new String(bArr);
            if (ProxyManager.get(MiniAppProxy.class).isDebugVersion()) {
                QMLog.i(ChannelSdkOauthUtils.TAG, "onRequestSucceed result:".concat(str));
            }
            JSONObject jSONObject = new JSONObject(str);
            AsyncResult asyncResult = requestTask.result;
            if (asyncResult != null) {
                asyncResult.onReceiveResult(true, jSONObject);
            }
        } catch (Throwable th) {
            // Reached on parse errors and also when the caller's own onReceiveResult throws, in
            // which case that caller is then called again with false and null.
            QMLog.e(ChannelSdkOauthUtils.TAG, "onRequestSucceed map res throw t:", th);
            AsyncResult asyncResult2 = requestTask.result;
            if (asyncResult2 != null) {
                asyncResult2.onReceiveResult(false, null);
            }
        }
    }
}
