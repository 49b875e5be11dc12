/*
 * WebViewClient for BaseBrowserFragment that keeps the platform's default behaviour for every
 * callback and adds one step: when a page finishes loading, the fragment's qm_a receives the
 * WebView and URL. The other overrides only call super, so errors, HTTP errors, history updates
 * and page starts get WebViewClient's default handling.
 */
package miniapp.ui.hook;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.qqmini.sdk.ui.BaseBrowserFragment;

public final class MiniWebViewClient extends WebViewClient {
    public final BaseBrowserFragment browserFragment;

    public MiniWebViewClient(BaseBrowserFragment fragment) {
        this.browserFragment = fragment;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        super.doUpdateVisitedHistory(webView, url, isReload);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // super runs first, so the fragment is told only after the default page-finished handling.
        super.onPageFinished(webView, url);
        browserFragment.qm_a(webView, url);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    @TargetApi(23)
    public final void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response) {
        super.onReceivedHttpError(webView, request, response);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returns WebViewClient's default, false for the base class, which lets the WebView load
        // the URL itself instead of handing it off.
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    @TargetApi(23)
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
    }
}
