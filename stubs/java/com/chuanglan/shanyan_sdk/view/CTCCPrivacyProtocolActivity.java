// Stand-in for ShanYan one-key login SDK (com.chuanglan.shanyan_sdk); not the real SDK.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.webkit.WebView;

/** The SDK's page showing the carrier's privacy terms; field name as in the shipped SDK. */
public class CTCCPrivacyProtocolActivity extends Activity {
    public WebView a;
}
