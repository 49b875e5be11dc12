// Stand-in for the bramelio pay plugin (com.bramelio.plugin); not the real SDK.
package com.bramelio.plugin.inner_plugin.wechatwp.activity;

import android.os.Handler;
import android.os.Looper;

import com.bramelio.plugin.presenter.BasePresenter;
import com.bramelio.plugin.presenter.PayLoading;

/**
 * The screen that waits for WeChat's pay result. Only the members the app's pay glue uses, with
 * the names the shipped plugin has.
 */
public class WeChatNotifyActivity extends BasePresenter {

    public static int[] v = new int[0];

    public PayLoading a = new PayLoading();
    public Handler u = new Handler(Looper.getMainLooper());
    public boolean g;
    public boolean h;
    public boolean f_2;

    /** Stops waiting for the result and closes the screen. */
    public void g() {
        a.a();
        finish();
    }
}
