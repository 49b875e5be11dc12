package app.net;

import com.evledex.accountshare.UriHelper;

/**
 * The app signature "sig" sent with third-party login: md5 of APP_ID|APP_KEY.
 */
public final class SignConfig {
    public static final String sig = UriHelper.SIG;

    private SignConfig() {
    }
}
