// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.ipc;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.qqmini.sdk.launcher.ipc.MiniCmdCallback;

/** Commands from the game process to the host process. The stand-in has one process: no host side answers. */
public class AppBrandCmdProxy {
    private static final AppBrandCmdProxy INSTANCE = new AppBrandCmdProxy();

    public static AppBrandCmdProxy g() {
        return INSTANCE;
    }

    public void sendCmd(String cmd, Bundle params, MiniCmdCallback callback) {
        if (callback != null) {
            try {
                callback.onCmdResult(false, new Bundle());
            } catch (RemoteException ignored) {
            }
        }
    }
}
