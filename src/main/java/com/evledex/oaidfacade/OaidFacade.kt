package com.evledex.oaidfacade

import android.util.Log

internal const val TAG = "OaidFacade"

/**
 * Logs at info level under the shared OaidFacade tag.
 */
internal fun log(msg: String) {
    Log.i(TAG, msg)
}
