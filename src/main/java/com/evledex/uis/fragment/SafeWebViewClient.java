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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.AppUtil;
import app.util.UiUtils;

public final class SafeWebViewClient extends WebViewClient {

    public final WebViewFragment fragment;

    public SafeWebViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        // Redirects are left to the WebView; other requests go to the default implementation,
        // which forwards to the String overload below.
        if (request.isRedirect()) {
            return false;
        }

        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            Uri uri = Uri.parse(url);

            WebViewFragment fragment = this.fragment;
            // The link is opened by an external VIEW intent, and the WebView steps back one
            // history entry; true stops the WebView loading it.
            if (url.startsWith("weixin://")) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                fragment.getActivity().startActivity(intent);
                fragment.webView.goBack();
                return true;
            }

            try {
                if ("mqqwpa".equals(uri.getScheme())) {
                    // Only the first mqqwpa link per fragment starts an activity; once mqqOpened
                    // is set, later ones are consumed with no action.
                    if (fragment.mqqOpened) {
                        return true;
                    }

                    fragment.mqqOpened = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    AppUtil.startActivitySafely(fragment.getActivity(), intent);
                    return true;
                }
            } catch (ActivityNotFoundException e) {
                // After this toast the method carries on and loads the URL in the WebView below.
                UiUtils.showToast("未安装手机QQ");
            }

            int defaultType = WebViewFragment.DEFAULT_TYPE;
            // Returning true is needed because the load is issued here by hand, with app
            // parameters and headers for own hosts only.
            if (fragment.isSygHost(uri.getHost())) {
                view.loadUrl(fragment.addAppParams(url), fragment.buildHeaders());
            } else {
                view.loadUrl(url);
            }
            return true;
        } catch (Exception e) {
            // Any exception, for example from a null url, is logged and false returned so the
            // WebView loads the URL itself.
            e.printStackTrace();
        }
        return false;

    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebViewFragment fragment = this.fragment;
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no
        // history to go back to.
        if (fragment.webView.canGoBack()) {
            fragment.backButton.setVisibility(View.VISIBLE);
        } else {
            fragment.backButton.setVisibility(View.INVISIBLE);
        }
        SwipeRefreshLayout layout = fragment.refreshLayout;
        if (layout != null) {
            layout.setRefreshing(false);
        }

        // pageLoaded makes endLoading run only after the first finished page; later reloads only
        // stop the refresh spinner.
        if (!fragment.pageLoaded) {
            fragment.endLoading();
            fragment.pageLoaded = true;
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时不继续加载
        handler.cancel();
    }
}
