/*
 * Final step of the WeChat login chain: passes the fetched profile and the earlier access token to
 * the helper's callback, or reports failure when WeChat returns a positive errcode. Without a
 * callback the result is dropped, and network errors are only logged and shown.
 */
package app.util;

import com.evledex.tos.WechatUserInfo;

import app.net.ApiObserver;
import com.evledex.util.LOG;

/**
 * 获取微信用户信息
 *
 */
public final class WechatUserInfoObserver extends ApiObserver<WechatUserInfo> {
  public final WechatLoginHelper loginHelper;
  /**
   * The token from the previous step, forwarded together with the profile.
   */
  public final String accessToken;

  public WechatUserInfoObserver(WechatLoginHelper wechatLoginHelper, WechatLoginHelper tag, String accessToken) {
    super(tag);
    this.loginHelper = wechatLoginHelper;
    this.accessToken = accessToken;
  }

  @Override
  public final void onError(Throwable throwable) {
    LOG.e("ThirdLoginUtil", "获取微信用户信息出错：" + throwable);
    UiUtils.showError("获取微信用户信息出错", throwable);
  }

  @Override
  public final void onNext(WechatUserInfo res) {
    if (loginHelper.callback != null) {
      if (res.getErrcode() > 0) {
        loginHelper.callback.onLoginFailed();
      } else {
        loginHelper.callback.onUserInfo(res, accessToken);
      }
    }
  }

}
