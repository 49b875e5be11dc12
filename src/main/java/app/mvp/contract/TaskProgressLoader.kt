package app.mvp.contract

import api.BaseApi
import com.evledex.ktl.mvp.contract.TaskProgressPresenter

/**
 * Loads the progress of one task for the task progress dialog.
 */
class TaskProgressLoader(private val taskId: Int, private val presenter: TaskProgressPresenter) {
    suspend fun requestProgress() {
        val response = BaseApi.apiService().taskProgress(taskId)
        // A null response and an unsuccessful one both give the view null.
        val progress = if (response != null && response.success()) response.data else null
        presenter.view.onTaskProgressLoaded(progress)
    }
}
