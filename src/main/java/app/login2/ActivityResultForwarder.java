/*
 * Forwards activity results with request code 11101 to the Tencent SDK, using the stored QQ login
 * listener, and returns false for every request code.
 */
package app.login2;

import android.content.Intent;

import com.tencent.qqmini.sdk.launcher.shell.IActivityResultListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public final class ActivityResultForwarder implements IActivityResultListener {

    public final IUiListener uiListener;

    public ActivityResultForwarder(QqLoginListener listener) {
        this.uiListener = listener;
    }

    @Override
    public final boolean doOnActivityResult(int reqCode, int respCode, Intent data) {
        if (reqCode == 11101) {
            Tencent.onActivityResultData(reqCode, respCode, data, this.uiListener);
        }
        return false;
    }
}
