// Stand-in for the mini-game SDK; not the real SDK.
package opensdk.login.internal.impl.common.storage;

import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;

/** The last open-SDK login kept on the device. */
public class LastLoginInfo {
    public OpenSdkLoginInfo loginInfo;

    public LastLoginInfo(OpenSdkLoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }
}
