package login;

import com.tencent.qqmini.sdk.launcher.model.LoginInfo;

/**
 * Holds the login info the host last handed to the mini-game SDK.
 */
public final class LoginInfoHolder {
    private static final LoginInfoHolder INSTANCE = new LoginInfoHolder();

    public volatile LoginInfo loginInfo;

    private LoginInfoHolder() {
    }

    public static LoginInfoHolder getInstance() {
        return INSTANCE;
    }
}
