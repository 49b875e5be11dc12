/*
 * Shows a mission's progress in a dialog sized to 0.7 of the window. initView asks the presenter
 * for the mission's progress and shows a global loading dialog. The presenter answers through
 * responseProgress, which dismisses the loading dialog. It then fills the content, progress and
 * date texts, or toasts and closes when the result is null.
 */
package com.evledex.uis.widget

import android.content.Context
import android.widget.TextView

import com.evledex.R
import com.evledex.ktl.toast
import com.evledex.ktl.mvp.contract.TaskProgressContract
import com.evledex.ktl.mvp.contract.TaskProgressPresenter
import com.evledex.ktl.ui.KDialog
import com.evledex.tos.TaskProgressTo
import com.evledex.util.DialogHelper
import com.evledex.util.UiUtil

class TaskProgressDialog(context: Context, val missionId: Int) : KDialog(context, R.style.dialog_transparent), TaskProgressContract.TaskProgressView {
    override fun bindContentView(): Int = R.layout.dialog_task_info

    /**
     * The presenter gets this dialog as its view and reports back through responseProgress.
     */
    val presenter = TaskProgressPresenter(this)

    override fun initView() {
        UiUtil.setWindowsRatio(window, 0.7f)
        presenter.requestProgress(missionId)
        DialogHelper.showLoadingDialog(null, "加载中")
    }

    override fun responseProgress(progress: TaskProgressTo?) {
        DialogHelper.dismissLoadingDialog()
        // A null result is the failure case: the dialog closes without showing any fields.
        if (progress == null) {
            "任务进度获取失败".toast(context)
            dismiss()
            return
        }
        findViewById<TextView>(R.id.dti_tv_task_content).let {
            it.text = progress.mission
        }
        findViewById<TextView>(R.id.dti_tv_task_progress).let {
            it.text = progress.currentProgress
        }
        findViewById<TextView>(R.id.dti_tv_task_time).let {
            it.text = progress.applyDate
        }
    }

    companion object {
        @JvmStatic
        fun show(context: Context, missionId: Int) {
            TaskProgressDialog(context, missionId).show()
        }
    }
}
