/*
 * Handles the set-new-password response of ModifyPwdActivity. The loading dialog is dismissed on
 * every path, and an error shows the failure toast together with the throwable. Only a non-null
 * successful response closes the screen, after the success toast.
 */
package app.ui.callbacks;

import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.ModifyPwdActivity;

import app.net.ApiObserver;
import app.util.DialogUtil;
import app.util.UiUtils;

/**
 * Result of setting a new password; the screen closes on success.
 */
public final class ModifyPwdSubscriber extends ApiObserver {
    public final ModifyPwdActivity activity;

    public ModifyPwdSubscriber(ModifyPwdActivity modifyPwdActivity, ModifyPwdActivity context) {
        super(context);
        activity = modifyPwdActivity;
    }

    public final void onError(Throwable paramThrowable) {
        DialogUtil.dismissLoadingDialog();
        UiUtils.showError("修改失败", paramThrowable);
    }

    public final void onNext(Object paramObject) {
        ResponseTO response = (ResponseTO) paramObject;
        DialogUtil.dismissLoadingDialog();
        if (response != null && response.success()) {
            UiUtils.showToast("修改成功");
            activity.finish();
        } else {
            // A null response shows the fixed failure text and a failed response shows the server
            // message; the screen stays open for another try.
            UiUtils.showToast(response == null ? "修改失败" : response.getMsg());
        }
    }
}
