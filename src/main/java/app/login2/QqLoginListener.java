/*
 * Receives the QQ authorisation callbacks and reports each outcome to OpenSdkLoginDialog. A cancel
 * stops the loading view and finishes with code 3. Errors and non-JSON results finish with code 4,
 * and errors also show a toast. A JSONObject result goes to a QqLoginTask on BackgroundExecutor,
 * which finishes the login off this callback. The Activity is held weakly and is used only for
 * toasts.
 */
package app.login2;

import android.app.Activity;
import android.content.Context;

import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import oauth.ChannelSdkOauthUtils;
import executor.BackgroundExecutor;

public final class QqLoginListener implements IUiListener {

    public final String appId;
    /**
     * Weak, so a pending callback does not keep a closed Activity alive.
     */
    public final WeakReference<Activity> activityRef;
    public final OpenSdkLoginDialog loginHelper;

    public QqLoginListener(OpenSdkLoginDialog loginHelper, Activity activity, String appId) {
        this.loginHelper = loginHelper;
        this.appId = appId;
        this.activityRef = new WeakReference(activity);
    }


    @Override
    public final void onCancel() {
        loginHelper.showLoading(false);
        loginHelper.finishLogin(null, 3, null);
        QMLog.i("OpenSdkLoginDialog", "qq login onCancel");
    }

    @Override
    // 授权完成
    public final void onComplete(Object respJson) {
        QMLog.i("OpenSdkLoginDialog", "qq login onComplete:".concat(String.valueOf(respJson)));
        if (respJson instanceof JSONObject) {
            JSONObject object = (JSONObject) respJson;
            // The task calls finishLogin itself, so the method returns here without doing so.
            BackgroundExecutor.execute(new QqLoginTask(this, this.appId, object));
            return;
        }
        loginHelper.finishLogin(null, 4, null);
        QMLog.e("OpenSdkLoginDialog", "qq login callback invalid");
    }

    @Override
    public final void onError(UiError uiError) {
        Activity activity = activityRef.get();
        if (activity != null) {
            // The toast is skipped if the Activity has already been collected.
            ChannelSdkOauthUtils.showToast(((Context) activity).getApplicationContext(), "QQ登录失败");
        }
        String str = uiError != null ? uiError.toString() : null;
        loginHelper.finishLogin(null, 4, null);
        QMLog.i("OpenSdkLoginDialog", "qq login onError msg:" + str + ", uiError:" + uiError);
    }

    @Override
    public final void onWarning(int code) {
        // Warnings are only logged and do not end the login.
        QMLog.i("OpenSdkLoginDialog", "qq login onWarning:" + code);
    }
}
