/*
 * Handles file-chooser requests from the recommend page's WebView. It stores the page's callback
 * on RecommendGameFragment and opens a chooser with request code 291; that fragment's
 * onActivityResult matches the same code to deliver the chosen file. Page titles get only the
 * default handling.
 */
package com.evledex.uis.fragment;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.util.AppUtil;

//WebChromeClient
public final class RecommendChromeClient extends WebChromeClient {
    public final RecommendGameFragment fragment;

    public RecommendChromeClient(RecommendGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    //文件上传
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Only one chooser may be pending. An earlier unanswered callback is first answered with
        // null so the page is not left waiting on it.
        if(fragment.filePathCallback != null) {
            fragment.filePathCallback.onReceiveValue(null);
        }
        fragment.filePathCallback = filePathCallback;
        String[] strs = null;
        if(fileChooserParams != null) {
            strs = fileChooserParams.getAcceptTypes();
        }
        AppUtil.openFileChooser(fragment.getActivity(), strs,
                291);

        // Returning true tells WebView that the chooser is handled here and the callback will be
        // answered later.
        return true;
    }
}
