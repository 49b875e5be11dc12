/*
 * Captcha listener for phone login. On success it records the challenge, validate and seccode in a
 * new GtInfoTO on the activity, then asks it to send the SMS code. Failure and cancel are only
 * logged.
 */
package app.ui.callbacks;

import com.evledex.tos.GtInfoTO;
import com.evledex.uis.activities.PhoneLoginActivity;

import com.evledex.util.LOG;
import com.evledex.util.GtUtil;

public final class PhoneLoginGeetestCallback implements GtUtil.GtListener {
    public final PhoneLoginActivity activity;

    public PhoneLoginGeetestCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String challenge, String validate, String seccode) {
        activity.captchaInfo = new GtInfoTO();
        activity.captchaInfo.setGeetest_challenge(challenge);
        activity.captchaInfo.setGeetest_validate(validate);
        activity.captchaInfo.setGeetest_seccode(seccode);
        // captchaInfo is filled before sendSmsCode is called, so the values are in place when it
        // runs.
        activity.sendSmsCode();
    }

    @Override
    public void onFailed(String msg) {
        LOG.d("XXX", "onFailed：".concat(msg));
    }

    @Override
    public void onCancel(int msg) {
        LOG.d("XXX", "onCancel：" + msg);
    }
}
