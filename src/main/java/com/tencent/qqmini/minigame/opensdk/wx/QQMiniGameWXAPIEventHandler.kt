/*
 * Receives WeChat OpenSDK callbacks for an entry screen and turns them into a login result or a
 * share result. handleWxIntent lets the WeChat API dispatch the intent to onReq or onResp on this
 * object. For an auth response, onResp checks for a proxy, for a failed response without a code,
 * and for the stored login state before it passes the code to the proxy's wxAuth. Each of these
 * paths sets loggingIn first. onBackPressed and onDestroy report only while loggingIn is still
 * false, so leaving the screen without any response still produces a login callback.
 */
package com.tencent.qqmini.minigame.opensdk.wx

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager
import com.tencent.qqmini.minigame.opensdk.proxy.MiniGameOpenSdkProxy
import com.tencent.qqmini.sdk.core.manager.ThreadManager
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import oauth.ChannelSdkOauthUtils
import wxauth.WxAuthCallback

/**
 * 微信分享、登录等的API是[com.tencent.mm.opensdk.openapi.IWXAPI]
 * 回调是[com.tencent.mm.opensdk.openapi.IWXAPIEventHandler]，由这个类来实现
 *
 */
public class QQMiniGameWXAPIEventHandler(context: Context) : IWXAPIEventHandler {
    /**
     * Held weakly for onResp, which stops silently once the context is gone. hostContext holds the
     * same object strongly for getContext, back and destroy.
     */
    private val contextRef: WeakReference<Context>

    private val hostContext: Context

    private var wxApi: IWXAPI? = null
    private var loginInfo: OpenSdkLoginInfo? = null
    /**
     * Set only by the failure branches of onResp, and passed along with every later
     * callbackLoginResult.
     */
    private var loginErrorMsg: String? = null

    /**
     * Set once wxAuth has been dispatched or a result has been reported. From then on, back and
     * destroy no longer report a result.
     */
    protected var loggingIn: AtomicBoolean = AtomicBoolean(false)

    init {
        contextRef = WeakReference(context)
        hostContext = context
    }

    public fun getContext(): Context {
        return hostContext
    }

    public fun handleWxIntent(intent: Intent): Boolean {
        QMLog.d(
            TAG,
            "handleWxIntent",
        )
        // The API is fetched again for each intent. If it is null, the intent is reported as
        // unhandled and no callback runs.
        wxApi = WXOpenSDKHelper.getWXAPI(hostContext)
        return wxApi?.handleIntent(intent, this) ?: false
    }

    public fun onBackPressed() {
        QMLog.d(
            TAG,
            "onBackPressed",
        )
        // Reports the same true-flag result used for an auth response with no code, unless a result
        // was already reported or an auth exchange is in flight.
        if (!loggingIn.get()) {
            WXEntryActivityHelper.callbackLoginResult(hostContext, loginInfo, true, loginErrorMsg)
        }
    }

    public fun onDestroy() {
        QMLog.d(
            TAG,
            "onDestroy",
        )
        // onBackPressed does not set loggingIn, so when no result was reported, a back press
        // followed by destroy calls callbackLoginResult twice.
        if (!loggingIn.get()) {
            WXEntryActivityHelper.callbackLoginResult(hostContext, loginInfo, true, loginErrorMsg)
        }
    }

    override public fun onReq(req: BaseReq?) {
        QMLog.d(
            TAG,
            "onReq:$req",
        )
    }

    override public fun onResp(resp: BaseResp?) {
        QMLog.d(
            TAG,
            "onResp type:" + resp?.type,
        )
        if (resp != null && resp.type == ConstantsAPI.COMMAND_SENDAUTH && resp is SendAuth.Resp) {
            val authResp = resp
            // Returning here reports nothing and leaves loggingIn false, so the report is left to
            // onBackPressed or onDestroy.
            val context: Context = contextRef.get() ?: return
            val proxy =
                ProxyManager.get(
                    MiniGameOpenSdkProxy::class.java,
                )
                    ?: run {
                        // Only the toast goes through the UI handler. The failure is still
                        // reported with false right away on the current thread.
                        ThreadManager.getUIHandler().post(
                            Runnable {
                                ChannelSdkOauthUtils.showToast(
                                    context,
                                    "没有找到proxy实现类",
                                )
                            },
                        )
                        loginErrorMsg = "没有找到proxy实现类"
                        loggingIn.set(true)
                        WXEntryActivityHelper.callbackLoginResult(
                            context,
                            loginInfo,
                            false,
                            loginErrorMsg,
                        )
                        return
                    }
            // Both conditions must hold, so a failed result that carries a code still goes on to
            // the state check.
            if (!authResp.authResult && TextUtils.isEmpty(authResp.code)) {
                loggingIn.set(true)
                WXEntryActivityHelper.callbackLoginResult(context, loginInfo, true, loginErrorMsg)
                return
            }
            val loginState = OpenSdkLoginManager.getWxLoginState()
            // The stored state must equal the response state, and a missing stored state fails as
            // well. For example, stored null against resp.state "abc" takes this branch.
            if (loginState == null || loginState != authResp.state) {
                ChannelSdkOauthUtils.showToast(
                    context,
                    "微信登录失败[" + authResp.code + "]",
                )
                QMLog.e(
                    "BaseWXEntryActivity",
                    "handleAuth break! req.state:$loginState, resp.state:${authResp.state}",
                )
                loggingIn.set(true)
                loginErrorMsg = "loginState校验失败"
                WXEntryActivityHelper.callbackLoginResult(context, loginInfo, false, loginErrorMsg)
            } else {
                // loggingIn is set before dispatch so that a back press or destroy during the
                // exchange reports nothing. The result is left to WxAuthCallback.
                loggingIn.set(true)
                QMLog.d(TAG, "handleWxAuth")
                proxy.wxAuth(context, authResp.code, WxAuthCallback(this, authResp, context))
            }
        } else if (resp != null && resp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (resp is SendMessageToWX.Resp) {
                // Share results need no proxy. The context passed here may be null once the weak
                // reference has been cleared.
                WXEntryActivityHelper.handleShareResult(contextRef.get(), resp)
            }
        }
    }

    public companion object {
        private val TAG: String = "QQMiniGameWXAPIEventHandler"
    }
}
