/*
 * Confirm-button listener for the exit prompt: it closes the clicked dialog, then the owning
 * UpdateDialog, and finishes that dialog's activity when one is set.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.evledex.uis.widget.UpdateDialog;

/**
 * 退出app确定点击监听
 */
public final class ExitConfirmListener implements DialogInterface.OnClickListener {

    public final UpdateDialog owner;

    public ExitConfirmListener(UpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateDialog _this = owner;

        dialog.dismiss();
        _this.dismiss();
        Activity activity = _this.activity;
        if (activity != null) {
            activity.finish();
        }
    }
}
