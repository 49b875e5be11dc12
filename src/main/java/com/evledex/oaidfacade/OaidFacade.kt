package com.evledex.oaidfacade

import android.content.Context
import android.util.Log

internal const val TAG = "OaidFacade"

/**
 * Logs at info level under the shared OaidFacade tag.
 */
internal fun log(msg: String) {
    Log.i(TAG, msg)
}

/**
 * Reads the device's OAID through the OAID SDK. A refused certificate is renewed through the cert
 * provider when it can be: the caller then gets 198 at once, and the provider queries again.
 */
object OaidFacade {

    /** The SDK refused the app's certificate. */
    private const val CODE_CERT_ERROR = 1008616

    /** A renewed certificate is on its way; a final result follows. */
    private const val CODE_CERT_UPDATING = 198

    private val sdk: OaidSdk = OaidSdkImplStub()

    private var certProvider: OaidCertProvider? = null

    fun setOaidCertProvider(provider: OaidCertProvider?) {
        certProvider = provider
    }

    @JvmStatic
    fun getOaid(context: Context, callback: OaidCallback) {
        val handler = IdentifierListenerHandler(callback)
        val code = sdk.initSdk(context, handler)
        log("initSdk: $code")
        when (code) {
            // The ids come later through the handler.
            1008614, 0 -> return
            CODE_CERT_ERROR -> {
                if (certProvider?.canUpdateCert() == true) {
                    handler.deliver(CODE_CERT_UPDATING, "cert updating")
                } else {
                    handler.deliver(code, "cert error")
                }
            }
            else -> handler.deliver(code, "init sdk failed")
        }
    }
}
