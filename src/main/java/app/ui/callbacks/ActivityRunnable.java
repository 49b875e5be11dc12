/*
 * Computes the installed APK's MD5, stores it on the launching activity and saves it in
 * preferences under KEY_APK_MD5. The mode picks the type that the stored BaseActivity is cast to:
 * 0 means AuthLoginActivity and any other value means SplashActivity.
 */
package app.ui.callbacks;

import com.evledex.uis.activities.AuthLoginActivity;
import com.evledex.uis.activities.BaseActivity;
import com.evledex.uis.activities.SplashActivity;

import app.util.AppUtil;
import app.util.PreferenceUtil;

public final class ActivityRunnable implements Runnable {
    /**
     * Picks the branch in run and must match the runtime type of activity, or the cast throws
     * ClassCastException.
     */
    public final int mode;
    public final BaseActivity activity;

    public ActivityRunnable(BaseActivity baseActivity, int paramInt) {
        mode = paramInt;
        activity = baseActivity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                AuthLoginActivity authLoginActivity = (AuthLoginActivity) activity;
                // The chained assignment sets the activity field and reuses the same value for the
                // preference write, so both hold the same hash.
                String apkMd5 = authLoginActivity.apkMd5 = AppUtil.getApkMd5(authLoginActivity);
                PreferenceUtil.getInstance().putString2("KEY_APK_MD5", apkMd5);
            }
            default -> {
                SplashActivity splashActivity = (SplashActivity) activity;
                String apkMd5 = splashActivity.apkMd5 = AppUtil.getApkMd5(splashActivity);
                PreferenceUtil.getInstance().putString2("KEY_APK_MD5", apkMd5);
            }
        }
    }
}
