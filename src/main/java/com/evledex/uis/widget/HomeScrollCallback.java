/*
 * Single-method callback that passes a scrolling flag to its implementer.
 */
package com.evledex.uis.widget;

public interface HomeScrollCallback {
    void isScrolling(boolean isScrolling);
}
