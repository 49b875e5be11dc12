/*
 * Runnable that puts PayWebActivity into its error layout and shows an alert with the result's
 * message; closing the alert in any way finishes the activity.
 */
package app.ui.callbacks;

import androidx.appcompat.app.AlertDialog;

import com.evledex.tos.BaseResultTO;
import com.evledex.uis.activities.PayWebActivity;

/**
 * 显示错误对话框任务
 */
public final class ShowErrorDialogTask implements Runnable {
    public final PayWebActivity activity;
    public final BaseResultTO result;

    public ShowErrorDialogTask(PayWebActivity activity, BaseResultTO result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.loadingLayout.showError();
        // The OK button has no listener, yet it still dismisses the dialog, which fires the
        // dismiss listener and so calls finish.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(result.getMsg())
                .setPositiveButton("确定", null)
                .setOnDismissListener(dialog -> activity.finish())
                .create()
                .show();
    }
}
