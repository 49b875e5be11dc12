// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.proxy;

/** Host cache of app infos, by id and by link. */
public abstract class MiniAppCacheProxy {
    public static class LinkData {
        public byte[] appInfo;
        public String shareTicket;
    }

    public abstract boolean enableMiniAppCache();

    public abstract byte[] getIdInfo(String appId, String entryPath);

    public abstract LinkData getLinkInfo(String link, int linkType);

    public abstract boolean saveIdInfo(String appId, String entryPath, byte[] appInfo, long timeStamp);

    public abstract boolean saveLinkInfo(String link, int linkType, String shareTicket, byte[] appInfo, long timeStamp);
}
