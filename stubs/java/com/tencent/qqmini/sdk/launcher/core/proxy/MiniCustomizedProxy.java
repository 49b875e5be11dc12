// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.proxy;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

/** Host hooks of the SDK; by default the host takes no note. */
public abstract class MiniCustomizedProxy {
    public void notifyMiniAppInfo(int event, MiniAppInfo miniAppInfo) {
    }
}
