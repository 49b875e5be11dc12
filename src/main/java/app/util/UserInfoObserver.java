/*
 * Finishes login after LoginObserver by copying avatar, security number, nickname and username
 * from the user-info reply onto the UserTO. It logs in again with the enriched user, saves it and
 * posts an AccountSession event. Returning users are then reported to TrackerHub as a login, and
 * the loading dialog is dismissed on both outcomes.
 */
package app.util;

import com.evledex.accountshare.UserTO;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.UserInfoTo;

import org.greenrobot.eventbus.EventBus;

import app.account.AccountManager;
import app.event.AccountSession;
import app.net.ApiObserver;
import app.sync.TrackerHub;

public final class UserInfoObserver extends ApiObserver<ResponseTO<UserInfoTo>> {
  public final UserTO user;
  /**
   * Boxed, so null means an account login; true reports "qq" and false reports "wechat".
   */
  public final Boolean isQq;

  public UserInfoObserver(UserTO user, Boolean isQq) {
    // Passes a null tag to the base observer.
    super(null);
    this.user = user;
    this.isQq = isQq;
  }

  @Override
  public final void onError(Throwable e) {
    DialogUtil.dismissLoadingDialog();
    UiUtils.showError("get user info failed", e);
  }

  @Override
  public final void onNext(ResponseTO<UserInfoTo> response) {
    DialogUtil.dismissLoadingDialog();
    if (response.success()) {
      UserInfoTo userInfoTo = response.getData();
      user.setAvatar(userInfoTo.getAvatar());
      user.setSecurityNum(userInfoTo.getSecurityNum());
      user.setNickName(userInfoTo.getNickname());
      user.setUserName(userInfoTo.getUsername());
      AccountManager.login(user, String.valueOf(user.getMid()));
      // Saves AccountManager.currentUser rather than the local user, so it depends on the login
      // call just before setting that field.
      AccountManager.saveUser(AccountManager.currentUser);
      EventBus.getDefault().post(new AccountSession(user));
      // New registrations are skipped here, since LoginObserver already reported them as
      // registrations.
      if (!user.getRegister()) {
        // 登录 首次登录不做统计
        if(isQq == null) {
          TrackerHub.notifyLogin("account");
        } else {
          TrackerHub.notifyLogin(isQq ? "qq" : "wechat");
        }
      }
    } else {
      UiUtils.showToast(response.getMsg());
    }

  }

}
