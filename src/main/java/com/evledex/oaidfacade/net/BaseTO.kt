/*
 * Generic Gson response envelope; success() holds only for code 200, so a missing code field
 * (default 0) counts as failure.
 */
package com.evledex.oaidfacade.net

import com.google.gson.annotations.SerializedName

class BaseTO<T> {
    @SerializedName("code")
    var code: Int = 0

    @SerializedName("msg")
    var msg: String? = null

    @SerializedName("data")
    var data: T? = null

    fun success(): Boolean {
        return code == 200
    }
}
