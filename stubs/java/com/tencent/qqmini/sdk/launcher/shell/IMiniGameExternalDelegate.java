// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.shell;

import com.tencent.qqmini.sdk.launcher.model.LoginInfo;

/** Calls from the SDK's game process into the host. */
public interface IMiniGameExternalDelegate {
    void onPayCheckTokenInvalid();

    void setLoginInfo(LoginInfo loginInfo);
}
