package app.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.coroutines.CoroutineContext

/**
 * Helpers of the newer code that b5.AppHelper has not: the recharge ratio and coroutine starters.
 */
object AppHelper {

    /** amount ÷ ratio, rounded half-up to two places. */
    @JvmStatic
    fun divideByRatio(amount: Int, ratio: Float): BigDecimal {
        return BigDecimal(amount).divide(BigDecimal(ratio.toString()), 2, RoundingMode.HALF_UP)
    }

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
