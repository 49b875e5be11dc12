// Stand-in for ShanYan one-key login SDK (com.chuanglan.shanyan_sdk); not the real SDK.
package com.chuanglan.shanyan_sdk.view;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

/** A view the app adds to the login page: whether a click closes the page, and its click listener. */
public class CustomViewBean {
    private boolean finish;
    private ShanYanCustomInterface shanYanCustomInterface;

    public boolean isFinish() {
        return finish;
    }

    public ShanYanCustomInterface getShanYanCustomInterface() {
        return shanYanCustomInterface;
    }
}
