/*
 * Runs ClickableSpan clicks when a TextView is tapped while keeping ScrollingMovementMethod's
 * scrolling. The scroll result is returned whenever no span is hit.
 */
package com.dorrevik.graphicsver.util;

import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 不用改变显示样式的TextView点击的工具
 */
public class MyLinkMovementMethod extends ScrollingMovementMethod {

    private static MovementMethod sInstance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean handled = super.onTouchEvent(widget, buffer, event);

        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Maps the touch into layout coordinates: a tap at y=50 with top padding 10, scrolled
            // by 30, lands at layout y=70.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            //解决当点在最后一个字符右边的时候，onClick也触发了的bug.
            int offRight;
            offRight = layout.getLineEnd(line);

            Rect bounds = new Rect();
            layout.getLineBounds(line, bounds);

            // The tap must fall inside the line's bounds, and off + 1 must be below the line end:
            // with an end of 10, offset 9 fails because 10 < 10 is false.
            if (bounds.contains(x, y)) {
                if (off + 1 < offRight) {
                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                    if (link.length > 0) {
                        // DOWN is consumed too so the following UP arrives here, but the click
                        // fires only on UP.
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    }
                }
            }

        }

        return handled;
    }

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new MyLinkMovementMethod();
        }
        return sInstance;
    }
}
