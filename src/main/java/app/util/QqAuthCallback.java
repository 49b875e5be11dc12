/*
 * Handles the result of a QQ login started for binding. On success it passes the user info and
 * tokens to QQLoginHelper.fetchUnionId with type 2, the value QqLoginListener treats as binding.
 * On failure it reports -1 through the helper's auth state listener, cast to UserInfoCallback, if
 * one is set.
 */
package app.util;

import com.evledex.tos.QQUserInfoTO;
import com.evledex.uis.activities.UserInfoActivity.UserInfoCallback;

public final class QqAuthCallback implements QQLoginHelper.QQLoginCallback {
    public final QQLoginHelper listener;

    public QqAuthCallback(QQLoginHelper loginHelper) {
        this.listener=loginHelper;
    }

    @Override
    public void onLoginSuccess(QQUserInfoTO userInfoTO, String openId, String accessToken) {
        QQLoginHelper.fetchUnionId(2, userInfoTO, listener, openId, accessToken);
    }

    @Override
    public void onLoginFailed() {
        if (listener.authStateListener != null) {
            ((UserInfoCallback) listener.authStateListener).onResult(-1, "绑定失败");
        }
    }
}
