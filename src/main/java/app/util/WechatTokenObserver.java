/*
 * Handles the WeChat access-token reply. A positive errcode or an empty token reports failure to
 * the helper's callback. Otherwise it requests the user profile with the token and open id, and
 * WechatUserInfoObserver handles that reply. Network errors are logged and shown without notifying
 * the callback.
 */
package app.util;

import android.text.TextUtils;

import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;
import com.evledex.tos.WechatAccessTokenTO;

import com.evledex.util.LOG;

/**
 * 获取微信AccessToken
 *
 */
public final class WechatTokenObserver extends ApiObserver<WechatAccessTokenTO>
{
  public final WechatLoginHelper loginHelper;

  public WechatTokenObserver(WechatLoginHelper wechatLoginHelper, Object tag)
  {
    super(tag);
    this.loginHelper = wechatLoginHelper;
  }

  @Override
  public final void onError(Throwable throwable)
  {
    LOG.e("ThirdLoginUtil", "获取微信AccessToken出错：" + throwable);
    UiUtils.showError("获取微信AccessToken出错", throwable);
  }

  @Override
  public final void onNext(WechatAccessTokenTO to)
  {
    // Either check alone means failure; for example, errcode 0 with an empty token still fails.
    if (to.getErrcode() > 0 || TextUtils.isEmpty(to.getAccessToken()))
    {
      if (loginHelper.callback != null)
        loginHelper.callback.onLoginFailed();
    } else
    {
      String accessToken = to.getAccessToken();
      String openid = to.getOpenid();
      // 获取微信用户信息
      WechatUserInfoObserver userInfoObserver = new WechatUserInfoObserver(loginHelper, loginHelper, accessToken);
      // The token travels into the observer, so onUserInfo can pass it on with the profile.
      RequestHelper.subscribe(ApiClient.getInstance().wechatApi.getWechatUserInfo(accessToken, openid), userInfoObserver);
    }
  }
}
