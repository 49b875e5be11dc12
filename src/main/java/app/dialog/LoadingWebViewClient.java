/*
 * WebViewClient that hides the host's loading view once a page finishes loading.
 */
package app.dialog;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class LoadingWebViewClient extends WebViewClient {
    public final ScrollableHost host;

    public LoadingWebViewClient(ScrollableHost scrollableHost) {
        this.host = scrollableHost;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // GONE also frees the space the loading view took in the layout.
        host.loadingView.setVisibility(View.GONE);
    }
}
