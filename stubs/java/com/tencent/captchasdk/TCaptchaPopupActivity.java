// Stand-in for Tencent captcha SDK (com.tencent.captchasdk); not the real SDK.
package com.tencent.captchasdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * The captcha popup. The stand-in has no captcha service to load, so the popup closes at once as
 * if the user had closed it: RESULT_CANCELED and no "retJson".
 */
public class TCaptchaPopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
