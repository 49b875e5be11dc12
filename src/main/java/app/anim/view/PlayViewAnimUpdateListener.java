/*
 * On each animation frame, stores the reversed animated fraction in the play view's field k and
 * invalidates the view so it redraws.
 */
package app.anim.view;

import android.animation.ValueAnimator;

import moe.codeest.enviews.ENPlayView;

public final class PlayViewAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ENPlayView view;

    public PlayViewAnimUpdateListener(ENPlayView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The fraction is reversed so it runs from 1 down to 0; for example, a fraction of 0.25
        // stores 0.75.
        float progress = 1.0f - animation.getAnimatedFraction();
        this.view.k = progress;
        this.view.invalidate();
    }
}
