/*
 * Runs after a rewarded ad closes with a reward: it dismisses the controller's fail dialog if the
 * controller holds one, then shows a MiniToast with the watch-ad success text read from resources.
 * The null check covers the case where no failure dialog was built.
 */
package app.raffle;

import android.app.Dialog;
import android.content.Context;

import com.tencent.qqmini.minigame.R;
import com.tencent.qqmini.sdk.widget.MiniToast;

public final class WatchAdSuccessToastTask implements Runnable {
    public final SpringHbFailController controller;
    public final Context context;

    public WatchAdSuccessToastTask(SpringHbFailController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public final void run() {
        Dialog failDialog = this.controller.failDialog;
        if (failDialog != null) {
            failDialog.dismiss();
        }

        Context context = this.context;
        MiniToast.makeText(context, 2,
                        context.getResources()
                                .getString(R.string.mini_sdk_game_raffle_fail_watch_ad_success),
                        1)
                .show();
    }
}
