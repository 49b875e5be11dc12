/*
 * Chrome client for WebActivity that fills in the title and routes file pickers. The page's title
 * is used only when the activity has no title of its own. A file-chooser request keeps its
 * callback on the activity and opens the chooser with request code 291.
 */
package app.ui.callbacks;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evledex.uis.activities.WebActivity;

import app.util.AppUtil;

public final class WebChromeHandler extends WebChromeClient {
    public final WebActivity activity;

    public WebChromeHandler(WebActivity webActivity) {
        activity = webActivity;
    }

    public final void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        if (TextUtils.isEmpty(activity.mTitle)) {
            activity.setTitle2(str);
        }
    }

    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // A callback still pending is answered with null first, so the older request is cancelled
        // instead of left waiting, and only one callback is held at a time.
        if (activity.mUploadMessageForAndroid5 != null) {
            activity.mUploadMessageForAndroid5.onReceiveValue(null);
        }
        activity.mUploadMessageForAndroid5 = valueCallback;
        // Null params mean no accept-type filter is passed.
        AppUtil.openFileChooser(activity, fileChooserParams != null ? fileChooserParams.getAcceptTypes() : null, 291);
        // Returning true tells WebView that the app will deliver the result through the stored
        // callback.
        return true;
    }
}
