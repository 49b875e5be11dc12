/*
 * Receives the QQ SDK's reply to a user info request and extracts its unionid. A loginType of 2
 * subscribes a bind request whose reply QqBindObserver handles. Any other type logs in through
 * listener.helper with the unionid, tokens, nickname, gender, avatar and login source.
 */
package app.util;

import com.evledex.tos.QQUserInfoTO;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import app.net.ApiClient;
import app.net.RequestHelper;

import org.json.JSONObject;

public final class QqLoginListener implements IUiListener {
    public final QQLoginHelper listener;
    public final int loginType;
    public final QQUserInfoTO userInfo;
    public final String accessToken;
    public final String openId;

    public QqLoginListener(int loginType,
        QQUserInfoTO userInfo, QQLoginHelper loginHelper,
        String accessToken, String openId
    ) {
        this.listener = loginHelper;
        this.loginType = loginType;
        this.userInfo = userInfo;
        this.accessToken = accessToken;
        this.openId = openId;
    }

    @Override
    public void onComplete(Object response) {
        // A null reply ends with a toast. A non-JSONObject reply fails the cast outside the try.
        if (null == response) {
            UiUtils.showToast("获取unionid错误");
            return;
        }
        JSONObject jsonResponse = (JSONObject) response;
        String unionid;
        // A missing unionid key, or any exception while the request is built, ends with the same
        // toast and no request.
        try {
            // unionid可以从这里获得
            unionid = jsonResponse.getString("unionid");
            if (loginType == 2) {
                // 绑定账号
                RequestHelper.subscribe(ApiClient.getServiceC()
                    .bindQq(
                        userInfo.getNickname(), unionid, accessToken, openId
                    ), new QqBindObserver(listener, listener, userInfo));
            } else {
                // 一键登录
                listener.helper.isBinding = true;
                // isBinding is set first so it is already in place when requestLogin runs.
                listener.helper.requestLogin(
                    null, unionid, accessToken,
                    userInfo.getNickname(), userInfo.getGender(),
                    openId, listener.loginSource,
                    userInfo.getFigureurl_qq_1()
                );
            }
        } catch (Exception e) {
            UiUtils.showToast("获取unionid错误");
        }
    }

    @Override
    public void onError(UiError error) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onWarning(int i) {
        // Only warning -19 is acted on; other codes are ignored.
        if (i == -19) {
            UiUtils.showToast("请授权手Q访问权限!");
        }
    }
}
