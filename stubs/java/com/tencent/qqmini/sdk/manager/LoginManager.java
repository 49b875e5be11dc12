// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.manager;

import com.tencent.qqmini.sdk.launcher.model.LoginInfo;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private OpenSdkLoginInfo openSdkLoginInfo = new OpenSdkLoginInfo();
    private LoginInfo loginInfo;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public OpenSdkLoginInfo getOpenSdkLoginInfo() {
        return openSdkLoginInfo;
    }

    public boolean isAccountLogin() {
        return loginInfo != null;
    }

    /** Used by MiniSDK.setLoginInfo. */
    public void setLoginInfo(LoginInfo loginInfo, OpenSdkLoginInfo openSdkLoginInfo) {
        this.loginInfo = loginInfo;
        this.openSdkLoginInfo = openSdkLoginInfo != null ? openSdkLoginInfo : new OpenSdkLoginInfo();
    }
}
