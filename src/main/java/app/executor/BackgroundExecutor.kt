package app.executor

import android.os.Handler
import android.os.Looper

/**
 * Posts work from callback threads back to the main thread.
 */
object BackgroundExecutor {
    @JvmField
    val handler = Handler(Looper.getMainLooper())
}
