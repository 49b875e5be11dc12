/*
 * Chrome client for WebViewFragment's WebView that handles page file inputs by storing the
 * WebView's callback on the fragment and opening an app file chooser; the picked file comes back
 * through WebViewFragment.onActivityResult.
 */
package com.evledex.uis.fragment;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.util.AppUtil;

public final class FileChooserChromeClient extends WebChromeClient {

    public final WebViewFragment fragment;

    public FileChooserChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceivedTitle(WebView view, String s) {
        super.onReceivedTitle(view, s);
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                           FileChooserParams fileChooserParams) {
        WebViewFragment fragment = this.fragment;
        // A still-pending earlier request is answered with null before being replaced, so it does
        // not stay open.
        if (fragment.filePathCallback != null) {
            fragment.filePathCallback.onReceiveValue(null);
        }
        fragment.filePathCallback = filePathCallback;

        String[] acceptTypes = fileChooserParams != null ? fileChooserParams.getAcceptTypes() : null;
        // Request code 291 is the value WebViewFragment.onActivityResult checks; returning true
        // tells the WebView the app will answer the callback.
        AppUtil.openFileChooser(fragment.getActivity(), acceptTypes, 291);
        return true;
    }
}
