package app.video

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor of the OkHttp client that Glide uses for video covers; requests pass through as
 * they are.
 */
class VideoInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
