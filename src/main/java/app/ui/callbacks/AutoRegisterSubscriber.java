package app.ui.callbacks;

import android.text.TextUtils;

import com.evledex.accountshare.UserTO;
import com.evledex.tos.events.AutoRegistEvent;
import com.evledex.uis.activities.SplashActivity;

import org.greenrobot.eventbus.EventBus;

import app.account.AccountManager;
import app.net.ApiObserver;

/**
 * Result of the buy-channel auto-register. A new account is signed in; the follow-up runnable
 * runs on every outcome.
 */
public final class AutoRegisterSubscriber extends ApiObserver {
    public final SplashActivity activity;
    public final AutoRegisterRunnable next;

    public AutoRegisterSubscriber(SplashActivity splashActivity, SplashActivity context, AutoRegisterRunnable runnable) {
        super(context);
        activity = splashActivity;
        next = runnable;
    }

    public final void onError(Throwable paramThrowable) {
        next.run();
    }

    public final void onNext(Object paramObject) {
        UserTO user = (UserTO) paramObject;
        // Either error code 200 or a non-empty token counts as success.
        if (user != null && (user.getErrorCode() == 200 || !TextUtils.isEmpty(user.getToken()))) {
            AccountManager.login(user, user.getUserName());
            EventBus.getDefault().post(new AutoRegistEvent(user));
        }
        next.run();
    }
}
