/*
 * Unbind listener that, when the dialog reports an unbind, asks UserInfoActivity to unbind the
 * account at the stored list position.
 */
package app.ui.callbacks;

import com.evledex.uis.activities.UserInfoActivity;

import app.dialog.UnbindThirdDialog;

public final class UserInfoRefreshCallback implements UnbindThirdDialog.UnbindListener {
    public final UserInfoActivity activity;
    public final int position;

    public UserInfoRefreshCallback(UserInfoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onUnbind() {
        activity.unbindAccount(position);
    }
}
