// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.proxy;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.qqmini.sdk.launcher.ipc.MiniCmdCallback;

/** Commands the SDK sends to the host; a host without a command answers failure. */
public abstract class CmdProxy {
    public void handleMiniAppCmd(String cmd, Bundle params, MiniCmdCallback callback) {
        if (callback != null) {
            try {
                callback.onCmdResult(false, new Bundle());
            } catch (RemoteException ignored) {
            }
        }
    }
}
