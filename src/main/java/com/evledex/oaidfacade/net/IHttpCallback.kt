/*
 * Receives either a request's raw response text or an error code and message.
 */
package com.evledex.oaidfacade.net

interface IHttpCallback {
    fun onSuccess(response: String?)

    /**
     * @param code 错误码
     */
    fun onFailure(code: Int, msg: String?)
}
