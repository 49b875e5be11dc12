// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.model;

public class LoginInfo {
    private OpenSdkLoginInfo openSdkLoginInfo;
    private AccountInfo accountInfo;

    public OpenSdkLoginInfo getOpenSdkLoginInfo() {
        return openSdkLoginInfo;
    }

    public void setOpenSdkLoginInfo(OpenSdkLoginInfo openSdkLoginInfo) {
        this.openSdkLoginInfo = openSdkLoginInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
}
