/*
 * Holds one registration captcha round: the activity, the registration callback (stored under the
 * wider session type and cast back by RegCaptchaCallback), the verification input and a text
 * value.
 */
package app.util;

import android.app.Activity;

import com.evledex.tos.CommonVerInputTo;
import com.evledex.uis.activities.AccountRegActivity.AccountRegCallback;

/**
 * 验证码上下文
 */
public final class CaptchaSession {
    public CommonVerInputTo input;

    public final CaptchaSessionCallback callback;
    public final Activity activity;

    public String text = "";

    /**
     * The AccountRegCallback is kept as a CaptchaSessionCallback, so readers such as
     * RegCaptchaCallback must cast it back to reach its fields.
     */
    public CaptchaSession(Activity activity, AccountRegCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public interface CaptchaSessionCallback {
    }
}
