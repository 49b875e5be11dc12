// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.ipc;

import android.os.Bundle;
import android.os.RemoteException;

/** Answer of a command sent to the host process. */
public interface MiniCmdCallback {
    void onCmdResult(boolean success, Bundle result) throws RemoteException;

    /** Base of callbacks made in this process. */
    abstract class Stub implements MiniCmdCallback {
    }
}
