/*
 * Passes QQ login results back to a QQLoginHelper: a failure closes an AuthLoginActivity host and
 * shows a toast, and a success with user info asks the helper for the union id.
 */
package app.util;

import android.app.Activity;

import com.evledex.tos.QQUserInfoTO;
import com.evledex.uis.activities.AuthLoginActivity;

public final class LoginCallbackAdapter implements QQLoginHelper.QQLoginCallback {
    public final QQLoginHelper loginHost;

    public LoginCallbackAdapter(QQLoginHelper loginHelper) {
        loginHost = loginHelper;
    }

    @Override
    public final void onLoginFailed() {
        // Only an AuthLoginActivity is finished; other hosts stay open and just show the toast.
        Activity activity = loginHost.activity;
        if (activity instanceof AuthLoginActivity) {
            activity.finish();
        }
        UiUtils.showToast("很抱歉，登录失败");
    }

    @Override
    public final void onLoginSuccess(QQUserInfoTO userInfo, String openId, String accessToken) {
        if (null != userInfo) {
            // Passes 1 as the first argument along with the tokens; the next step belongs to
            // QQLoginHelper.
            QQLoginHelper.fetchUnionId(1, userInfo, loginHost, openId, accessToken);
        } else {
            UiUtils.showToast("获取用户信息成功，但无数据");
        }
    }
}
