/*
 * Animator listener that only calls d() on the bar when its animation ends; it does no work at
 * animation start.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class ShowEndListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar bar;

    public ShowEndListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        bar.d();
    }
}
