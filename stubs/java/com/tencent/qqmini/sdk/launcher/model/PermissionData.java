// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.model;

public class PermissionData {
    public String scope;
    public String desc;
}
