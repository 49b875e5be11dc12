/*
 * Handles link taps like LinkMovementMethod but drops the text selection when the finger lifts, so
 * a tapped link does not stay highlighted.
 */
package app.util;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public final class ClearSelectionLinkMovement extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result = super.onTouchEvent(widget, buffer, event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Selection.removeSelection(buffer);
        }
        return result;
    }
}
