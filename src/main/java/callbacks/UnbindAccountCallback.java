package callbacks;

import com.evledex.uis.activities.UserInfoActivity;

import app.dialog.UnbindThirdDialog;

/**
 * Unbind button of the confirm dialog: unbinds the third-party account (QQ) of the given account type.
 */
public final class UnbindAccountCallback implements UnbindThirdDialog.UnbindListener {
    public final UserInfoActivity activity;
    public final int accountType;

    public UnbindAccountCallback(UserInfoActivity activity, int accountType) {
        this.activity = activity;
        this.accountType = accountType;
    }

    @Override
    public void onUnbind() {
        activity.unbindAccount(accountType);
    }
}
