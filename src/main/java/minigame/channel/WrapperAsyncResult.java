/*
 * Sits between the default channel handler and the caller's AsyncResult. It turns login-state
 * error replies into a retry through MiniGameChannelProxyImpl.checkAccountAndReRequest and passes
 * every other reply through.
 */
package minigame.channel;

import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.request.ProtoBufRequest;

import org.json.JSONObject;

public final class WrapperAsyncResult implements AsyncResult {
    public final MiniGameChannelProxyImpl impl;
    public final AsyncResult result;
    public final ProtoBufRequest request;

    public WrapperAsyncResult(AsyncResult result2, ProtoBufRequest request2, MiniGameChannelProxyImpl miniGameChannelProxyImpl) {
        this.impl = miniGameChannelProxyImpl;
        this.result = result2;
        this.request = request2;
    }

    @Override
    public final void onReceiveResult(boolean success, JSONObject rsp) {
        if (this.result == null) {
            QMLog.w("MiniGameChannelProxyImpl", "WrapperAsyncResult onReceiveResult callback is null!");
            return;
        }
        if (rsp != null) {
            // optInt gives 0 when retCode is missing or not a number, so such replies pass
            // through. -3001 starts the flow as errorType 2 and -1006 as errorType 1, matching the
            // codes callbackAccountInvalid reports back.
            int retCode = rsp.optInt("retCode");
            if (retCode == -3001) {
                this.impl.checkAccountAndReRequest(this.request, 2, this.result);
                return;
            } else if (retCode == -1006) {
                this.impl.checkAccountAndReRequest(this.request, 1, this.result);
                return;
            }
        }
        this.result.onReceiveResult(success, rsp);
    }
}
