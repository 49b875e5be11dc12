// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.proxy;

/** Host identity and app details. */
public abstract class MiniAppProxy {
    public abstract String getAccount();

    public abstract String getPlatformId();

    public abstract String getAppName();

    public abstract String getAppVersion();

    public abstract boolean isDebugVersion();
}
