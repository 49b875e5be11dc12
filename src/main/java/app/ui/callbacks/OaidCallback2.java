/*
 * Receives the device-identifier result for the auth-login screen and then starts the init-data
 * request. The result arguments are ignored. The callback only makes sure the APK MD5 is known,
 * then passes it to getInitData with an InitObserver bound to the activity.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evledex.oaidfacade.MainOaidCallback;
import com.evledex.uis.activities.AuthLoginActivity;

import app.log.Logger2;
import app.net.ApiClient;
import app.net.RequestHelper;
import app.util.AppUtil;
import app.util.PreferenceUtil;

public final class OaidCallback2 extends MainOaidCallback {

    public final AuthLoginActivity activity;

    public OaidCallback2(AuthLoginActivity loginActivity) {
        activity = loginActivity;
    }

    public final void onMainOaidResult(int paramInt, @Nullable String paramString1, @Nullable String paramString2, @Nullable String paramString3, @Nullable String paramString4) {
        // Computes the hash here when it is still null or empty, for example when ActivityRunnable
        // mode 0 has not filled it yet. It is saved under the same KEY_APK_MD5 key.
        if (TextUtils.isEmpty(activity.apkMd5)) {
            activity.apkMd5 = AppUtil.getApkMd5(activity);
            PreferenceUtil.getInstance().putString2("KEY_APK_MD5", activity.apkMd5);
        }
        Logger2.debug("authlogin", "real start loadInitData");
        // The request reads activity.apkMd5 after the check above, so it uses either the earlier
        // value or the one just computed.
        RequestHelper.request(ApiClient.getServiceB().getInitData(activity.apkMd5), new InitObserver(activity, activity));
    }
}
