// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.model;

public class MiniAppBaseInfo {
    public String appId;
    public String name;
    public String iconUrl;
}
