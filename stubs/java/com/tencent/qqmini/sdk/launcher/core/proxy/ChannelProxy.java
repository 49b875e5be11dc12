// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.proxy;

/** Requests the SDK sends to the host's server. */
public abstract class ChannelProxy {
    public abstract boolean getAppInfoById(String appId, String entryPath, String envVersion, AsyncResult result);

    public abstract boolean getAppInfoByLink(String link, int linkType, AsyncResult result);
}
