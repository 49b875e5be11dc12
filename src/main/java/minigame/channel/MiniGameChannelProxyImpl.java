/*
 * Sends mini-game protobuf requests through the default channel handler, with an account check
 * around them. handleRequest fails at once when no MiniAppProxy is registered and starts the
 * account flow when the account is empty. Otherwise it sends the request with a
 * WrapperAsyncResult, which calls checkAccountAndReRequest on login-state error codes. That flow
 * asks MiniGameProxy to handle the invalid account. A reCheck answer resends through reRequest
 * without the wrapper, and an ignore answer reports failure through callbackAccountInvalid.
 */
package minigame.channel;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqmini.sdk.annotation.ProxyService;
import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.core.proxy.service.ChannelProxyDefault;
import com.tencent.qqmini.sdk.launcher.AppLoaderFactory;
import com.tencent.qqmini.sdk.launcher.core.IBaseAppContext;
import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;
import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult;
import com.tencent.qqmini.sdk.launcher.core.proxy.ChannelProxy;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniGameProxy;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.manager.LoginManager;
import com.tencent.qqmini.sdk.request.ProtoBufRequest;

import org.json.JSONObject;

@ProxyService(proxy = ChannelProxy.class)
public final class MiniGameChannelProxyImpl extends ChannelProxyDefault {
    // Sends the request again through the default handler, without the account-check wrapper.
    public static void reRequest(AsyncResult result, ProtoBufRequest request,
            MiniGameChannelProxyImpl miniGameChannelProxyImpl) {
        miniGameChannelProxyImpl.superHandleRequest(request, result);
    }

    /**
     * Reports an account failure with a code matching the server code that WrapperAsyncResult maps
     * from. errorType 1 gives -1006, 2 gives -3001, and any other value gives -1 with "account
     * invalid". For example, a -3001 reply whose user picks ignore reaches the caller again as
     * -3001. Does nothing when result is null.
     */
    public static void callbackAccountInvalid(int errorType, AsyncResult result) {
        if (result != null) {
            JSONObject rst = new JSONObject();
            int retCode = -1;
            String errMsg = "account invalid";
            if (errorType == 1) {
                retCode = -1006;
                errMsg = "\u767b\u5f55\u6001\u4e3a\u7a7a";
            } else if (errorType == 2) {
                retCode = -3001;
                errMsg = "\u767b\u5f55\u6001\u6821\u9a8c\u5931\u8d25";
            }
            try {
                rst.put("retCode", retCode);
                rst.put("errMsg", errMsg);
            } catch (Throwable e) {
                QMLog.e("MiniGameChannelProxyImpl", "callbackAccountInvalid throw:", e);
            }
            result.onReceiveResult(false, rst);
        }
    }

    /**
     * Needs a Context for MiniGameProxy. It takes the held activity if still alive, else the app
     * context in the manager process, else the activity attached to the current runtime. With none
     * of these the request fails through callbackAccountInvalid and is not sent.
     */
    public final void checkAccountAndReRequest(final ProtoBufRequest request, final int errorType,
            final AsyncResult callback) {
        MiniGameProxy miniGameProxy = ProxyManager.get(MiniGameProxy.class);
        // Requests that do not require login, and runs without a MiniGameProxy, skip the check and
        // go straight to the default handler.
        if (miniGameProxy == null || !request.requireLogin()) {
            QMLog.i("MiniGameChannelProxyImpl", "checkAccountAndReRequest MiniGameProxy is null, call supper ignore wrap account check");
            super.handleRequest(request, callback);
            return;
        }
        Context context = null;
        if (this.activityWeakReference == null || this.activityWeakReference.get() == null) {
            if (AppLoaderFactory.g().isManagerProcess()) {
                context = AppLoaderFactory.g().getContext();
            } else {
                IBaseAppContext baseRunTime = AppLoaderFactory.g().getCurrentBaseRuntime();
                if (baseRunTime != null) {
                    context = baseRunTime.getAttachedActivity();
                }
            }
        } else {
            context = this.activityWeakReference.get();
        }
        if (context == null) {
            QMLog.e("MiniGameChannelProxyImpl", "checkAccountAndReRequest context invalid");
            callbackAccountInvalid(errorType, callback);
            return;
        }
        IMiniAppContext mIMiniAppContext = AppLoaderFactory.g().getCurrentBaseRuntime();
        miniGameProxy.handleAccountInvalid(context, mIMiniAppContext != null ? mIMiniAppContext.getMiniAppInfo() : null, errorType, new MiniGameProxy.IMiniGameAccountCallback() {
            @Override
            public void reCheck() {
                QMLog.w("MiniGameChannelProxyImpl", "checkAccountAndReRequest handleAccountInvalid reCheck");
                AsyncResult asyncResult = callback;
                if (asyncResult == null) {
                    QMLog.w("MiniGameChannelProxyImpl", "reCheck callback is null!");
                    return;
                }
                // Resends through the unwrapped handler, so a second login-state error reaches the
                // caller as is and does not start this flow again.
                MiniGameChannelProxyImpl.reRequest(asyncResult, request, MiniGameChannelProxyImpl.this);
            }

            @Override
            public void ignore() {
                QMLog.w("MiniGameChannelProxyImpl", "checkAccountAndReRequest handleAccountInvalid ignore");
                AsyncResult asyncResult = callback;
                if (asyncResult == null) {
                    QMLog.w("MiniGameChannelProxyImpl", "reCheck callback is null!");
                    return;
                }
                MiniGameChannelProxyImpl.callbackAccountInvalid(errorType, asyncResult);
            }
        });
    }

    @Override
    public final void dataReport(byte[] data, AsyncResult callback) {
        // With no logged-in account the report is dropped and no callback runs. The given callback
        // is not passed to the default handler in either case.
        if (!LoginManager.getInstance().isAccountLogin()) {
            return;
        }
        super.dataReport(data, null);
    }

    @Override
    public final void handleRequest(ProtoBufRequest req, AsyncResult callback) {
        MiniAppProxy miniAppProxy = ProxyManager.get(MiniAppProxy.class);
        // Without a registered MiniAppProxy the caller gets retCode -1 and "proxy not register",
        // and nothing is sent.
        if (miniAppProxy == null) {
            if (callback != null) {
                JSONObject rst = new JSONObject();
                try {
                    rst.put("retCode", -1);
                    rst.put("errMsg", "proxy not register");
                } catch (Throwable e) {
                    QMLog.e("MiniGameChannelProxyImpl", "callbackProxyError throw:", e);
                }
                callback.onReceiveResult(false, rst);
            }
            return;
        }
        // An empty or null account is treated as errorType 1, the same as a -1006 reply, before
        // any network call.
        if (TextUtils.isEmpty(miniAppProxy.getAccount())) {
            checkAccountAndReRequest(req, 1, callback);
        } else {
            super.handleRequest(req, new WrapperAsyncResult(callback, req, this));
        }
    }

    /**
     * Lets the static reRequest reach the superclass handler and bypass this class's handleRequest
     * override.
     */
    private void superHandleRequest(ProtoBufRequest request, AsyncResult result) {
        super.handleRequest(request, result);
    }
}
