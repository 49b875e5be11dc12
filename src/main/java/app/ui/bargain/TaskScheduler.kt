/*
 * Shared list of UI tasks refreshed once a minute on the handler's thread. schedule runs a new
 * task immediately, adds it, and starts the loop if it is idle. Each tick calls RunTasksAction,
 * which stops the loop once the list is empty.
 */
package app.ui.bargain

import android.os.Handler
import android.os.Message

class TaskScheduler {

    val tasks = ArrayList<Task>()
    val handler = TaskHandler(RunTasksAction(this))

    fun schedule(task: Task) {
        if (tasks.contains(task)) return

        task.run()
        tasks.add(task)

        if (!handler.scheduled) {
            // The startWhat message only marks the loop as scheduled and queues the first tick a
            // minute later; it runs no tasks, which is why schedule runs the new task directly.
            handler.sendEmptyMessage(handler.startWhat)
        }

        tasks.size
    }

    interface Task {
        fun run()
    }

    class TaskHandler(action: RunTasksAction) : Handler() {

        val action: () -> Unit = action
        val startWhat = 0x125
        val tickWhat = startWhat - 1
        val stopWhat = startWhat - 2
        val intervalMillis = 60 * 1000L
        var scheduled = false

        // stopWhat ends the loop; any other message keeps ticking every intervalMillis
        override fun handleMessage(msg: Message) {
            if (msg.what == stopWhat) {
                scheduled = false
                // Passing null removes every pending message, including the queued tick, so no
                // task runs after a stop.
                removeCallbacksAndMessages(null)
                return
            }
            scheduled = true
            if (msg.what == tickWhat) {
                action.invoke()
            }
            // Every non-stop message queues the next tick, so exactly one tick stays pending while
            // the loop runs.
            sendEmptyMessageDelayed(tickWhat, intervalMillis)
        }
    }

    companion object {
        val instance = TaskScheduler()
    }
}
