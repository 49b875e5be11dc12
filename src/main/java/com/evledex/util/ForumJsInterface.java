/*
 * Bridge object added to a WebView so page JavaScript can call the methods marked
 * @JavascriptInterface. Calls to toResDetail and doLogin are passed to the JsActor given at
 * construction, and are ignored when it is null.
 */
package com.evledex.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class ForumJsInterface {
    private Context mContext;
    /**
     * May be null. Each forwarding method checks it before calling.
     */
    private JsActor mLoginActor;

    public ForumJsInterface(Context c, JsActor loginActor) {
        mContext = c;
        mLoginActor = loginActor;
    }

    @JavascriptInterface
    public void share(String shareJson) {
    }

    @JavascriptInterface
    public boolean isAppInstalled(String pkgName) {
        return false;
    }

    @JavascriptInterface
    public void startApp(String pkgName) {
    }

    @JavascriptInterface
    public void download(String action, String url) {

    }

    @JavascriptInterface
    public void copy(String label, String content) {

    }

    @JavascriptInterface
    public void checkGameBalance() {

    }

    @JavascriptInterface
    public void toResDetail(String resDetailId) {
        if (mLoginActor != null)
            mLoginActor.toResDetail(resDetailId);
    }

    @JavascriptInterface
    public void doLogin() {
        if (mLoginActor != null)
            mLoginActor.doLogin();
    }

    @JavascriptInterface
    public void bindPhone() {

    }

    @JavascriptInterface
    public void openChargeGame(String url) {

    }

    @JavascriptInterface
    public void closeDialog() {

    }

    /**
     * Implemented by the host to act on the page's login and detail requests. WebView calls these
     * on its JavaScript bridge thread rather than the main thread, so any UI work inside them has
     * to be posted to the main thread.
     */
    public interface JsActor {
        /**
         * 执行登录
         */
        void doLogin();

        /**
         * 打开游戏详情页
         */
        void toResDetail(String resDetailId);
    }

}
