/*
 * Movement method that keeps a TextView scrollable while still letting ClickableSpans receive
 * taps. onTouchEvent lets the scrolling base class handle every event first. Then, on down and up,
 * it maps the touch onto a text offset and looks for a span there.
 */
package com.evledex.uis.widget;

import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

//可滚动，同时响应ClickableSpan的点击
public class MyLinkMovementMethod extends ScrollingMovementMethod {
    private static MovementMethod sInstance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result = super.onTouchEvent(widget, buffer, event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch coordinates are turned into layout coordinates: a tap at x 120 with 20 px of
            // left padding and no scroll becomes x 100.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            int lineEnd = layout.getLineEnd(line);
            Rect lineRect = new Rect();
            layout.getLineBounds(line, lineRect);
            // The tap must fall inside the line's bounds, and the last offset of the line is
            // excluded: with lineEnd 10, offset 9 is rejected and offset 8 is accepted.
            if (lineRect.contains(x, y) && (off + 1 < lineEnd)) {
                ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
                if (spans.length > 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        ((ClickableSpan) spans[0]).onClick(widget);
                    }
                    // Consuming the down as well keeps the gesture with this method; only the up
                    // fires the first span's onClick.
                    return true;
                }
            }
        }
        return result;
    }

    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new MyLinkMovementMethod();

        return sInstance;
    }
}
