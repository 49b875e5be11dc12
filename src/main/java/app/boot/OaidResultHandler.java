/*
 * Handles the OAID lookup result. A non-empty identifier is written into AppHelper.channel and
 * saved under KEY_OAID. DatabaseUtil.getUdidCompat then runs with the app on every result,
 * including failures and empty ids.
 */
package app.boot;

import android.text.TextUtils;

import com.evledex.SygApp;
import com.evledex.db.DatabaseUtil;
import com.evledex.oaidfacade.OaidCallback;

import app.config.AppHelper;
import app.util.PreferenceUtil;

public final class OaidResultHandler implements OaidCallback {
    public final SygApp app;

    public OaidResultHandler(SygApp app) {
        this.app = app;
    }

    @Override
    public final void onOaidResult(
            int errorCode, String message, String oaid,
            String ver, String statusText) {
        if (!TextUtils.isEmpty(oaid)) {
            AppHelper.channel = oaid;
            PreferenceUtil.getInstance().putString2("KEY_OAID", oaid);
        }
        DatabaseUtil.getUdidCompat(app);
    }
}
