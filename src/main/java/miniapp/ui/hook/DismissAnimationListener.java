/*
 * Listener that BottomSheetDialog.dismiss attaches to its exit animation. It marks the dialog as
 * animating while the animation plays, then clears the flag and removes the window once the
 * animation ends.
 */
package miniapp.ui.hook;

import android.view.animation.Animation;

public final class DismissAnimationListener implements Animation.AnimationListener {
    public final BottomSheetDialog dialog;

    public DismissAnimationListener(BottomSheetDialog dialog1) {
        this.dialog = dialog1;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.dialog.animating = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.dialog.animating = false;
        // The real dismissal is posted to the content view's queue rather than run inside this
        // callback, and any exception it throws is dropped.
        this.dialog.contentView.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    BottomSheetDialog.dismissWithoutAnimation(DismissAnimationListener.this.dialog);
                } catch (Exception e) {
                }
            }
        });
    }
}
