/*
 * Acts only when an animation ends: it cancels the pay flow through PayFlowController.instance,
 * calls HexTable.payLoader.load(), then calls d() on the stored activity; the start and repeat
 * callbacks are empty.
 */
package app.bramelio.pay;

import android.view.animation.Animation;

import app.bramelio.flow.PayFlowController;
import app.bramelio.util.HexTable;

import com.bramelio.plugin.presenter.PayMethodActivity;

public final class AnimationEndListener  implements Animation.AnimationListener {
        public final PayMethodActivity activity;

        public AnimationEndListener(PayMethodActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            PayFlowController.instance.cancel();
            HexTable.payLoader.load();
            activity.d();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
