package callbacks;

import android.util.Log;

import com.evledex.tos.GtInfoTO;
import com.evledex.uis.activities.BindPhoneActivity;

import com.evledex.util.GtUtil;

/**
 * Geetest check before sending the bind-phone SMS code. On success the result is kept on the
 * activity and the code is requested again with it.
 */
public final class GeetestCallback implements GtUtil.GtListener {
    public final BindPhoneActivity activity;

    public GeetestCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String challenge, String validate, String seccode) {
        activity.gtInfo = new GtInfoTO();
        activity.gtInfo.setGeetest_challenge(challenge);
        activity.gtInfo.setGeetest_validate(validate);
        activity.gtInfo.setGeetest_seccode(seccode);
        activity.sendCode();
    }

    @Override
    public void onCancel(int errorCode) {
        Log.d("GeetestCallback", "onError: " + errorCode);
    }

    @Override
    public void onFailed(String reason) {
        Log.d("GeetestCallback", "onClose: " + reason);
    }
}
