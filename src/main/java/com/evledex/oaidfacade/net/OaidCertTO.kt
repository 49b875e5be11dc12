/*
 * Gson model of certificate data; expireDate is read as a string while newExpireDate is numeric,
 * and every field stays null when absent.
 */
package com.evledex.oaidfacade.net

import com.google.gson.annotations.SerializedName

class OaidCertTO {
    @SerializedName("expireDate")
    var expireDate: String? = null

    @SerializedName("newExpireDate")
    var newExpireDate: Long? = null

    @SerializedName("content")
    var content: String? = null

    @SerializedName("oaidVersion")
    var oaidVersion: String? = null

}
