package api

import com.evledex.ktl.net.HttpApi
import com.evledex.ktl.net.MainApi
import com.evledex.ktl.net.getData
import com.evledex.tos.ResponseTO
import kotlinx.coroutines.Deferred

/**
 * Entry to the coroutine service of the main server.
 */
object BaseApi {
    @JvmStatic
    fun apiService(): MainApi = HttpApi.main()
}

/**
 * The data of a successful response, or null when the response is missing, failed or empty.
 */
suspend fun <T> Deferred<ResponseTO<T>?>.awaitData(): T? = getData()
