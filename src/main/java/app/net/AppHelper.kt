package app.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Helpers of the newer code that b5.AppHelper has not: coroutine starters.
 */
object AppHelper {

    /** Starts block in scope and returns its result as a Deferred. */
    @JvmStatic
    fun <T> asyncCoroutine(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Deferred<T> {
        return scope.async(block = block)
    }

    @JvmStatic
    fun launchCoroutine(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job {
        return scope.launch(block = block)
    }

    /** Runs block on context and returns its result. */
    @JvmStatic
    suspend fun <T> executeWithContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T {
        return withContext(context, block)
    }
}
