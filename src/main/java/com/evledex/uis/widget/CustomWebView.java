/*
 * Tracks a WebView's vertical overscroll and scroll direction to notice when a downward drag
 * continues past the top of the page. overScrollBy records the direction and onOverScrolled
 * records clamping. onTouchEvent combines both with the finger's travel since ACTION_DOWN to send
 * one synthetic ACTION_DOWN per gesture to itself and to a VpSwipeRefreshLayout parent.
 * Separately, onScrollChanged tells an OnScrollListener whether the page is at its end, at its
 * top, or between.
 */
package com.evledex.uis.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    /**
     * Set whenever a vertical overscroll is clamped, and cleared only when the finger moves above
     * its starting point.
     */
    public boolean overScrolledY = false;

    public float touchStartY = 0.0F;
    /**
     * Limits the synthetic ACTION_DOWN to one per downward drag, until an upward move clears it.
     */
    public boolean touchDispatched = false;

    public ScrollListener scrollListener;

    public boolean scrolledUp = false;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY) {
            overScrolledY = true;
        }
    }

    /**
     * 当页面滑动到最顶部后，若手指继续向下滑动则触发刷新
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the touch-down point rather than the previous move, so a positive
                // value means below where the gesture began.
                float deltaY = event.getY() - touchStartY;
                //只能向下滑动
                if (deltaY < 0) {
                    overScrolledY = false;
                    touchDispatched = false;
                }
                //如果主动到达了边界，且向上滑动
                if (overScrolledY && !touchDispatched && scrolledUp) {
                    touchDispatched = true;
                    // A copy of the current event retyped as ACTION_DOWN. The same copy goes to
                    // this view and then to the refresh layout.
                    MotionEvent motionEvent = MotionEvent.obtain(event);
                    motionEvent.setAction(MotionEvent.ACTION_DOWN);
                    dispatchTouchEvent(motionEvent);
                    if (getParent() instanceof VpSwipeRefreshLayout) {
                        ((VpSwipeRefreshLayout) getParent()).dispatchTouchEvent(motionEvent);
                    }
                }
                if (scrollListener != null) {
                    // Called on every move, with whether the synthetic down has been sent in this
                    // gesture.
                    scrollListener.onTouchForUp(touchDispatched);
                }
                break;
        }
        // The original event always reaches WebView, whether or not a synthetic down was sent.
        return super.onTouchEvent(event);
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public OnScrollListener onScrollListener;

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /**
     * Tells the scroll listener whether the page reached its end, its top, or neither.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener == null) {
            return;
        }
        // getContentHeight is unscaled, so it is multiplied by the scale to compare with view
        // pixels. Example: 1000 * 1.5 = 1500 with height 600 and scrollY 900 gives 0, which
        // reports page end.
        float contentHeight = getContentHeight() * getScale();
        // End is tested before top, so a page no taller than the view reports end even at scrollY
        // 0.
        if (contentHeight - (getHeight() + getScrollY()) <= 0) {
            onScrollListener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            onScrollListener.onPageTop(l, t, oldl, oldt);
        } else {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * 判断页面是否在向上、向下滚动
     */
    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // A negative deltaY means the scroll position is moving toward the top. It is recorded
        // before super handles the overscroll.
        scrolledUp = deltaY < 0;
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public interface ScrollListener {
        void onTouchForUp(boolean triggerUp);
    }

    public interface OnScrollListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
