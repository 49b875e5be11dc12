/*
 * Handles the reply to a token refresh. A reply with code 200 or a token logs that user in and
 * stores the new refresh token. It then requests the full user info through UserInfoObserver and
 * refreshes the message count. Any other reply clears the stored refresh token. Before logging in,
 * it compares the stored last-login account with the new user's mid and posts a sticky
 * AccountEvent when they differ.
 */
package app.util;

import android.text.TextUtils;

import com.evledex.SygApp;
import com.evledex.accountshare.UserTO;

import app.account.AccountEvent;
import app.account.AccountManager;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;

public final class RefreshTokenObserver extends ApiObserver<UserTO> {
    public RefreshTokenObserver() {
        super(null);
    }

    @Override
    public void onError(Throwable e) {
        final UserTO currentUser = AccountManager.currentUser;
    }

    @Override
    public void onNext(UserTO user) {
        // The reply is dereferenced directly, so a null reply throws here instead of taking the
        // else branch.
        if (user.getErrorCode() == 200 || !TextUtils.isEmpty(user.getToken())) {
            UserTO currentUser = AccountManager.currentUser;
            // 上次登录的账号与本次不同时视为切换账号
            String lastAccount;
            boolean switchLoginAccount;
            // The switch check runs only when someone is already logged in and a last account was
            // stored, so a first login never counts as a switch.
            if (AccountManager.loggedIn && !TextUtils.isEmpty(lastAccount = PreferenceUtil.getInstance().getString("KEY_LAST_LOGIN_ACCOUNT", ""))) {
                switchLoginAccount = !lastAccount.equals(String.valueOf(user.getMid()));
                if (switchLoginAccount) {
                    PreferenceUtil.getInstance().putString2("KEY_LAST_LOGIN_ACCOUNT", AccountManager.getMidString());
                }
            } else {
                switchLoginAccount = false;
            }
            if (switchLoginAccount) {
                // The event is sticky, so subscribers that register later still receive the
                // account switch.
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new AccountEvent());
            }
            AccountManager.login(user, "");
            final String refreshToken = user.getRefreshToken();
            PreferenceUtil.getInstance().putString2("KEY_REFRESH_TOKEN", refreshToken);
            RequestHelper.subscribe(ApiClient.getUserService().getUserInfo(), new UserInfoObserver(user, null));
            MessageCountManager.refreshMessageCount(SygApp.instance);
        } else {
            // A rejected refresh leaves an empty refresh token behind rather than the old one.
            PreferenceUtil.getInstance().putString2("KEY_REFRESH_TOKEN", "");
            final UserTO currentUser = AccountManager.currentUser;
        }
    }
}
