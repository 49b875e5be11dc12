/*
 * Exposes a fixed set of methods to JavaScript in a WebView and forwards the login, detail,
 * download and mini-game calls to a JsBridgeListener supplied at construction. Each forwarding
 * method checks the listener for null first, so with no listener the page's calls are silently
 * ignored and getLoginData yields an empty string.
 */
package app.util;

import android.webkit.JavascriptInterface;

/**
 * 暴露给js调用的方法
 */
public final class JsBridge {
    /**
     * May be null; every forwarding method below tests it before use.
     */
    public final JsBridgeListener callback;

    public JsBridge(JsBridgeListener jsBridgeListener) {
        this.callback = jsBridgeListener;
    }

    @JavascriptInterface
    public void startApp(String str) {
    }

    @JavascriptInterface
    public void download(String str, String str2) {
    }

    @JavascriptInterface
    public void closeDialog() {
    }

    @JavascriptInterface
    public void share(String str) {
    }

    @JavascriptInterface
    public void copy(String str, String str2) {
    }

    @JavascriptInterface
    public boolean isAppInstalled(String str) {
        return false;
    }

    @JavascriptInterface
    public void openChargeGame(String str) {
    }

    @JavascriptInterface
    public void checkGameBalance() {
    }

    @JavascriptInterface
    public String getLoginData() {
        if (this.callback != null) {
            return this.callback.getLoginData2();
        }
        return "";
    }

    @JavascriptInterface
    public void toResDetail(String str) {
        if (this.callback != null) {
            this.callback.toResDetail2(str);
        }
    }

    @JavascriptInterface
    public void downloadApp(String downUrl, String appName, String packName, int versionCode, long appSize, String iconUrl, String resId, String md5) {
        if (this.callback != null) {
            this.callback.downloadApp2(downUrl, appName, packName, versionCode, appSize, iconUrl, resId, md5);
        }
    }

    @JavascriptInterface
    public void startWechatMiniGame(String oriId, String path) {
        if (this.callback != null) {
            this.callback.startWechatMiniGame2(oriId, path);
        }
    }

    @JavascriptInterface
    public void startMiniGame(String gameResId) {
        if (this.callback != null) {
            this.callback.startMiniGame2(gameResId);
        }
    }

    @JavascriptInterface
    public void doLogin() {
        if (this.callback != null) {
            this.callback.doLogin2();
        }
    }

    @JavascriptInterface
    public void bindPhone() {
    }


    /**
     * Its methods are reached from JsBridge on the WebView's JavaScript thread, so an
     * implementation that touches views must move that work to the UI thread.
     */
    public interface JsBridgeListener {

        void toResDetail2(String str);

        void downloadApp2(String downUrl, String appName, String packName, int versionCode, long appSize, String iconUrl, String resId, String md5);

        String getLoginData2();

        void startWechatMiniGame2(String oriId, String path);

        void startMiniGame2(String gameResId);

        void doLogin2();

    }
}
