/*
 * Loads one task's progress by taskId and shows its mission, current progress and apply date.
 * setupViews launches the loader's request through the presenter with a TaskProgressErrorHandler
 * attached, and shows the shared loading dialog. onTaskProgressLoaded hides that dialog, then
 * either fills the three text views or, for a null result, toasts and dismisses.
 */
package app.dialog

import android.content.Context
import android.widget.TextView
import android.widget.Toast
import app.base.BaseDialog
import app.mvp.contract.TaskProgressErrorHandler
import app.mvp.contract.TaskProgressLoader
import app.mvp.contract.TaskProgressView
import app.util.DialogUtil
import app.util.UiUtils
import com.dorrevik.syg.R
import com.evledex.ktl.mvp.contract.TaskProgressPresenter
import com.evledex.tos.TaskProgressTo

class TaskProgressDialog(context: Context, val taskId: Int)
    : BaseDialog(context, R.style.dialog_transparent), TaskProgressView {

    val presenter = TaskProgressPresenter(this)

    override fun getLayoutId(): Int {
        return R.layout.dialog_task_info
    }

    override fun setupViews() {
        UiUtils.setDialogWidthRatio(window, 0.7f)
        val loader = TaskProgressLoader(taskId, presenter)
        // errorHandler is set on the value launch returns, immediately after launching.
        presenter.launch { loader.requestProgress() }.errorHandler = TaskProgressErrorHandler(presenter)
        // The loading dialog is shown after the launch call, and onTaskProgressLoaded dismisses it
        // on both outcomes.
        DialogUtil.showLoadingDialog(null, "加载中")
    }

    override fun onTaskProgressLoaded(to: TaskProgressTo?) {
        DialogUtil.dismissLoadingDialog()
        to?.let {
            val tvInfo = findViewById<TextView>(R.id.dti_tv_task_content)
            val tvProgress = findViewById<TextView>(R.id.dti_tv_task_progress)
            val tvTime = findViewById<TextView>(R.id.dti_tv_task_time)
            tvInfo!!.text = to.mission
            tvProgress!!.text = to.currentProgress
            tvTime!!.text = to.applyDate
        } ?: let {
            Toast.makeText(context, "任务进度获取失败", Toast.LENGTH_SHORT).show()
            dismiss()
        }
    }

    companion object {

        const val defaultCode = 0
    }
}
