package com.evledex.oaidfacade

import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier

/**
 * Listener given to the OAID SDK: passes the ids it reads on to the callback, once.
 */
class IdentifierListenerHandler(private val callback: OaidCallback) : IIdentifierListener {

    @Volatile
    var done = false
        private set

    override fun OnSupport(isSupport: Boolean, supplier: IdSupplier?) {
        if (supplier == null) {
            deliver(1008612, "not supported")
        } else {
            deliver(200, "", supplier.oaid)
        }
    }

    fun deliver(code: Int, msg: String?, oaid: String? = null) {
        if (done) {
            return
        }
        done = true
        log("onOaidResult($code, $msg, $oaid)")
        callback.onOaidResult(code, msg, oaid)
    }
}
