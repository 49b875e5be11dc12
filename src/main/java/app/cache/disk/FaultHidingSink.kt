package app.cache.disk

import java.io.IOException
import k8.k_2
import k8.y_2

class FaultHidingSink(
    delegate: y_2,
    val onError: (IOException) -> Unit,
) : k_2(delegate) {

    /**
     * Once set, every later write, flush and close is a no-op, so onError fires at most once.
     */
    var hasErrors = false

    override fun r(source: k8.f, byteCount: Long) {
        if (hasErrors) {
            // Bytes are still consumed from source, so the caller sees the write as done.
            source.skip(byteCount)
            return
        }
        try {
            super.r(source, byteCount)
        } catch (e: IOException) {
            hasErrors = true
            onError(e)
        }
    }

    override fun flush() {
        if (hasErrors) return
        try {
            super.flush()
        } catch (e: IOException) {
            hasErrors = true
            onError(e)
        }
    }

    override fun close() {
        if (hasErrors) return
        try {
            super.close()
        } catch (e: IOException) {
            hasErrors = true
            onError(e)
        }
    }
}
