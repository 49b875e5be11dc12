/*
 * Runs request blocks as coroutines in one MainScope and routes their non-cancellation exceptions
 * to a per-call fail callback. cancel() stops every block started here, and after that the scope
 * starts no new work.
 */
package com.evledex.ktl.net

import com.evledex.ktl.D
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class HttpScope{
    val scope = MainScope()

    fun cancel(){
        scope.cancel()
    }

    fun http(block : suspend CoroutineScope.() ->Unit) : HttpResult{
        val result = HttpResult()
        // launch dispatches to the main thread instead of running at once, so a fail callback set
        // right after http returns is already in place when the block runs.
        scope.launch {
            try {
                // coroutineScope waits for coroutines started inside block and rethrows their
                // failures here, so the catch also sees failures from child coroutines.
                coroutineScope{
                    block.invoke(this)
                }
            }catch (e : Exception){
                // Cancellation is passed to D with a tag and never reaches fail.
                if(e is CancellationException){//协程被手动取消
                    D("httpscope","child scope canceled")
                }else{//异常处理
                    result.cacheException(e)
                }
            }
        }
        return result
    }

    class HttpResult{
        private var failCallback : ((Exception)->Unit)? = null

        fun fail(callback:(Exception)->Unit){
            failCallback = callback
        }

        /**
         * If fail has not been called yet, the exception is dropped. A second fail call replaces
         * the first callback.
         */
        fun cacheException(e:Exception){
            failCallback?.invoke(e)
        }
    }
}
