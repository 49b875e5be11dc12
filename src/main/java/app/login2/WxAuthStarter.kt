/*
 * Starts WeChat diff-device OAuth on the UI thread with the fetched signature, registering the
 * dialog as listener for QR and result events.
 */
package app.login2

class WxAuthStarter(
    private val callback: QrCodeFetchCallback, private val nonceStr: String, private val timestamp: String, private val signature: String
) : Runnable {
    override fun run() {
        com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory.getDiffDevOAuth().auth(
            callback.config.wxOpenAppId, "snsapi_userinfo", nonceStr, timestamp.toString(),
            signature, callback.fetch.dialog
        )
    }
}
