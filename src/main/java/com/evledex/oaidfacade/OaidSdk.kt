/*
 * SDK seam: initSdk takes a listener and returns an Int status code.
 */
package com.evledex.oaidfacade

import android.content.Context

interface OaidSdk {
    fun getIdSupplierOnSupport(cls: Array<Any>): Any?

    fun initSdk(context: Context, listener: IdentifierListenerHandler): Int
}
