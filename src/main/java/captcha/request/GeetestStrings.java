/*
 * Re-exports the Geetest SDK's string resource ids for the captcha prompts as constants in this
 * package. The prompts cover clicking, checking, analyzing, success, HTTP errors, timeout, retry
 * and closing.
 */
package captcha.request;

import com.geetest.sdk.R;

/**
 * The Geetest captcha's prompt strings.
 */
public final class GeetestStrings {
    public static final int gt3_geetest_click = R.string.gt3_geetest_click;
    public static final int gt3_geetest_http_error = R.string.gt3_geetest_http_error;
    public static final int gt3_geetest_please_verify = R.string.gt3_geetest_please_verify;
    public static final int gt3_geetest_success = R.string.gt3_geetest_success;
    public static final int gt3_geetest_analyzing = R.string.gt3_geetest_analyzing;
    public static final int gt3_geetest_checking = R.string.gt3_geetest_checking;
    public static final int gt3_geetest_support = R.string.gt3_geetest_support;
    public static final int gt3_geetest_pass = R.string.gt3_geetest_pass;
    public static final int gt3_geetest_http_timeout = R.string.gt3_geetest_http_timeout;
    public static final int gt3_geetest_try_again = R.string.gt3_geetest_try_again;
    public static final int gt3_geetest_closed = R.string.gt3_geetest_closed;

    /**
     * Private constructor: the class only carries constants and is never instantiated.
     */
    private GeetestStrings() {
    }
}
