// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.utils;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

public class DebugUtil {
    public static boolean isDebugVersion() {
        return false;
    }

    public static boolean getDebugEnabled(MiniAppInfo miniAppInfo) {
        return false;
    }
}
