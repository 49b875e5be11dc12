/*
 * Handles the reply to the QR-code signing request. On success it reads nonce_str, timestamp and
 * signature from the JSON, and if all three are non-empty it posts a WxAuthStarter to the UI
 * handler to begin WeChat QR authorization. Otherwise it closes the dialog through
 * notifyLoginResult with code 4.
 */
package app.login2

import com.tencent.qqmini.minigame.opensdk.config.OpenSdkConfig
import com.tencent.qqmini.sdk.core.manager.ThreadManager
import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult
import com.tencent.qqmini.sdk.launcher.log.QMLog
import oauth.ChannelSdkOauthUtils
import org.json.JSONObject

class QrCodeFetchCallback(val fetch: WxQrCodeFetchTask, val config: OpenSdkConfig) :
    AsyncResult {
    override fun onReceiveResult(isSuccess: Boolean, resultJson: JSONObject?) {
        QMLog.d(
            "WxQRCodeLoginDialog", "getQrCode" + " isSuccess:" + isSuccess + ", result:" + resultJson
        )
        if (isSuccess) {
            // A success reply is expected to carry a JSON body. optString falls back to null, so a
            // missing key fails the empty check below instead of passing a default string.
            val nonceStr = resultJson!!.optString("nonce_str", null as String?)
            val timestamp = resultJson.optString("timestamp", null as String?)
            val signature = resultJson.optString("signature", null as String?)
            QMLog.d(
                "WxQRCodeLoginDialog",
                "getQrCode nonceStr:" + nonceStr + ", timestamp:" + timestamp + ", signature:" + signature
            )
            if (!nonceStr.isNullOrEmpty() && !timestamp.isNullOrEmpty() && !signature.isNullOrEmpty()) {
                ThreadManager.getUIHandler().post(WxAuthStarter(this, nonceStr, timestamp, signature))
            } else {
                WxQrCodeLoginDialog.notifyLoginResult(fetch.dialog, null, 4, "二维码code结果异常")
            }
        } else {
            ChannelSdkOauthUtils.showToast(fetch.dialog.context, "请先安装微信后再尝试登录。")
            WxQrCodeLoginDialog.notifyLoginResult(fetch.dialog, null, 4, "二维码code请求失败")
        }
    }
}
