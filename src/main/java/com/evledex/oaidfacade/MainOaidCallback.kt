/*
 * OaidCallback that posts each result onto the main looper, so subclasses get onMainOaidResult on
 * the main thread after onOaidResult returns.
 */
package com.evledex.oaidfacade

import android.os.Handler
import android.os.Looper

abstract class MainOaidCallback : OaidCallback {

    /**
     * Built on the first result, not at construction.
     */
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    final override fun onOaidResult(code: Int, msg: String?, oaid: String?, vaid: String?,
                              aaid: String?) {
        mainHandler.post {
            onMainOaidResult(code, msg, oaid, vaid, aaid)
        }
    }

    abstract fun onMainOaidResult(code: Int, msg: String?, oaid: String? = null,
                            vaid: String? = null,
                            aaid: String? = null)
}
