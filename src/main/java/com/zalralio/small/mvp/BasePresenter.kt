package com.zalralio.small.mvp

import com.evledex.ktl.net.HttpScope
import kotlinx.coroutines.CoroutineScope

/**
 * Base of the ktl presenters: holds the view and runs requests on the main scope.
 */
open class BasePresenter<V>(val view: V) : Contract.Presenter {

    private val httpScope = HttpScope()

    /**
     * Starts the block on the main scope. The block runs after this returns, so the caller can set
     * errorHandler on the result; an exception thrown by the block is handed to it.
     */
    fun request(block: suspend CoroutineScope.() -> Unit): Request {
        val request = Request()
        httpScope.http(block).fail { request.errorHandler?.invoke(it) }
        return request
    }

    /**
     * Same as request.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Request = request(block)

    class Request {
        var errorHandler: ((Exception) -> Unit)? = null
    }
}
