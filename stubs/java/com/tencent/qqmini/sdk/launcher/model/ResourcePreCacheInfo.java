// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.model;

public class ResourcePreCacheInfo {
    public String getDataUrl;
    public int timeBefore;
}
