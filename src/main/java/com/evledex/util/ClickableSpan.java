package com.evledex.util;

import android.text.style.ReplacementSpan;
import android.view.View;

/**
 * Extends ReplacementSpan, so subclasses measure and draw their own content.
 */
public abstract class ClickableSpan extends ReplacementSpan {

    /**
     * Performs the click action associated with this span.
     */
    public abstract void onClick(View widget);

}
