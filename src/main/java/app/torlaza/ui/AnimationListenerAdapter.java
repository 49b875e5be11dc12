/*
 * Gives Animation.AnimationListener final, empty start and repeat callbacks, so a subclass only
 * has to implement onAnimationEnd.
 */
package app.torlaza.ui;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener
{
    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
