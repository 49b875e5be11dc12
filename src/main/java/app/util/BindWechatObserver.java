/*
 * Handles the server's reply to a WeChat bind request. On code 200 it shows a success toast, shows
 * the bound nickname through UserInfoActivity and posts a BindEvent on EventBus. Any other code,
 * or a network error, is reported through the helper's bind listener, cast to BindResultHandler,
 * so that listener must be set before the request runs.
 */
package app.util;

import com.evledex.tos.BaseResultTO;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.UserInfoTo;
import com.evledex.tos.WechatUserInfo;
import com.evledex.uis.activities.UserInfoActivity;
import com.evledex.uis.activities.UserInfoActivity.BindResultHandler;

import org.greenrobot.eventbus.EventBus;

import app.event.BindEvent;
import app.net.ApiObserver;

/**
 * 绑定微信
 */
public final class BindWechatObserver extends ApiObserver<ResponseTO<BaseResultTO>> {
  public final WechatLoginHelper helper;
  public final WechatUserInfo wechatInfo;

  /**
   * The tag goes to the base observer; WechatBindCallback passes the same helper as both
   * arguments.
   */
  public BindWechatObserver(WechatLoginHelper helper, WechatLoginHelper tag, WechatUserInfo wechatInfo) {
    super(tag);
    this.helper = helper;
    this.wechatInfo = wechatInfo;
  }

  /**
   * Errors are reported with code -1 and the throwable's message.
   */
  @Override
  public final void onError(Throwable throwable) {
    ((BindResultHandler) helper.bindListener).onBindResult(-1, throwable.getMessage());
  }

  @Override
  public final void onNext(ResponseTO<BaseResultTO> response) {
    if (response.getCode() == 200) {
      // Only the nickname from the WeChat profile is copied into the fresh UserInfoTo before it is
      // shown.
      UserInfoTo userInfoTo = new UserInfoTo();
      userInfoTo.setNickname(wechatInfo.getNickname());
      BindResultHandler handler = (BindResultHandler) helper.bindListener;
      UiUtils.showToast("绑定成功");
      UserInfoActivity.showBound(handler.activity, handler.target, userInfoTo);
      EventBus.getDefault().post(new BindEvent());
    } else {
      ((BindResultHandler) helper.bindListener).onBindResult(response.getCode(), response.getMsg());
    }
  }

}
