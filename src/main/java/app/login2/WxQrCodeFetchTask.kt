/*
 * Started from the dialog's onCreateView, it checks the stored open SDK config. When WeChat or
 * general OAuth is enabled, it sends the QR-code login request, and the reply goes to
 * QrCodeFetchCallback.
 */
package app.login2

import com.tencent.qqmini.minigame.manager.MiniGameOpenSdkDataStorage
import com.tencent.qqmini.minigame.opensdk.config.OpenSdkConfig
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy
import com.tencent.qqmini.sdk.launcher.log.QMLog
import oauth.ChannelSdkOauthUtils
import oauth.WxQrCodeLoginRequest

class WxQrCodeFetchTask(val dialog: WxQrCodeLoginDialog) : Runnable {
    override fun run() {
        val config: OpenSdkConfig? = MiniGameOpenSdkDataStorage.getOpenSdkConfig()
        // Fails when there is no config, or when both isUseOauth and isWxOauth are false. The
        // toast appears only in debug builds, but the log and the code 4 result happen in every
        // failing case.
        if (config == null || !config.isUseOauth && !config.isWxOauth) {
            val isDebug = ProxyManager.get(
                MiniAppProxy::class.java
            ).isDebugVersion
            if (isDebug) {
                ChannelSdkOauthUtils.showToast(dialog.activity, "互联登录未初始化，请调用init初始化")
            }
            QMLog.e("WxQRCodeLoginDialog", "互联登录未初始化，请调用init初始化")
            WxQrCodeLoginDialog.notifyLoginResult(dialog, null, 4, "互联登录未初始化，请调用init初始化")
        } else {
            val request = WxQrCodeLoginRequest()
            ChannelSdkOauthUtils.sendRequest(request, QrCodeFetchCallback(this, config))
        }
    }
}
