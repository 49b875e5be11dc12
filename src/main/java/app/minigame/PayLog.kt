/*
 * Logs payment steps at info level; a null message is logged as the text null.
 */
package app.minigame

import com.tencent.qqmini.sdk.launcher.log.QMLog

/**
 * 支付流程日志
 */
object PayLog {
    private const val TAG = "PayLog"

    @JvmStatic
    fun log(msg: String?) {
        QMLog.i(TAG, msg ?: "null")
    }
}
