/*
 * Callback for the WechatLoginHelper flow. On failure it closes an AuthLoginActivity host and
 * shows a toast; on success it hands the user's profile fields and access token to the helper's
 * loginManager.
 */
package app.util;

import android.app.Activity;

import com.evledex.tos.WechatUserInfo;
import com.evledex.uis.activities.AuthLoginActivity;

public final class WechatLoginListener implements WechatLoginHelper.WechatLoginCallback {

    public final WechatLoginHelper loginPresenter;

    public WechatLoginListener(WechatLoginHelper loginPresenter) {
        this.loginPresenter = loginPresenter;
    }

    @Override
    public final void onLoginFailed() {
        // Only an AuthLoginActivity host is finished; any other activity stays open and only shows
        // the toast.
        Activity activity = loginPresenter.activity;
        if (activity instanceof AuthLoginActivity) {
            activity.finish();
        }
        UiUtils.showToast("很抱歉，登录失败");
    }

    @Override
    public final void onUserInfo(WechatUserInfo wechatUserInfo, String accessToken) {
        String nickName = wechatUserInfo.getNickname();
        String sex = String.valueOf(wechatUserInfo.getSex());
        String openId = wechatUserInfo.getOpenid();
        String union_id = wechatUserInfo.getUnionid();
        String head_img_url = wechatUserInfo.getHeadimgurl();
        // Reset to false before the request, so this path never runs with a binding flag left set
        // earlier.
        loginPresenter.loginManager.isBinding = false;
        // The first argument is null; the helper's state is forwarded unchanged alongside the
        // profile fields.
        loginPresenter.loginManager.requestLogin(null, union_id, openId, nickName, sex, accessToken, loginPresenter.state, head_img_url);
    }
}
