/*
 * Runs after a launch that already relied on stored consent. If the server now reports the
 * agreement as compulsory and unsigned, it sets the stored flag to false, so the next check
 * queries again and can show the dialog.
 */
package useragreement

import android.content.Context
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.AppLoaderFactory
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy

/**
 * 协议需强制签署且尚未签署时，清除本地已同意记录
 */
internal class ClearAgreementAction(private val appId: String) : (Boolean, UserAgreementData?) -> Unit {
    override fun invoke(success: Boolean, data: UserAgreementData?) {
        if (data != null && success && !data.isSigned && data.isCompulsory) {
            val openId = ProxyManager.get(MiniAppProxy::class.java).account
            AppLoaderFactory.g().context.getSharedPreferences(
                "minigame_user_agreement",
                Context.MODE_PRIVATE
            ).edit().putBoolean("ua_${openId}_$appId", false).apply()
        }
    }
}
