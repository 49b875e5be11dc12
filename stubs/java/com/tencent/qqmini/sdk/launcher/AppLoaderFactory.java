// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.tencent.qqmini.sdk.launcher.core.BaseRuntime;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.launcher.shell.IMiniGameCommonManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide entry of the SDK. The stand-in runs no game process: there is no current runtime
 * and no common manager, and package downloads are only recorded.
 */
public class AppLoaderFactory {
    private static final AppLoaderFactory INSTANCE = new AppLoaderFactory();

    private Context context;
    private final MiniServer miniServer = new MiniServer();
    private final AppBrandProxy appBrandProxy = new AppBrandProxy();

    /** Pre-downloads of game packages. */
    public static class MiniServer {
        private final List<String> preDownloads = new ArrayList<>();

        public synchronized void preDownloadPkg(MiniAppInfo miniAppInfo, ResultReceiver receiver) {
            preDownloads.add(miniAppInfo == null ? null : miniAppInfo.appId);
            if (receiver != null) {
                receiver.send(0, new Bundle());
            }
        }

        /** Stand-in only: app ids whose package was asked for. */
        public synchronized List<String> preDownloads() {
            return new ArrayList<>(preDownloads);
        }
    }

    /** Calls into the game process. */
    public static class AppBrandProxy {
        /** The base library is always current here: answers 0 on the receiver and false. */
        public boolean checkAndUpdateBaseLib(MiniAppInfo miniAppInfo, ResultReceiver receiver) {
            if (receiver != null) {
                receiver.send(0, new Bundle());
            }
            return false;
        }

        public void onAppForeground(MiniAppInfo miniAppInfo, Bundle extra) {
        }
    }

    public static AppLoaderFactory g() {
        return INSTANCE;
    }

    /** Stand-in only: the host sets its application context here. */
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isManagerProcess() {
        return false;
    }

    public BaseRuntime getCurrentBaseRuntime() {
        return null;
    }

    public IMiniGameCommonManager getMiniGameCommonManager() {
        return null;
    }

    public MiniServer getMiniServer() {
        return miniServer;
    }

    public AppBrandProxy getAppBrandProxy() {
        return appBrandProxy;
    }
}
