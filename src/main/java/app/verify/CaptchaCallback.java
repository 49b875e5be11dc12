/*
 * Receives the server reply to a captcha code submitted from CaptchaDialogFragment and acts on
 * that dialog directly. An error toasts the message and reloads the image. Any success result
 * reloads the image and empties the code field.
 */
package app.verify;

import java.lang.reflect.Type;

import http.HttpCallback;
import model.ApiResult;

public final class CaptchaCallback extends HttpCallback {


    public final CaptchaDialogFragment host;

    public CaptchaCallback(CaptchaDialogFragment host, Type type, String code) {
        super(type);
        this.host = host;
    }


    @Override
    public final void onError(String str) {
        host.showToast(str);
        host.loadCaptcha();
    }

    @Override
    public final void onSuccess(Object result) {
        ApiResult data = (ApiResult) result;
        if (data == null) {
            host.loadCaptcha();
            host.codeInput.setText("");
            return;
        }

        host.showToast(null);
        host.loadCaptcha();
        host.codeInput.setText("");
    }
}
