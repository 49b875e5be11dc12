package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.dorrevik.syg.R;

import app.common.CommonUtil2;

/**
 * Shows one web page (e.g. the app permission list) in a dialog. The loading view stays until the
 * page has loaded; the page keeps its own scrolling until it is back at the top.
 */
public final class ScrollableHost extends Dialog {
    public final String url;
    public WebView scrollingView;
    public View loadingView;

    public ScrollableHost(Activity activity, String url) {
        super(activity, R.style.dialog_white);
        this.url = url;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_web_view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (CommonUtil2.screenWidth(getContext()) * 0.9f);
            params.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.7f);
            window.setAttributes(params);
        }
        loadingView = findViewById(R.id.dwv_loading_layout);
        scrollingView = new WebView(getContext());
        ((ViewGroup) loadingView.getParent()).addView(scrollingView, 0,
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollingView.setWebViewClient(new LoadingWebViewClient(this));
        scrollingView.setOnTouchListener(new ScrollTouchListener(this));
        scrollingView.loadUrl(url);
    }
}
