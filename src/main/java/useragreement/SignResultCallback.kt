/*
 * Receives the result of signing the agreement and applies it on the UI thread. On success it
 * closes the dialog, stores consent under the same ua_<openId>_<appId> key the manager reads, and
 * releases the game by calling back true. On failure it shows a short toast on the activity and
 * leaves the dialog open without calling the caller's callback.
 */
package useragreement

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import com.tencent.qqmini.sdk.core.manager.ThreadManager
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.AppLoaderFactory
import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.widget.MiniToast
import org.json.JSONObject

internal class SignResultCallback(
    private val dialog: DialogInterface,
    private val appId: String,
    private val activity: Activity,
    private val callback: (Boolean) -> Unit
) : AsyncResult {
    override fun onReceiveResult(success: Boolean, result: JSONObject?) {
        // Posted to the UI handler because the dialog and the toast are touched here, whichever
        // thread delivers the result.
        ThreadManager.getUIHandler().post {
            if (success) {
                dialog.dismiss()
                // 更新sp
                val openId = ProxyManager.get(MiniAppProxy::class.java).account
                AppLoaderFactory.g().context.getSharedPreferences(
                    "minigame_user_agreement",
                    Context.MODE_PRIVATE
                ).edit().putBoolean("ua_${openId}_$appId", true).apply()
            } else {
                QMLog.d(UserAgreementManager.TAG, "signMiniGameUserAgreement fail")
                val msg = "请求失败，请稍候再试"
                MiniToast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
            if (success) callback.invoke(true)
        }
    }

}
