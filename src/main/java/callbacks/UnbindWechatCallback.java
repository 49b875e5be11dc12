package callbacks;

import com.evledex.uis.activities.UserInfoActivity;

import app.dialog.UnbindThirdDialog;

/**
 * Unbind button of the confirm dialog: unbinds WeChat of the given account type.
 */
public final class UnbindWechatCallback implements UnbindThirdDialog.UnbindListener {
    public final UserInfoActivity activity;
    public final int accountType;

    public UnbindWechatCallback(UserInfoActivity activity, int accountType) {
        this.activity = activity;
        this.accountType = accountType;
    }

    @Override
    public void onUnbind() {
        activity.unbindAccount(accountType);
    }
}
