/*
 * Mutable data holder: a view, its left, top, width and height values, a finish flag and a click
 * listener.
 */
package app.onekey.ui;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public final class OneKeyViewConfig {
    public ShanYanCustomInterface listener;
    public boolean finish;
    public int left;
    public int top;
    public int width;
    public int height;
    public View view;
}
