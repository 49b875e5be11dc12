/*
 * Callback object that only logs the retry outcome and ignores the message.
 */
package app.torlaza

import com.tencent.qqmini.sdk.launcher.log.QMLog

object RetryGameCallback : (Boolean, String) -> Unit {
    override fun invoke(isSuccess: Boolean, msg: String) {
        QMLog.d("TorlaZaPage", "onRetryGame isSuccess:$isSuccess")
    }

}
