/*
 * Handles the submit-feedback response for FeedbackActivity. The loading dialog is dismissed on
 * every outcome. An error shows the failure toast together with the throwable, and a failed
 * response shows its server message.
 */
package app.ui.callbacks;

import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.FeedbackActivity;

import app.net.ApiObserver;
import app.util.DialogUtil;
import app.util.UiUtils;

/**
 * Result of submitting feedback; the screen closes on success.
 */
public final class FeedbackSubmitCallback extends ApiObserver {
    public final FeedbackActivity activity;

    public FeedbackSubmitCallback(FeedbackActivity feedbackActivity, FeedbackActivity context) {
        super(context);
        activity = feedbackActivity;
    }

    public final void onError(Throwable paramThrowable) {
        DialogUtil.dismissLoadingDialog();
        UiUtils.showError("提交失败", paramThrowable);
    }

    public final void onNext(Object paramObject) {
        ResponseTO response = (ResponseTO) paramObject;
        DialogUtil.dismissLoadingDialog();
        // A null response shows the fixed failure text; only a non-null successful response closes
        // the screen.
        if (response != null && response.success()) {
            UiUtils.showToast("提交成功");
            activity.finish();
        } else {
            UiUtils.showToast(response == null ? "提交失败" : response.getMsg());
        }
    }
}
