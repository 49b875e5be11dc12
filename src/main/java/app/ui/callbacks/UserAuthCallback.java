/*
 * Observer for the auth-status request that updates UserInfoActivity's needsAuth flag and auth
 * label; the loading indicator is hidden on both success and error.
 */
package app.ui.callbacks;

import com.dorrevik.syg.R;
import com.evledex.tos.IdAuthTo;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.UserInfoActivity;

import app.net.ApiObserver;

public final class UserAuthCallback extends ApiObserver {
    public final UserInfoActivity activity;

    public UserAuthCallback(UserInfoActivity activity, Object tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onNext(Object msg) {
        ResponseTO<IdAuthTo> response = (ResponseTO<IdAuthTo>) msg;
        activity.hideLoading();
        if (response.success()) {
            // A userStatus of 0 sets needsAuth to true and shows the unverified text in the accent
            // color; any other value shows the verified text in the secondary text color.
            activity.needsAuth = response.getData().getUserStatus() == 0;
            activity.authView.setText(activity.needsAuth ? "未认证" : "已认证");
            int color = activity.needsAuth ? R.color.colorAccent : R.color.textSecond;
            activity.authView.setTextColor(activity.getResources().getColor(color));
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.hideLoading();
    }
}
