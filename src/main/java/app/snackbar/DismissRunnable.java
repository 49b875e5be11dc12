/*
 * Runnable that calls c() on the bar when run, so that call can be posted or scheduled.
 */
package app.snackbar;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class DismissRunnable implements Runnable {

    public final BaseTransientBottomBar bar;

    public DismissRunnable(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public final void run() {
        bar.c();
    }

}
