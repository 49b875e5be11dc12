// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.tencent.qqmini.sdk.launcher.model.LoginInfo;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;
import com.tencent.qqmini.sdk.manager.LoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the SDK. The stand-in has no game runtime: a launch is recorded and answered on the
 * receiver as a started launch (result code 0), so the caller's code runs on to its result.
 */
public class MiniSDK {
    /** One recorded launch. */
    public static final class Launch {
        public final MiniAppInfo miniAppInfo;
        public final Bundle extra;

        Launch(MiniAppInfo miniAppInfo, Bundle extra) {
            this.miniAppInfo = miniAppInfo;
            this.extra = extra;
        }
    }

    private static final List<Launch> LAUNCHES = new ArrayList<>();
    private static int stopCount;

    public static void startMiniApp(Activity activity, MiniAppInfo miniAppInfo, Bundle extra, ResultReceiver receiver) {
        synchronized (MiniSDK.class) {
            LAUNCHES.add(new Launch(miniAppInfo, extra));
        }
        if (receiver != null) {
            Bundle result = new Bundle();
            if (miniAppInfo != null) {
                result.putString("appId", miniAppInfo.appId);
            }
            receiver.send(0, result);
        }
    }

    public static void stopAllMiniApp(Context context, boolean killProcess) {
        synchronized (MiniSDK.class) {
            stopCount++;
        }
    }

    public static void setLoginInfo(Context context, LoginInfo loginInfo, OpenSdkLoginInfo openSdkLoginInfo) {
        LoginManager.getInstance().setLoginInfo(loginInfo, openSdkLoginInfo);
    }

    /** Stand-in only: the launches asked for so far. */
    public static synchronized List<Launch> launches() {
        return new ArrayList<>(LAUNCHES);
    }

    /** Stand-in only: how often stopAllMiniApp was called. */
    public static synchronized int stopCount() {
        return stopCount;
    }

    public static synchronized void reset() {
        LAUNCHES.clear();
        stopCount = 0;
    }
}
