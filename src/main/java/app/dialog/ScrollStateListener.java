/*
 * Callback that receives whether a scroll is in progress, as a boolean.
 */
package app.dialog;

public interface ScrollStateListener {

    void isScrolling(boolean isScroll);
}
