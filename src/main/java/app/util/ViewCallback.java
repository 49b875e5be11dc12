package app.util;

/**
 * Marks a callback that keeps a screen.
 */
public interface ViewCallback {
}
