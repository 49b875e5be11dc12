/*
 * Logs whether a useUserApp request succeeded under the GameRenderUIProxy tag and ignores the
 * returned JSON.
 */
package com.tencent.qqmini.minigame.render

import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult
import com.tencent.qqmini.sdk.launcher.log.QMLog

import org.json.JSONObject

object UseUserAppCallback : AsyncResult {
    override fun onReceiveResult(isSuccess: Boolean, result: JSONObject?) {
        QMLog.i("GameRenderUIProxy", "---startApp---- useUserApp isSuccess = $isSuccess")
    }
}
