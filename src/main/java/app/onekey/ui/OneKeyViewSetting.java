/*
 * Mutable data holder: a view with visible and finish flags and a click listener.
 */
package app.onekey.ui;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public final class OneKeyViewSetting {
    public boolean finish;
    public boolean visible;
    public View view;
    public ShanYanCustomInterface listener;
}
