/*
 * Handles the server reply to a QQ bind request. On code 200 it shows a toast, displays the QQ
 * nickname as bound through UserInfoActivity.showBound, and posts a BindEvent on the default
 * EventBus. Any other code, or a network error with -1, goes to the helper's listener as
 * UserInfoCallback.onResult.
 */
package app.util;

import com.evledex.tos.BaseResultTO;
import com.evledex.tos.QQUserInfoTO;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.UserInfoTo;
import com.evledex.uis.activities.UserInfoActivity;
import com.evledex.uis.activities.UserInfoActivity.UserInfoCallback;

import app.event.BindEvent;
import app.net.ApiObserver;

public final class QqBindObserver extends ApiObserver {
    public final QQUserInfoTO userInfo;
    public final QQLoginHelper listener;

    /**
     * QqLoginListener passes the same helper twice: once as the base observer's owner, and once as
     * the source of the result listener.
     */
    public QqBindObserver(QQLoginHelper loginHelper, QQLoginHelper updater, QQUserInfoTO userInfo) {
        super(updater);
        this.listener = loginHelper;
        this.userInfo = userInfo;
    }

    @Override
    public void onNext(Object responseTO) {
        ResponseTO<BaseResultTO> rsp = (ResponseTO) responseTO;
        if (rsp.getCode() == 200) {
            // Only the nickname is copied into this UserInfoTo for display.
            UserInfoTo userInfoTo = new UserInfoTo();
            userInfoTo.setNickname(userInfo.getNickname());
            UserInfoCallback callback = (UserInfoCallback) listener.authStateListener;
            UiUtils.showToast("绑定成功");
            UserInfoActivity.showBound(callback.activity, callback.bindType, userInfoTo);
            org.greenrobot.eventbus.EventBus.getDefault().post(new BindEvent());
        } else {
            ((UserInfoCallback) listener.authStateListener).onResult(rsp.getCode(), rsp.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        ((UserInfoCallback) listener.authStateListener).onResult(-1, e.getMessage());
    }
}
