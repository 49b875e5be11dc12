// Stand-in for ShanYan one-key login SDK (com.chuanglan.shanyan_sdk); not the real SDK.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.onekey.ui.OneKeyViewConfig;
import app.onekey.ui.OneKeyViewSetting;

/**
 * The SDK's login page. Only the fields the app's click listeners read (names as in the shipped
 * SDK): the context, the close-button setting, the added views and the custom views.
 */
public class ShanYanOneKeyActivity extends Activity {
    public Context d;
    public OneKeyViewSetting n = new OneKeyViewSetting();
    public List<OneKeyViewConfig> m = new ArrayList<>();
    public List<CustomViewBean> D = new ArrayList<>();
}
