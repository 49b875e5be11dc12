package app.common

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

/**
 * Thin static wrappers over the coroutine intrinsics, for callers that start a coroutine by hand.
 */
object CoroutineHelpers {
    @JvmStatic
    fun <T> intercept(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()

    @JvmStatic
    fun failure(exception: Throwable): Result<Any?> = Result.failure(exception)

    @JvmStatic
    fun addSuppressed(cause: Throwable, suppressed: Throwable) {
        if (cause !== suppressed) {
            cause.addSuppressed(suppressed)
        }
    }
}
