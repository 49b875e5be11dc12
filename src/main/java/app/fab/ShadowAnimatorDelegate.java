/*
 * Declares a show and hide animation contract: show, hide, cancel, jump to the current state,
 * report visibility, and supply the hide animator and show animator resource.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;

import androidx.annotation.AnimatorRes;

public interface ShadowAnimatorDelegate {
    void cancel();

    AnimatorSet createHideAnimator();

    @AnimatorRes
    int getShowAnimatorRes();

    void hide();

    boolean isVisible();

    void jumpToCurrentState();

    void onAnimationStart(Animator animator);

    void show();
}
