/*
 * Touch listener that lets a scrolling view's parent take over touches when the view is at its
 * top, and keeps them for the view otherwise.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class ScrollTouchListener implements View.OnTouchListener {

    public final ScrollableHost host;

    public ScrollTouchListener(ScrollableHost scrollableHost) {
        this.host = scrollableHost;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Let the parent intercept touches only once the view is scrolled to its top
        ScrollableHost scrollableHost = this.host;
        // canScrollVertically(-1) asks whether the view can scroll further up.
        if (!scrollableHost.scrollingView.canScrollVertically(-1))
            scrollableHost.scrollingView.requestDisallowInterceptTouchEvent(false);
        else
            scrollableHost.scrollingView.requestDisallowInterceptTouchEvent(true);
        // Returns false so the view still receives and handles the touch itself.
        return false;
    }
}
