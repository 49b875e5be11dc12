// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher;

import android.os.Bundle;
import android.os.ResultReceiver;

/** Answers a failed launch on the launcher's receiver. */
public final class MiniSDKLauncherError {
    public static final MiniSDKLauncherError INSTANCE = new MiniSDKLauncherError();

    private MiniSDKLauncherError() {
    }

    public void notifyErrorResult(ResultReceiver receiver, int errorCode, String errorMsg, Bundle extra) {
        if (receiver == null) {
            return;
        }
        Bundle bundle = extra != null ? extra : new Bundle();
        bundle.putInt("errCode", errorCode);
        bundle.putString("errMsg", errorMsg);
        receiver.send(errorCode, bundle);
    }
}
