/*
 * Observer for the ID-card submission. On success it closes IDCardActivity with RESULT_OK;
 * otherwise it toasts the reason. It dismisses the loading dialog in every case.
 */
package app.ui.callbacks;

import android.app.Activity;

import com.dorrevik.syg.R;
import com.evledex.tos.BaseResultTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.IDCardActivity;

import app.net.ApiObserver;
import app.util.DialogUtil;
import app.util.UiUtils;

public final class IdCardCallback extends ApiObserver {
    public final IDCardActivity activity;

    /**
     * The first activity receives the UI updates; the second is only passed to ApiObserver as the
     * tag.
     */
    public IdCardCallback(IDCardActivity activity, IDCardActivity activity1) {
        super(activity1);
        this.activity = activity;
    }

    @Override
    public void onNext(Object msg) {
        BaseResultTO response = (ResponseTO) msg;
        DialogUtil.dismissLoadingDialog();
        if (response.success()) {
            UiUtils.showToast(activity.getString(R.string.id_auth_suc));
            // RESULT_OK is set before finish so the caller receives it in onActivityResult.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            UiUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        DialogUtil.dismissLoadingDialog();
        UiUtils.showToast(activity.getString(R.string.submit_err));
    }
}
