/*
 * Parses the raw response into rType with Gson and passes it to the typed onSuccess; any
 * exception, including one thrown by that typed onSuccess, becomes onFailure(402).
 */
package com.evledex.oaidfacade.net

import com.google.gson.Gson
import java.lang.reflect.Type

abstract class GsonHttpCallback<R>(private val rType: Type) : IHttpCallback {
    override fun onSuccess(response: String?) {
        try {
            val result: R = Gson().fromJson(response, rType)
            onSuccess(result)
        } catch (e: Exception) {
            e.printStackTrace()
            onFailure(402, "parse error")
        }
    }

    abstract fun onSuccess(result: R)
}
