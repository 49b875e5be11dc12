package app.common

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * Thin static wrappers over the coroutine intrinsics, for callers that start a coroutine by hand.
 */
object CoroutineHelpers {
    @JvmStatic
    fun <T> intercept(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()

    /**
     * Creates, without starting it, a coroutine that runs block with receiver and completes into
     * completion. block must be a suspend lambda with a receiver.
     */
    @JvmStatic
    fun createUnintercepted(
        receiver: Any?,
        completion: Continuation<Any?>,
        block: Function2<Any?, Any?, Any?>
    ): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val suspendBlock = block as suspend Any?.() -> Any?
        return suspendBlock.createCoroutineUnintercepted(receiver, completion)
    }

    @JvmStatic
    fun failure(exception: Throwable): Result<Any?> = Result.failure(exception)

    @JvmStatic
    fun addSuppressed(cause: Throwable, suppressed: Throwable) {
        if (cause !== suppressed) {
            cause.addSuppressed(suppressed)
        }
    }
}
