/*
 * Handles the account login reply. Code 200 stores the user in AccountManager, saves the refresh
 * token, clears the saved login phone and reports new users to TrackerHub as registrations. It
 * then requests the full user info through UserInfoObserver. Codes 3049 and 3050 open phone
 * verification, codes that RealNameUtil flags show a forbid or message dialog, and any other
 * non-200 code is shown as a toast. The loading dialog is dismissed on failure paths but left open
 * on success, for UserInfoObserver to close.
 */
package app.util;

import android.app.Activity;
import android.content.res.Resources;

import com.dorrevik.syg.R;
import com.evledex.accountshare.UserTO;

import org.greenrobot.eventbus.EventBus;

import app.account.AccountManager;
import com.evledex.tos.events.AuthLoginEvent;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.sync.TrackerHub;

/**
 * 登录结果
 */
public final class LoginObserver extends ApiObserver<UserTO> {
  public final LoginRequester loginHelper;
  public final Resources resources;

  public LoginObserver(LoginRequester loginHelper, Activity activity, Resources resources) {
    super(activity);
    this.loginHelper = loginHelper;
    this.resources = resources;
  }

  @Override
  public final void onError(Throwable e) {
    UiUtils.showError("login failed", e);
    DialogUtil.dismissLoadingDialog();
    EventBus.getDefault().post(new AuthLoginEvent(false));
  }

  @Override
  public final void onNext(UserTO response) {
    UserTO user = response;
    // Reset on every reply; only the phone-verification branch sets it back to true.
    loginHelper.isReady = false;
    Activity activity = loginHelper.activity;
    // A null user shows a failure toast but leaves the loading dialog showing.
    if (user == null) {
      UiUtils.showToast(resources.getString(R.string.login_failed));
      return;
    }
    int code = user.getErrorCode();
    if (code == 200) {
      AccountManager.login(user, String.valueOf(user.getMid()));
      // 保存refreshToken
      String refreshToken = user.getRefreshToken();
      PreferenceUtil.getInstance().putString2("KEY_REFRESH_TOKEN", refreshToken);
      // 登录成功 ，清除登录手机号
      PreferenceUtil.getInstance().putString2("LOGIN_PHONE", "");
       // 是否有此用户，true注册，false没有注册，登录
      if (user.getRegister()) {
        // isBinding picks the channel label: true reports "qq", false reports "wechat".
        TrackerHub.notifyRegistered(loginHelper.isBinding ? "qq" : "wechat");
      }
      // The same isBinding flag becomes UserInfoObserver's isQq.
      UserInfoObserver userInfoObserver = new UserInfoObserver(user, loginHelper.isBinding);
      RequestHelper.subscribe(ApiClient.getApiService().getUserInfo(), userInfoObserver);
    } else if (code == 3049 || code == 3050) {
      // 需要验证手机号码
      loginHelper.isReady = true;
      // Code 3050 passes true as the third argument, and 3049 passes false.
      Navigator.openPhoneVerify(activity, 1, code == 3050);
    }
    // Real-name codes return here and skip the generic toast below; 4106 gets the forbid dialog
    // built from the user object.
    if (RealNameUtil.isRealNameErrorCode(code)) {
      DialogUtil.dismissLoadingDialog();
      if (code == 4106) {
        DialogUtil.showForbidDialog(activity, user);
      } else {
        DialogUtil.showMessageDialog(activity, user.getErrorMsg());
      }
      return;
    }
    // Codes 3049 and 3050 also reach this toast unless RealNameUtil flags them.
    if (code != 200) {
      UiUtils.showToast(user.getErrorMsg());
      DialogUtil.dismissLoadingDialog();
    }

  }

}
