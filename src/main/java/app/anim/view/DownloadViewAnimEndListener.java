/*
 * Animator listener that, once the animation ends, sets the download view's field a to 1 and then
 * passes the view to the static ENDownloadView.a.
 */
package app.anim.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import moe.codeest.enviews.ENDownloadView;

public final class DownloadViewAnimEndListener extends AnimatorListenerAdapter {
    public final ENDownloadView view;

    public DownloadViewAnimEndListener(ENDownloadView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.a = 1;
        ENDownloadView.a(this.view);
    }
}
