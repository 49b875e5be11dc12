/*
 * Extends scrolling text movement so that touches on ClickableSpan text fire the span. The
 * superclass handles scrolling first, then the touch point is mapped into layout coordinates to
 * find the character under it. DOWN and UP on a span are consumed, but only UP calls onClick;
 * other actions and touches off a span return the scrolling result.
 */
package app.dialog;

import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public final class ClickableSpanMovementMethod extends ScrollingMovementMethod {

    public static ClickableSpanMovementMethod instance;


    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean  retVal = super.onTouchEvent(widget, buffer, event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Touch coordinates are view-relative, so removing padding and adding scroll gives
            // layout coordinates; e.g. x=50 with 16 left padding and scrollX 0 gives 34.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            int endPos = layout.getLineEnd(line);
            Rect lineBounds = new Rect();
            layout.getLineBounds(line, lineBounds);
            // The point must lie inside the line's bounds and off+1 must be below the line end, so
            // a touch resolving to the line's final offset (off 9 with end 10) is not treated as a
            // span hit.
            if (lineBounds.contains(x, y) && ((off + 1) < endPos)) {
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length > 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    }
                    return true;
                }
            }
        }
        return retVal;
    }
}
