/*
 * Handles the reserve-game response on GameDetailActivity, which also serves as the observer's
 * context. The loading dialog is dismissed on every path, and an error shows the failure toast
 * together with the throwable.
 */
package app.ui.callbacks;

import android.widget.TextView;

import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.GameDetailActivity;

import app.net.ApiObserver;
import app.util.DialogUtil;
import app.util.UiUtils;

/**
 * Result of reserving a game; on success the button reads "已预约" and is disabled.
 */
public final class ReserveSubscriber extends ApiObserver {
    public final GameDetailActivity activity;
    public final TextView reserveBtn;

    public ReserveSubscriber(GameDetailActivity gameDetailActivity, TextView reserveBtn) {
        super(gameDetailActivity);
        activity = gameDetailActivity;
        this.reserveBtn = reserveBtn;
    }

    public final void onError(Throwable paramThrowable) {
        DialogUtil.dismissLoadingDialog();
        UiUtils.showError("预约失败", paramThrowable);
    }

    public final void onNext(Object paramObject) {
        ResponseTO response = (ResponseTO) paramObject;
        DialogUtil.dismissLoadingDialog();
        // Success relabels and disables the button that was passed in, so it cannot trigger a
        // second reservation. A null response shows the fixed failure text; any other failure
        // shows the server message.
        if (response != null && response.success()) {
            UiUtils.showToast("预约成功");
            reserveBtn.setText("已预约");
            reserveBtn.setEnabled(false);
        } else {
            UiUtils.showToast(response == null ? "预约失败" : response.getMsg());
        }
    }
}
