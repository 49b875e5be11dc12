/*
 * Receives an OAID result: a code, a message and optional ids.
 */
package com.evledex.oaidfacade

interface OaidCallback {
    fun onOaidResult(code: Int, msg: String?, oaid: String? = null, vaid: String? = null,
                     aaid: String? = null)
}
