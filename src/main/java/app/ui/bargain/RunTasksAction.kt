/*
 * Tick body for TaskScheduler. With no tasks left, it sends stopWhat to end the handler's loop.
 * Otherwise it runs every task from a snapshot of the list, so tasks can remove themselves while
 * running.
 */
package app.ui.bargain

class RunTasksAction(val owner: TaskScheduler) : () -> Unit {
    override fun invoke() {
        if (owner.tasks.isEmpty()) {
            val handler = owner.handler
            val stopWhat = handler.stopWhat
            handler.sendEmptyMessage(stopWhat)
            return
        }
        val iterator = ArrayList(owner.tasks).iterator()
        while (iterator.hasNext()) {
            (iterator.next() as TaskScheduler.Task).run()
        }
    }
}
