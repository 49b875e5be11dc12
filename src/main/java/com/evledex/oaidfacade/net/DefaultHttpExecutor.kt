/*
 * Runs each request as a form-encoded POST on a background thread and reports back on the main
 * thread. performRequest hands the work to a thread pool. httpPost encodes the parameters with
 * urlParamsFormat and sends them with the given headers. It returns the decrypted body only for
 * HTTP 200, otherwise null. The callback then gets onFailure(500) for a null or empty result and
 * onSuccess otherwise.
 */
package com.evledex.oaidfacade.net

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.evledex.oaidfacade.log
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class DefaultHttpExecutor : IHttpExecutor {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Zero core threads, no thread cap and a SynchronousQueue: each task takes an idle thread or
     * starts a new one, and idle threads end after 60 seconds.
     */
    private val executorService: ExecutorService = ThreadPoolExecutor(
        0, Int.MAX_VALUE,
        60L, TimeUnit.SECONDS,
        SynchronousQueue(), ThreadFactory { runnable ->
            val key = Thread(runnable, "oaid")
            key.isDaemon = false
            key
        })

    override fun performRequest(
        type: Int,
        url: String?,
        headers: Map<String, String>?,
        params: Map<String, String>?,
        callback: IHttpCallback?
    ) {
        // type is not read; every request is sent as POST.
        executorService.execute(Runnable {
            val r = httpPost(url, headers, params)

            // Posting to the main looper means callbacks run on the UI thread, even though the
            // network work happened on a pool thread.
            mainHandler.post {
                if (callback != null) {
                    if (TextUtils.isEmpty(r)) {
                        callback.onFailure(500, "error response")
                    } else {
                        callback.onSuccess(r)
                    }
                }
            }
        })
    }

    companion object {
        private const val NAME_VALUE_SEPARATOR = "="
        private const val PARAMETER_SEPARATOR = "&"
        /**
         * Milliseconds, used for both connect and read timeouts.
         */
        private const val TIMEOUT = 15000

        /**
         * Hands a response to the callback the way performRequest does: empty means onFailure(500).
         */
        @JvmStatic
        fun deliverResult(callback: IHttpCallback?, r: String?) {
            // Unlike performRequest, this calls the callback on the caller's thread, with no pool
            // or handler.
            if (callback != null) {
                if (TextUtils.isEmpty(r)) {
                    callback.onFailure(500, "error response")
                } else {
                    callback.onSuccess(r)
                }
            }
        }

        private fun httpPost(
            urlStr: String?,
            headers: Map<String, String>?,
            params: Map<String, String>?
        ): String? {
            log("httpPost urlStr:$urlStr")
            var conn: HttpURLConnection? = null
            var result: String? = null
            try {
                // Null params send an empty body.
                val p = if (params != null) urlParamsFormat(params, "UTF-8") else ""
                log("httpPost params:$params")
                val url = URL(urlStr)
                conn = url.openConnection() as HttpURLConnection
                conn.connectTimeout = TIMEOUT
                conn.readTimeout = TIMEOUT
                conn.setDoInput(true)
                conn.doOutput = true
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                conn.setRequestProperty("Charset", "utf-8")
                if (headers != null) {
                    for (entry in headers.entries) {
                        conn.setRequestProperty(entry.key, entry.value)
                    }
                }
                val wr = DataOutputStream(conn.outputStream)
                // writeBytes keeps only the low byte of each char, which is fine because the
                // URL-encoded body is pure ASCII.
                wr.writeBytes(p)
                wr.flush()
                wr.close()
                val code = conn.responseCode
                // Only 200 is read; any other status, and any exception below, leaves result null,
                // which performRequest reports as failure 500.
                if (code == HttpURLConnection.HTTP_OK) {
                    result = conn.inputStream.bufferedReader().use { bufferedReader ->
                        bufferedReader.readText()
                    }
                    result = CodecUtil.decrypt(result)
                    log("httpPost result:$result")
                } else {
                    log("post connection failed, code:" + conn.responseCode + ";url:" + urlStr)
                }
            } catch (e: Exception) {
                log("httpPost Exception:" + e.message)
                e.printStackTrace()
            } finally {
                // disconnect runs on every path, including exceptions.
                if (conn != null) {
                    conn.disconnect()
                }
            }
            return result
        }

        private fun urlParamsFormat(params: Map<String, String>, charset: String): String {
            val buf: StringBuilder = StringBuilder()
            for (name in params.keys) {
                val value: String? = params[name]
                // Entries with an empty name are dropped, while an empty value still emits
                // "name=". For {a: "x y", b: ""} the output is "a=x+y&b=", since URLEncoder turns
                // spaces into plus signs.
                if (!TextUtils.isEmpty(name)) {
                    val nameUrlEncoded = URLEncoder.encode(name, charset)
                    val valueUrlEncoded: String
                    if (!TextUtils.isEmpty(value)) {
                        valueUrlEncoded = URLEncoder.encode(value, charset)
                    } else {
                        valueUrlEncoded = ""
                    }
                    // The separator goes before every entry but the first, so no trailing &
                    // appears.
                    if (buf.length > 0) {
                        buf.append(PARAMETER_SEPARATOR)
                    }
                    buf.append(nameUrlEncoded).append(NAME_VALUE_SEPARATOR)
                        .append(valueUrlEncoded)
                }
            }
            return buf.toString()
        }
    }
}
