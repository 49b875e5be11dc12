/*
 * Contract for sending one request and reporting the outcome through IHttpCallback; GET and POST
 * are the type codes performRequest expects.
 */
package com.evledex.oaidfacade.net

interface IHttpExecutor {
    /**
     * 发起请求
     *
     * @param type 0-GET 1-POST
     */
    fun performRequest(
        type: Int,
        url: String?,
        headers: Map<String, String>?,
        params: Map<String, String>?,
        callback: IHttpCallback?
    )

    companion object {
        const val GET: Int = 0
        const val POST: Int = 1
    }
}
