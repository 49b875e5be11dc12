/*
 * When an exception occurs, passes null task progress to the view.
 */
package app.mvp.contract

import com.evledex.ktl.mvp.contract.TaskProgressPresenter

class TaskProgressErrorHandler(private val presenter: TaskProgressPresenter):(Exception)->Unit{

    override fun invoke(it: Exception) {
        presenter.view.showTaskProgress(null)
    }
}
