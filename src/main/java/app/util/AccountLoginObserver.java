/*
 * Handles the reply to an account login request. A reply with code 200 or a non-empty token logs
 * that user in under the account string given at construction, notifies the tracker and refreshes
 * the message count. A null reply, any other reply or an error leaves the login state unchanged.
 */
package app.util;

import android.text.TextUtils;

import com.evledex.SygApp;
import com.evledex.accountshare.UserTO;

import app.account.AccountManager;
import app.net.ApiObserver;
import app.sync.TrackerHub;

public final class AccountLoginObserver extends ApiObserver<UserTO> {

    public final String account;

    public AccountLoginObserver(String account) {
        super(null);
        this.account = account;
    }

    @Override
    public void onError(Throwable e) {
        final UserTO currentUser = AccountManager.currentUser;
    }

    @Override
    public void onNext(UserTO user) {
        if (user == null) {
            final UserTO currentUser = AccountManager.currentUser;
        } else if (user.getErrorCode() == 200 || !TextUtils.isEmpty(user.getToken())) {
            AccountManager.login(user, account);
            TrackerHub.notifyLogin("account");
            MessageCountManager.refreshMessageCount(SygApp.instance);
        } else {
            final UserTO currentUser = AccountManager.currentUser;
        }
    }
}
