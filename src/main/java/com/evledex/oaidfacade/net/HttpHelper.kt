/*
 * Sends requests through a swappable executor, creating a DefaultHttpExecutor on first use.
 */
package com.evledex.oaidfacade.net

object HttpHelper {
    private var executor: IHttpExecutor? = null
    private fun getHttpExecutor(): IHttpExecutor {
        var executor = executor
        // Not synchronized; after setHttpExecutor(null), the next submit creates a fresh default.
        if (executor == null) {
            executor = DefaultHttpExecutor()
            HttpHelper.executor = executor
        }
        return executor
    }

    @JvmStatic
    fun setHttpExecutor(executor: IHttpExecutor?) {
        HttpHelper.executor = executor
    }

    @JvmStatic
    fun submit(url: String, headers: Map<String, String>?, params: Map<String, String>?, callback: IHttpCallback?) {
        // Always passes POST as the type.
        getHttpExecutor().performRequest(
            IHttpExecutor.POST, url, headers,
            params, callback
        )
    }

}
