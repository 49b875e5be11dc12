// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.ipc;

import android.os.RemoteException;
import android.os.ResultReceiver;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

public interface ILaunchManager {
    void preloadDownloadPackage(MiniAppInfo miniAppInfo, ResultReceiver receiver) throws RemoteException;
}
