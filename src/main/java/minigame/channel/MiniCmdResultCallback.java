/*
 * Adapts an IPC result callback into a MiniCmdCallback reply. The integer code and error message
 * go into a Bundle under key_bundle_ret and key_bundle_msg, and onCmdResult gets true, so callers
 * read the outcome from the code, not the flag.
 */
package minigame.channel;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.qqmini.sdk.launcher.ipc.MiniCmdCallback;
import com.tencent.qqmini.sdk.launcher.log.QMLog;

import ipc.IpcCallbacks;

public final class MiniCmdResultCallback implements IpcCallbacks.ResultCallback {
    public final MiniGameCmdProxyImpl host;
    public final MiniCmdCallback callback;

    public MiniCmdResultCallback(MiniGameCmdProxyImpl eVar, MiniCmdCallback miniCmdCallback) {
        this.host = eVar;
        this.callback = miniCmdCallback;
    }

    @Override
    public final void onResult(int code, String errMsg) {
        Bundle result = new Bundle();
        result.putInt("key_bundle_ret", code);
        result.putString("key_bundle_msg", errMsg);
        MiniCmdCallback callback = this.callback;
        if (callback != null) {
            try {
                callback.onCmdResult(true, result);
            } catch (RemoteException e) {
                // A RemoteException from the remote side is only logged and the call is not
                // retried.
                QMLog.e("MiniGameCmdProxyImpl", "callback throw e:", e);
            }
        }
    }
}
