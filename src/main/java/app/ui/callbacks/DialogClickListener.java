/*
 * Opens the second-button link of the given user from the account notice dialog, then dismisses
 * the dialog.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import com.evledex.accountshare.UserTO;

import app.util.Navigator;

/**
 * Second button of the account notice dialog: type 1 opens the second button's link.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Activity activity;
    public final UserTO user;

    public DialogClickListener(int type, Activity activity, UserTO userTO) {
        this.type = type;
        this.activity = activity;
        this.user = userTO;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed only after openUrl returns, so an exception thrown there leaves
        // the dialog open.
        Navigator.openUrl(activity, user.getButton2_url(), "");
        dialog.dismiss();
    }
}
