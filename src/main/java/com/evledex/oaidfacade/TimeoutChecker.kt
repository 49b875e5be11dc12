/*
 * Schedules a per-task timeout on the main looper. check posts a runnable that calls onTimeout
 * only if the task is not done and then forgets it. remove cancels the pending runnable.
 */
package com.evledex.oaidfacade

import android.os.Handler
import android.os.Looper

object TimeoutChecker {
    private val runnableMap: MutableMap<TimeoutCheckable, Runnable> =
        HashMap<TimeoutCheckable, Runnable>()
    private val handler: Handler = Handler(Looper.getMainLooper())

    fun check(delayMillis: Long, task: TimeoutCheckable) {
        val runnable = Runnable {
            if (!task.isDone) {
                task.onTimeout()
            }
            remove(task)
        }
        handler.postDelayed(runnable, delayMillis)
        // A second check for the same task replaces this entry. remove then cancels only the
        // latest runnable, and the earlier one still fires.
        runnableMap[task] = runnable
    }

    fun remove(task: TimeoutCheckable) {
        val runnable = runnableMap.remove(task)
        if (runnable != null) {
            handler.removeCallbacks(runnable)
        }
    }
}
