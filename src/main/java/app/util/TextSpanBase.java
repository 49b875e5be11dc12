/*
 * A replacement span whose subclasses must also supply a click action.
 */
package app.util;

import android.text.style.ReplacementSpan;

public abstract class TextSpanBase extends ReplacementSpan {
    public abstract void click();
}
