/*
 * Animator listener that calls c() on the bar when the animation it is attached to ends, which
 * includes a cancelled animation, since Android calls onAnimationEnd then too.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class DismissEndListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar bar;

    public DismissEndListener(BaseTransientBottomBar bar, int variant) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        bar.c();
    }

}
