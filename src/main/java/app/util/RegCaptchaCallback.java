/*
 * Turns a passed Geetest check into the verification result for account registration. onSuccess
 * packs challenge, validate and seccode into a JSON string and pairs it with the session input's
 * action id. It stores the result on the registration activity and reruns registration with the
 * saved account, password and ID card. onFailed only shows the message, and onCancel does nothing
 * visible.
 */
package app.util;

import com.evledex.util.GtUtil;
import com.evledex.tos.CommonVerOutputTo;
import com.evledex.uis.activities.AccountRegActivity.AccountRegCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegCaptchaCallback implements GtUtil.GtListener {
    public final CaptchaSession context;

    public RegCaptchaCallback(CaptchaSession session) {
        this.context=session;
    }

    @Override
    public void onSuccess(String challenge, String validate, String seccode) {
        CommonVerOutputTo commonVer = new CommonVerOutputTo();
        // context.input must be set before the captcha succeeds, or this dereference fails.
        commonVer.setValidActionId(context.input.getValidActionId());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("geetest_challenge", challenge);
            jsonObject.put("geetest_validate", validate);
            jsonObject.put("geetest_seccode", seccode);
        } catch (JSONException e) {
            // A failed put is only logged, so the JSON may lack some keys.
            e.printStackTrace();
        }
        commonVer.setValidVParams(jsonObject.toString());

        AccountRegCallback callback = (AccountRegCallback) context.callback;
        // verifyResult is set before doRegister so that the rerun, called with 1, can carry the
        // captcha proof.
        callback.activity.verifyResult = commonVer;
        callback.activity.doRegister(1, callback.account, callback.password, callback.idCard);

    }

    @Override
    public void onFailed(String message) {
        AccountRegCallback callback = (AccountRegCallback) context.callback;
        callback.getClass();
        UiUtils.showToast(message);
    }

    @Override
    public void onCancel(int errorCode) {
        this.context.callback.getClass();
    }
}
