/*
 * Passes the Boolean result of a privacy-agreement update to a MiniCmdCallback as its success
 * flag, with no Bundle. Any RemoteException is logged, and invoke returns null.
 */
package minigame.channel;

import android.os.RemoteException;

import callback.Function1Callback;

import com.tencent.qqmini.sdk.launcher.ipc.MiniCmdCallback;
import com.tencent.qqmini.sdk.launcher.log.QMLog;

public final class UpdatePrivacyCmdCallback implements Function1Callback {
    public final MiniCmdCallback callback;

    public UpdatePrivacyCmdCallback(MiniCmdCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean, since it is cast and unboxed.
        Boolean isAgree = (Boolean) obj;
        if (this.callback != null) {
            try {
                this.callback.onCmdResult(isAgree.booleanValue(), null);
            } catch (RemoteException e) {
                QMLog.e("MiniGameCmdProxyImpl", "onReceiveUpdateUserPrivacyCmd callback throw:", e);
            }
        }
        return null;
    }
}
