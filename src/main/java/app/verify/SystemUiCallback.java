/*
 * Wraps a window's existing callback and forwards events to it. Each time the window gains focus,
 * it reapplies a fixed system UI visibility value to the decor view. TransparentDialogFragment
 * uses it to keep the activity's flags on the dialog.
 */
package app.verify;

import androidx.appcompat.view.WindowCallbackWrapper;

import android.view.Window;

public final class SystemUiCallback extends WindowCallbackWrapper {

    public final Window window;

    public final int systemUiVisibility;

    public SystemUiCallback(Window.Callback originalCallback, Window window, int systemUiVisibility) {
        super(originalCallback);
        this.window = window;
        this.systemUiVisibility = systemUiVisibility;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }
}
