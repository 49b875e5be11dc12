/*
 * On each animation frame, copies the animated fraction (0 to 1) into the download view's field m
 * and invalidates the view so it redraws with the new value.
 */
package app.anim.view;

import android.animation.ValueAnimator;

import moe.codeest.enviews.ENDownloadView;

public final class DownloadViewAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ENDownloadView view;

    public DownloadViewAnimUpdateListener(ENDownloadView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = animation.getAnimatedFraction();
        this.view.m = progress;
        int state = this.view.e;
        view.invalidate();
    }
}
