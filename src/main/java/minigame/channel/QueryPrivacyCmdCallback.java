/*
 * Turns a two-argument privacy-agreement query result into a MiniCmdCallback reply. The Boolean
 * first argument becomes the success flag, and the UserPrivacyAgreement second argument goes into
 * a Bundle under key_mini_game_user_privacy_agreement.
 */
package minigame.channel;

import android.os.Bundle;
import android.os.RemoteException;

import callback.DualArgCallback;

import com.tencent.qqmini.sdk.launcher.ipc.MiniCmdCallback;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.model.UserPrivacyAgreement;

public final class QueryPrivacyCmdCallback implements DualArgCallback {
    public final MiniCmdCallback callback;

    public QueryPrivacyCmdCallback(MiniCmdCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean isAgree = (Boolean) obj;
        UserPrivacyAgreement agreement = (UserPrivacyAgreement) obj2;
        if (this.callback != null) {
            Bundle result = new Bundle();
            result.putParcelable("key_mini_game_user_privacy_agreement", agreement);
            try {
                // The first argument must be non-null because it is unboxed here. A
                // RemoteException is only logged, and invoke still returns null.
                this.callback.onCmdResult(isAgree.booleanValue(), result);
            } catch (RemoteException e) {
                QMLog.e("MiniGameCmdProxyImpl", "onReceiveQueryUserPrivacyCmd callback throw:", e);
            }
        }
        return null;
    }
}
