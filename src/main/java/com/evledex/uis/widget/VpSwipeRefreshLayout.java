/*
 * Swipe-to-refresh layout that stops intercepting touches once a gesture is judged horizontal, so
 * children that scroll sideways keep the gesture. Vertical or short moves still go through the
 * base interception logic.
 */
package com.evledex.uis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    public final int touchSlop;

    /**
     * Set on the first move that counts as horizontal, and kept until the next down, up or cancel.
     */
    public boolean horizontalScrolling;

    public float startX;
    public float startY;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                horizontalScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalScrolling) {
                    return false;
                }
                float endY = ev.getY();
                float endX = ev.getX();
                float absX = Math.abs(endX - startX);
                float absY = Math.abs(endY - startY);
                // A move counts as horizontal when it passes the touch slop and exceeds the
                // vertical distance: with slop 16, dx 20 and dy 10 qualifies, while dx 12 does
                // not.
                if (absX > touchSlop && absX > absY) {
                    horizontalScrolling = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                horizontalScrolling = false;
                break;
            default:
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }
}
