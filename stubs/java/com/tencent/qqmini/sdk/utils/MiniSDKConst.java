// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.utils;

import android.content.Context;

import com.tencent.qqmini.sdk.launcher.AppLoaderFactory;

public class MiniSDKConst {
    /** Cache folder of the SDK under the app's cache directory. */
    public static String getMiniCacheFilePath() {
        Context context = AppLoaderFactory.g().getContext();
        return context == null ? "" : context.getCacheDir().getAbsolutePath() + "/mini/";
    }
}
