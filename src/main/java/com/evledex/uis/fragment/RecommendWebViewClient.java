/*
 * Drives navigation for the recommend WebView on behalf of RecommendGameFragment. After each page
 * finishes, it shows the back button only when WebView history allows going back and stops the
 * refresh spinner; on the first page only, it also ends the loading view. URL loads are
 * intercepted. Links with the weixin and mqqwpa schemes are sent to outside apps, and every other
 * URL is loaded into the same view, with app parameters and signed headers for hosts that
 * isSygHost accepts. SSL errors cancel the load.
 */
package com.evledex.uis.fragment;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.AppUtil;
import app.util.UiUtils;

//WebViewClient
public final class RecommendWebViewClient extends WebViewClient {
    public final RecommendGameFragment fragment;

    public RecommendWebViewClient(RecommendGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (fragment.webView.canGoBack()) {
            fragment.backButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the title bar, so the layout
            // does not shift.
            fragment.backButton.setVisibility(View.INVISIBLE);
        }
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
        if (fragment.pageLoaded) return;
        fragment.endLoading();
        fragment.pageLoaded = true;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler,
                                        SslError sslError) {
        handler.cancel();
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest
            request) {
        // Redirects return false so WebView follows them itself. Other requests fall to the
        // default, which calls the String overload below.
        if (request.isRedirect()) {
            return false;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    //对url进行处理
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            final Uri uri = Uri.parse(url);
            //微信相关
            if (url.startsWith("weixin://")) {
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
                fragment.getActivity().startActivity(intent);
                // Going back moves the WebView off the page that issued the weixin link.
                fragment.webView.goBack();
                return true;
            }

            try {
                //QQ相关
                if ("mqqwpa".equals(uri.getScheme())) {
                    // Once mqqOpened is set, later mqqwpa links return true without opening
                    // anything; this file never clears it.
                    if (fragment.mqqOpened) return true;
                    fragment.mqqOpened = true;
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    AppUtil.startActivitySafely(fragment.getActivity(), intent);
                    return true;
                }
            } catch (ActivityNotFoundException e) {
                // If an ActivityNotFoundException reaches here, a toast is shown and the URL goes
                // on to the WebView load below.
                UiUtils.showToast("未安装手机QQ");
            }
            //非wechat、weixin、qq，均使用本WebView打开
            String host = uri.getHost();
            if (fragment.isSygHost(host)) {
                // Loading by hand and returning true means every navigation to an accepted host
                // carries fresh app parameters and headers.
                view.loadUrl(fragment.addAppParams(url), fragment.buildHeaders());
            } else {
                view.loadUrl(url);
            }
            return true;//返回为true则是自行处理
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception ends here with false, which lets WebView load the URL itself.
        return false;
    }
}
