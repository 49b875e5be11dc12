// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.utils;

import android.content.Context;

/** Notch ("liu hai") helpers. */
public class LiuHaiUtils {
    public static boolean isLiuHaiUseValid() {
        return false;
    }

    public static int getStatusBarHeight(Context context) {
        return DisplayUtil.getStatusBarHeight(context);
    }
}
