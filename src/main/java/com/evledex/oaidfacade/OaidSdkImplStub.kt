/*
 * Implements OaidSdk without doing any work: initialisation returns a fixed code and no ID
 * supplier is offered.
 */
package com.evledex.oaidfacade

import android.content.Context

class OaidSdkImplStub : OaidSdk {
    override fun initSdk(context: Context, handler: IdentifierListenerHandler): Int {
        return 1008615
    }

    override fun getIdSupplierOnSupport(supportedBrands: Array<Any>): Any? {
        return null
    }
}
