// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.utils;

import android.app.Activity;
import android.os.ResultReceiver;

import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.launcher.model.LaunchParam;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

/** Opens another mini app; recorded and started through MiniSDK. */
public class MiniAppLauncher {
    public static void launchMiniApp(Activity activity, String appId, LaunchParam launchParam, ResultReceiver receiver) {
        MiniAppInfo info = new MiniAppInfo();
        info.appId = appId;
        if (launchParam != null) {
            info.launchParam.clone(launchParam);
        }
        info.launchParam.miniAppId = appId;
        MiniSDK.startMiniApp(activity, info, null, receiver);
    }
}
