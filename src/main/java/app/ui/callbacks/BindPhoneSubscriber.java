/*
 * Handles the response of the bind-or-replace phone request made from BindPhoneActivity. Both
 * paths dismiss the loading dialog first. A failure only shows a toast and leaves the user and the
 * screen as they are. Success updates and saves the cached current user before the event is posted
 * and the screen finishes.
 */
package app.ui.callbacks;

import com.evledex.accountshare.UserTO;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.events.BindPhoneEvent;
import com.evledex.uis.activities.BindPhoneActivity;

import org.greenrobot.eventbus.EventBus;

import app.account.AccountManager;
import app.net.ApiObserver;
import app.util.DialogUtil;
import app.util.UiUtils;

/**
 * Result of binding or replacing the phone. On success the current user takes the new number, BindPhoneEvent is
 * posted and the screen closes.
 */
public final class BindPhoneSubscriber extends ApiObserver {
    public final BindPhoneActivity activity;
    public final String phone;

    public BindPhoneSubscriber(BindPhoneActivity bindPhoneActivity, BindPhoneActivity context, String phone) {
        super(context);
        activity = bindPhoneActivity;
        this.phone = phone;
    }

    public final void onError(Throwable paramThrowable) {
        DialogUtil.dismissLoadingDialog();
        UiUtils.showError("绑定失败", paramThrowable);
    }

    public final void onNext(Object paramObject) {
        ResponseTO response = (ResponseTO) paramObject;
        DialogUtil.dismissLoadingDialog();
        // A null response shows the fixed failure text; a non-null failed response shows the
        // server's own message.
        if (response == null || !response.success()) {
            UiUtils.showToast(response == null ? "绑定失败" : response.getMsg());
            return;
        }
        UserTO user = AccountManager.currentUser;
        // The new number goes into both the phone and the security number and is persisted through
        // saveUser. With no signed-in user this is skipped, but the event is still posted and the
        // screen still closes.
        if (user != null) {
            user.setPhoneNum(phone);
            user.setSecurityNum(phone);
            AccountManager.saveUser(user);
        }
        UiUtils.showToast("绑定成功");
        EventBus.getDefault().post(new BindPhoneEvent(phone));
        activity.finish();
    }
}
