/*
 * Dismisses the loading dialog when a feedback submission returns. On success it shows a submitted
 * toast and finishes the feedback screen. On a failure flag it shows nothing. On an error it shows
 * a failure toast.
 */
package app.ui.callbacks;

import static app.util.UiUtils.showToast;

import com.evledex.tos.BaseResultTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.FeedbackActivity;

import app.net.ApiObserver;
import app.util.DialogUtil;

public final class FeedbackSubmitObserver extends ApiObserver {

	public final FeedbackActivity activity;

	public FeedbackSubmitObserver(FeedbackActivity activity, FeedbackActivity cxt) {
		super(cxt);
		this.activity = activity;
	}

	@Override
	public final void onNext(Object o) {
		BaseResultTO to = (ResponseTO) o;
		DialogUtil.dismissLoadingDialog();
		if (to.success()) {
			showToast("提交成功");
			activity.finish();
		}
	}

	@Override
	public final void onError(Throwable e) {
		DialogUtil.dismissLoadingDialog();
		showToast("提交失败");
	}
}
