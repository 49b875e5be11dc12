/*
 * Runs the WeChat OAuth login flow. login checks that the WeChat app is installed, registers this
 * helper on EventBus and sends an auth request. The reply arrives as a WechatLoginEvent on the
 * main thread; the helper then unregisters and trades the code for an access token through
 * WechatTokenObserver. That observer fetches the profile through WechatUserInfoObserver, which
 * hands it to callback. Callers set callback, and bindListener when binding, before login, because
 * the observers read these fields.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;

import com.evledex.tos.WechatUserInfo;
import com.evledex.uis.activities.AuthLoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.CommonUtil2;
import com.evledex.tos.events.WechatLoginEvent;
import app.net.ApiClient;
import app.net.RequestHelper;

/**
 * 微信登录助手类
 *
 */
public final class WechatLoginHelper {

  public final LoginRequester loginManager;
  public final Activity activity;
  /**
   * Kept from the constructor; the auth request below uses its own fixed state string instead.
   */
  public final String state;
  /**
   * Receives the final profile or the failure; while it is null, results are dropped without
   * notice.
   */
  public WechatLoginCallback callback = null;
  /**
   * Read by the bind classes, which cast it to BindResultHandler.
   */
  public BindResultListener bindListener = null;

  public WechatLoginHelper(Activity activity, String state) {
    this.activity = activity;
    this.state = state;
    loginManager = new LoginRequester(activity);
  }

  public final void login() {
    if (!CommonUtil2.getWxApi().isWXAppInstalled()) {
      UiUtils.showToast("您还未安装微信客户端");
      // When login starts from AuthLoginActivity, that screen is closed too.
      if (activity instanceof AuthLoginActivity) {
        activity.finish();
      }
      return;
    }
    // send oauth request微信登录发出的请求
    final SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";//应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
    req.state = "syg_wechat_login";//用于保持请求和回调的状态，授权请求后原样带回给第三方
    req.transaction = "WECHAT_TR_LOGIN";
    try {
      // Guarded so repeated login calls do not register twice, which EventBus rejects with an
      // exception.
      if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Registration happens before the request is sent, so the reply event cannot arrive unheard.
    CommonUtil2.getWxApi().sendReq(req);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  /**
   * 接受微信回调信息
   */
  public void onWechatAuth(WechatLoginEvent event) {
    // Unregistering first means each login request handles at most one reply event.
    try {
      if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    String code = event.code;
    int errCode = event.errCode;
    // A cancel or denial closes AuthLoginActivity and stops; on any other activity it falls
    // through to the code check below.
    if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL
      || errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
      if (activity instanceof AuthLoginActivity) {
        activity.finish();
        return;
      }
    }
    // An empty code skips the token exchange, and no callback is invoked.
    if (!TextUtils.isEmpty(code)) {
      // 获取微信AccessToken
      WechatTokenObserver tokenObserver = new WechatTokenObserver(this, this);
      // "authorization_code" is the OAuth grant type for trading the one-time code for an access
      // token.
      RequestHelper.subscribe(ApiClient.getInstance().wechatApi.getWechatAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code, "authorization_code"), tokenObserver);
    }
  }

  /**
   * Result callback of the flow: onUserInfo with the profile and access token, or onLoginFailed.
   */
  public interface WechatLoginCallback {

    void onLoginFailed();

    void onUserInfo(WechatUserInfo info, String access_token);
  }

  /**
   * A marker type with no methods; its users cast it to the concrete handler.
   */
  public interface BindResultListener {
  }

}
