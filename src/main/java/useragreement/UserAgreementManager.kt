/*
 * Gates a mini-game launch on its user agreement. checkUserAgreement first reads a remote toggle,
 * then a consent flag in shared preferences kept per account and app. Without the flag it queries
 * the channel proxy, and the chain of AgreementCallback, AgreementResultParser and
 * AgreementCheckRunnable may show the dialog before calling back. With the flag it calls back true
 * at once and queries again only to clear the flag if signing is required again.
 */
package useragreement

import android.app.Activity
import android.content.Context
import com.tencent.qqmini.sdk.core.manager.ThreadManager
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.AppLoaderFactory
import com.tencent.qqmini.sdk.launcher.core.proxy.ChannelProxy
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy
import com.tencent.qqmini.sdk.launcher.core.proxy.WnsConfigProxy
import com.tencent.qqmini.sdk.launcher.log.QMLog

/**
 * 用户协议
 */
internal object UserAgreementManager {
    fun checkUserAgreement(
        activity: Activity,
        appId: String,
        callback: (Boolean) -> Unit
    ) {
        val wnsConfigProxy = ProxyManager.get(WnsConfigProxy::class.java)
        // A missing config proxy counts as switched off.
        val enable = wnsConfigProxy?.getToggleEnableStatus("minigame_user_agreement", false) ?: false
        QMLog.d(TAG, "UserAgreementSwitch val = $enable")
        if (!enable) {
            // 没打开开关，表示始终不显示
            callback.invoke(true)
            return
        }

        // 用户账号
        val miniAppProxy = ProxyManager.get(MiniAppProxy::class.java)
        val openId = miniAppProxy.account
        // The key joins the account and the appId, so consent is kept separately for each account
        // in each game.
        val isSave = AppLoaderFactory.g().context.getSharedPreferences(
            "minigame_user_agreement",
            Context.MODE_PRIVATE
        ).getBoolean("ua_${openId}_$appId", false)

        if (!isSave) {
            // 没已经确认的话需判断协议内容
            val aCallback = AgreementCallback(
                activity = activity,
                appId = appId,
                callback = callback,
                miniAppProxy = miniAppProxy
            )
            val channelProxy = ProxyManager.get(ChannelProxy::class.java)
            channelProxy.queryMiniGameUserAgreement(
                appId,
                AgreementResultParser(aCallback)
            )
            return
        }
        // 确认后
        callback.invoke(true)
        // The game has already been released above; this second query only maintains the flag for
        // later launches.
        QMLog.d(TAG, "checkUserAgreementUpdate,appid:$appId")
        val checkCallback = ClearAgreementAction(appId)
        ProxyManager.get(ChannelProxy::class.java).queryMiniGameUserAgreement(
            appId,
            AgreementResultParser(checkCallback)
        )

    }

    /**
     * Carries what the UI step needs and hands itself to AgreementCheckRunnable, which reads these
     * fields.
     */
    internal class AgreementCallback(
        val activity: Activity,
        val appId: String,
        val callback: (Boolean) -> Unit,
        val miniAppProxy: MiniAppProxy
    ) : (Boolean, UserAgreementData?) -> Unit {
        override fun invoke(success: Boolean, data: UserAgreementData?) {
            // The query result is moved to the UI thread because AgreementCheckRunnable may build
            // and show a dialog.
            val handler = ThreadManager.getUIHandler()
            handler.post(AgreementCheckRunnable(this, success, data))
        }
    }

    const val TAG = "UserAgreementManager"
}
