/*
 * Holds a request URL and parameters; encryptParams returns params unchanged.
 */
package com.evledex.oaidfacade.net

/**
 * 接口实体
 */
class ApiEntity(val url: String, val params: Map<String, String>?) {
    val encryptParams: Map<String, String>?
        get() = params
}
