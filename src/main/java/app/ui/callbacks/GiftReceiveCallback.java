/*
 * Handles the take-gift response on GiftDetailActivity, and every outcome dismisses the loading
 * dialog first. Success shows a toast and, when the get button has been stored, relabels and
 * disables it. Failure shows the server message, or the fixed failure text when no response came
 * back.
 */
package app.ui.callbacks;

import com.evledex.tos.GiftTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.GiftDetailActivity;

import app.net.ApiObserver;
import app.util.DialogUtil;
import app.util.UiUtils;

/**
 * Result of taking a gift from its detail page; on success the get button reads as taken.
 */
public final class GiftReceiveCallback extends ApiObserver {
    public final GiftDetailActivity activity;
    public final GiftTO gift;

    public GiftReceiveCallback(GiftDetailActivity giftDetailActivity, GiftDetailActivity context, GiftTO gift) {
        super(context);
        activity = giftDetailActivity;
        this.gift = gift;
    }

    public final void onError(Throwable paramThrowable) {
        DialogUtil.dismissLoadingDialog();
        UiUtils.showError("领取失败", paramThrowable);
    }

    public final void onNext(Object paramObject) {
        ResponseTO response = (ResponseTO) paramObject;
        DialogUtil.dismissLoadingDialog();
        if (response != null && response.success()) {
            UiUtils.showToast("领取成功");
            // messageView is set only after GiftDetailObserver has filled the page, so before that
            // only the toast shows. Disabling the button stops a second take from it.
            if (activity.messageView != null) {
                activity.messageView.setText("已领取");
                activity.messageView.setEnabled(false);
            }
        } else {
            UiUtils.showToast(response == null ? "领取失败" : response.getMsg());
        }
    }
}
