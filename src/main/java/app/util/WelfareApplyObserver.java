/*
 * Handles a reply whose data is a UserInfoTo, as the step before submitting a welfare application.
 * It dismisses the loading dialog first on every path. On success it requires a bound phone number
 * and sends the user to the bind-phone screen when the number is empty. Otherwise it copies the
 * number into the current user and submits the application.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;

import com.evledex.accountshare.UserTO;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.UserInfoTo;
import com.evledex.uis.activities.WelfareRequestActivity;

import app.account.AccountManager;
import app.net.ApiObserver;
import app.ui.callbacks.BaseActivityCallback;

public final class WelfareApplyObserver extends ApiObserver<ResponseTO> {
    public final Activity activity;
    public final BaseActivityCallback callback;
    public WelfareApplyObserver(Activity activity, BaseActivityCallback callback) {
        super(null);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable e) {
        DialogUtil.dismissLoadingDialog();
        UiUtils.showToast("申请错误");
    }

    @Override
    public void onNext(ResponseTO response) {
        DialogUtil.dismissLoadingDialog();
        // A null reply and a failed or data-less reply get different toasts; the latter shows the
        // server's own message.
        if (response == null) {
            UiUtils.showToast("申请失败");
        } else if (response.success() && response.getData() != null) {
            final UserInfoTo userInfoTo = (UserInfoTo) response.getData();
            final String securityNum = userInfoTo.getSecurityNum();
            if (TextUtils.isEmpty(securityNum)) {
                UiUtils.showToast("请先绑定手机号，再进行福利申请");
                Navigator.openBindPhone(activity);
            } else {
                // This needs a logged-in current user. After the number is copied, the callback's
                // activity is cast to WelfareRequestActivity, so this observer only works with a
                // callback built for that screen.
                final UserTO user = AccountManager.currentUser;
                user.getMember().setPhoneNum(securityNum);
                user.setSecurityNum(securityNum);
                ((WelfareRequestActivity) ((BaseActivityCallback) callback).activity).submitApplication();
            }
        } else {
            UiUtils.showToast(response.getMsg());
        }
    }
}
