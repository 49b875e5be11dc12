/*
 * WeChat auth callback used for binding. When the WeChat profile arrives, it sends the nickname,
 * union id, open id and access token to the bind endpoint, with a BindWechatObserver handling the
 * reply. If WeChat login fails, it reports code -1 with "绑定失败" (bind failed) to the helper's bind
 * listener, when one is set.
 */
package app.util;

import com.evledex.tos.WechatUserInfo;
import com.evledex.uis.activities.UserInfoActivity.BindResultHandler;

import app.net.ApiClient;
import app.net.RequestHelper;

/**
 * 绑定微信认证回调
 */
public final class WechatBindCallback implements WechatLoginHelper.WechatLoginCallback {
  public final WechatLoginHelper helper;

  public WechatBindCallback(WechatLoginHelper helper) {
    this.helper = helper;
  }

  @Override
  public final void onUserInfo(WechatUserInfo info, String access_token) {
    String nickName = info.getNickname();
    String unionId = info.getUnionid();
    String openId = info.getOpenid();
    // The helper serves as both the observer's helper and its request tag.
    BindWechatObserver bindObserver = new BindWechatObserver(helper, helper, info);
    RequestHelper.subscribe(ApiClient.getApiService().bindWechat(nickName, unionId, openId, access_token), bindObserver);
  }

  @Override
  public final void onLoginFailed() {
    if (helper.bindListener != null) {
      ((BindResultHandler) helper.bindListener).onBindResult(-1, "绑定失败");
    }
  }
}
