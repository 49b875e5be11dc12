/*
 * Fetches the welfare application status and passes it to WelfareRequestActivity.handleApplyStatus
 * as a string. Errors and unusable responses both map to NO_APPLICATION, so once the loading
 * dialog closes the screen receives a status in every path.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.WelfareRequestActivity;

import app.net.ApiObserver;
import app.util.DialogUtil;
import app.util.UiUtils;

public final class WelfareStatusObserver extends ApiObserver {
    public final WelfareRequestActivity activity;

    public WelfareStatusObserver(WelfareRequestActivity paramWelfareRequestActivity, Object paramObject) {
        super(paramObject);
        activity = paramWelfareRequestActivity;
    }

    public void onError(Throwable paramThrowable) {
        DialogUtil.dismissLoadingDialog();
        UiUtils.showToast("获取申请状态异常");
        // The error toast comes before the fallback, so the user sees the failure while the screen
        // shows no application.
        WelfareRequestActivity.handleApplyStatus(activity, "NO_APPLICATION");
    }

    public void onNext(Object paramObject) {
        ResponseTO response = (ResponseTO) paramObject;
        DialogUtil.dismissLoadingDialog();
        // Success here is code 200. A null response, any other code, null data or data whose text
        // is empty all fall back to NO_APPLICATION. For example, code 200 with data X passes
        // X.toString().
        if ((response == null) || (response.getCode() != 200) || (response.getData() == null) || (TextUtils.isEmpty(response.getData().toString()))) {
            WelfareRequestActivity.handleApplyStatus(activity, "NO_APPLICATION");
            return;
        }
        WelfareRequestActivity.handleApplyStatus(activity, response.getData().toString());
    }
}
