/*
 * Reads header lines from a buffered source up to the first empty line and returns them as OkHttp
 * Headers.
 */
package net.selrelio

import okio.BufferedSource
import okhttp3.Headers

class HeaderReader(val source: BufferedSource) {
    // Remaining number of header bytes that may still be read
    var byteLimit: Long = 1024 * 256

    fun readHeaders(): Headers {
        val headerBuilder = Headers.Builder()
        while (true) {
            val headerLine = source.readUtf8LineStrict(byteLimit)
            // Shrinks the limit for the next line by this line's character count.
            byteLimit -= headerLine.length

            if (headerLine.isEmpty()) break
            headerBuilder.add(headerLine)
        }
        return headerBuilder.build()
    }
}
