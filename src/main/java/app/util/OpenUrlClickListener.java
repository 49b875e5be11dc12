/*
 * Opens the first-button URL of the ban dialog from the stored user, then closes the dialog.
 * DialogUtil uses it when the dialog has only one button.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.evledex.accountshare.UserTO;

public final class OpenUrlClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final UserTO user;

    public OpenUrlClickListener(Activity activity, UserTO userTO) {
        context = activity;
        this.user = userTO;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = user.getButton1_url();
        Navigator.openUrl(context, url, "");
        dialog.dismiss();
    }
}
