/*
 * Opens a game shop page inside a MiniWebView: show() hands the activity to the channel proxy if
 * one is registered, runs initWebview, resolves the final URL through CommonManager, copies each
 * cookie pair onto that URL's host, and only then loads the page. setEmbeddedGame writes its flag
 * into the shared arguments bundle, so calling it before show() means the bundle already exists
 * when initWebview wraps the client with it.
 */
package com.tencent.qqmini.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieSyncManager;

import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.ChannelProxy;
import com.tencent.qqmini.sdk.manager.CommonManager;

import cookie.CookieUtil;

/***
 * 小游戏商城
 */
public class MiniGameShopWebview extends MiniWebView {

    public MiniGameShopWebview(Context context) {
        super(context);
    }

    public MiniGameShopWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniGameShopWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MiniGameShopWebview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置是否使用内嵌游戏渲染模式
     *
     * @param flag 当前是否使用内嵌游戏模式
     */
    public void setEmbeddedGame(boolean flag) {
        // The bundle is created on first use so the put below cannot hit null; any keys already
        // stored in an existing bundle are kept.
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putBoolean("key_mini_game_render_mode", flag);
    }

    public void show(Activity activity, String mInitUrl) {
        ChannelProxy channelProxy = ProxyManager.get(ChannelProxy.class);
        if (channelProxy != null) {
            channelProxy.setActivity(activity);
        }

        initWebview(activity);
        String url = CommonManager.getMiniGameShopUrl(mInitUrl);

        // All spaces are stripped before splitting on ';', so "a=1; b=2" becomes "a=1;b=2" and
        // then the pairs "a=1" and "b=2".
        String baseCookie = CookieUtil.getCookie(false, true);
        if (!TextUtils.isEmpty(baseCookie)) {
            baseCookie = baseCookie.replace(" ", "");
            // Checked again because a cookie string made only of spaces becomes empty once they
            // are removed.
            if (!TextUtils.isEmpty(baseCookie)) {
                android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                String[] cookieArray = baseCookie.split(";");
                for (String cookie : cookieArray) {
                    cookieManager.setCookie(Uri.parse(url).getHost(), cookie);
                }

                // Sync failures are swallowed so the page still loads, just possibly without the
                // flushed cookies.
                try {
                    CookieSyncManager.getInstance().sync();
                } catch (Exception e) {
                }
            }
        }

        // The load comes last so the first request already sees the cookies set above.
        loadUrl(url);
    }
}
