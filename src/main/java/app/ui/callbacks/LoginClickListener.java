/*
 * Click handler for two actions on the login screen, chosen by mode. Mode 0 opens the
 * forgot-password FAQ page, whose address comes from the InitTO cached in preferences. Any other
 * mode opens account registration and closes the login screen.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import com.dorrevik.syg.R;
import com.evledex.tos.InitTO;
import com.evledex.uis.activities.AccountRegActivity;
import com.evledex.uis.activities.LoginActivity;

import app.util.AppUtil;
import app.util.Navigator;
import app.util.PreferenceUtil;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int paramInt) {
        mode = paramInt;
        activity = loginActivity;

    }

    public final void onClick(View paramView) {
        switch (mode) {
            case 0:
                InitTO initTO = PreferenceUtil.getInstance().getObject(InitTO.class);
                // If no init data has been cached yet, the click does nothing.
                if (initTO != null) {
                    Navigator.openWeb(activity, initTO.getForgetPwdFaq(), activity.getString(R.string.forget_pwd));
                }

                break;
            default:

                AppUtil.startActivitySafely(activity, new Intent(activity, AccountRegActivity.class));
                // Finishing after the start call removes the login screen from the back stack, so
                // Back from registration does not return to it.
                activity.finish();
                break;
        }
    }
}
