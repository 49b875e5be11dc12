package app.api

import com.evledex.ktl.net.HttpApi
import com.evledex.ktl.net.MainApi
import com.evledex.ktl.net.getData
import com.evledex.tos.ResponseTO
import kotlinx.coroutines.Deferred

/**
 * Holds the coroutine service of the main server.
 */
object ApiHolder {
    @JvmStatic
    val appUrls: MainApi
        get() = HttpApi.main()
}

/**
 * The data of a successful response, or null when the response is missing, failed or empty.
 */
suspend fun <T> Deferred<ResponseTO<T>?>.awaitResult(): T? = getData()
