/*
 * Hosts an OpenSdkLoginDialog and runs a five-second timeout on the main looper. onResume
 * schedules message 1 and onPause cancels it. If the message fires while the dialog's
 * loginInProgress flag is set, handleMessage ends the login with code 3 and clears the flag.
 * onDestroy drops all pending messages and clears OpenSdkLoginManager.loginFlag. loginArgs must be
 * set before the dialog is created, because onCreateDialog passes it to the dialog.
 */
package app.login2;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager;
import com.tencent.qqmini.sdk.launcher.log.QMLog;

public final class LoginDialogFragment extends DialogFragment implements Handler.Callback {

    public OpenSdkLoginDialog loginDialog = null;
    public Bundle loginArgs = null;
    /**
     * Created on the first onResume; onPause uses it without a null check, so it relies on
     * onResume having run first.
     */
    public Handler handler;

    @Override
    public final boolean handleMessage(@NonNull Message msg) {
        // Other message codes, a missing dialog or a login that already finished are ignored.
        if (msg.what == 1 && loginDialog != null && loginDialog.loginInProgress) {
            QMLog.d("OpenSdkLoginDialog", "handleMessage isWxLogining");
            loginDialog.finishLogin(null, 3, null);
            loginDialog.loginInProgress = false;
        }
        // Returning false means the message is not reported as handled.
        return false;
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle bundle) {
        this.loginDialog = new OpenSdkLoginDialog(this.getActivity(), loginArgs);
        return this.loginDialog;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        QMLog.d("OpenSdkLoginDialog", "fragment onDestroy");
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        OpenSdkLoginManager.loginFlag.set(false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        QMLog.d("OpenSdkLoginDialog", "fragment onPause");
        handler.removeMessages(1);
    }

    @Override
    public final void onResume() {
        super.onResume();
        QMLog.d("OpenSdkLoginDialog", "fragment onResume");
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper(), this);
        }
        // Removing before sending keeps only one timeout pending, and each resume restarts it: a
        // resume at 0 s and another at 3 s make it fire at 8 s.
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, 5000L);
    }
}
