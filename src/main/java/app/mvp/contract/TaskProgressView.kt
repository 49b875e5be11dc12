package app.mvp.contract

import app.mvp.BaseView
import com.evledex.tos.TaskProgressTo

/**
 * Task progress dialog: a null progress means the load failed.
 */
interface TaskProgressView : BaseView {

    fun onTaskProgressLoaded(to: TaskProgressTo?)

    fun showTaskProgress(to: TaskProgressTo?) {
        onTaskProgressLoaded(to)
    }
}
