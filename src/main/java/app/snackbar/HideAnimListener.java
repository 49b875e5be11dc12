/*
 * Animator listener that, as its animation starts, fades the content layout's a view, and its b
 * view when visible, from opaque to transparent over 180 ms, then calls c() on the bar when the
 * animation ends.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class HideAnimListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar bar;

    public HideAnimListener(BaseTransientBottomBar bar, int variant) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // bar.d must be a SnackbarContentLayout, otherwise this cast throws ClassCastException.
        SnackbarContentLayout lay = (SnackbarContentLayout) bar.d;
        // Alpha is reset to 1 first, so the fade always starts from fully opaque.
        lay.a.setAlpha(1.0f);
        lay.a.animate().alpha(0.0f).setDuration(180).setStartDelay(0).start();
        // The b view is faded only when VISIBLE; a hidden b view is left untouched.
        if (lay.b.getVisibility() == View.VISIBLE) {
            lay.b.setAlpha(1.0f);
            lay.b.animate().alpha(0.0f).setDuration(180).setStartDelay(0).start();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        bar.c();
    }
}
