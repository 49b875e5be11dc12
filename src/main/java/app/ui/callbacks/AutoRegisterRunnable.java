package app.ui.callbacks;

import android.text.TextUtils;

import com.evledex.accountshare.UserTO;
import com.evledex.uis.activities.SplashActivity;

import java.util.ArrayList;

import account.store.AccountDbHelper;
import app.account.AccountManager;

/**
 * Runs after the buy-channel auto-register (or instead of it): signs in again with the newest
 * stored account that still has a token. Does nothing when one is already signed in.
 */
public final class AutoRegisterRunnable implements Runnable {
    public final SplashActivity activity;

    public AutoRegisterRunnable(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public final void run() {
        if (AccountManager.loggedIn) {
            return;
        }
        ArrayList<UserTO> users = AccountDbHelper.readUsers();
        for (UserTO user : users) {
            if (!TextUtils.isEmpty(user.getToken())) {
                AccountManager.login(user, user.getLoginStr());
                return;
            }
        }
    }
}
