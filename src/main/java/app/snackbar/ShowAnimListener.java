/*
 * Animator listener that, as its animation starts, sets the content layout's a view, and its b
 * view when visible, to transparent and fades them in over 180 ms after a 70 ms delay, then calls
 * d() on the bar when the animation ends.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class ShowAnimListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar bar;

    public ShowAnimListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // bar.d must be a SnackbarContentLayout, otherwise this cast throws ClassCastException.
        SnackbarContentLayout lay = (SnackbarContentLayout) bar.d;
        lay.a.setAlpha(0.0f);
        lay.a.animate().alpha(1.0f).setDuration(180).setStartDelay(70).start();
        // As with a, b is reset and faded only when VISIBLE, so a hidden b view stays hidden.
        if (lay.b.getVisibility() == View.VISIBLE) {
            lay.b.setAlpha(0.0f);
            lay.b.animate().alpha(1.0f).setDuration(180).setStartDelay(70).start();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        bar.d();
    }
}
