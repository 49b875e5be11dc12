// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.model;

public class AccountInfo {
    public String account;
    public int loginType;
}
