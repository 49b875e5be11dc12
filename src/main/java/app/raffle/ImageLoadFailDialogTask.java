/*
 * Shows a notice that the raffle success image failed to load, built through DialogUtil with the
 * mini SDK progress-dialog style. The load-fail message and the acknowledge label are read from
 * the context's resources on each run, and a DismissClickListener is supplied so a click closes
 * the dialog.
 */
package app.raffle;

import android.content.Context;

import com.tencent.qqmini.minigame.R;

import util.DialogUtil;

public final class ImageLoadFailDialogTask implements Runnable {
    public final Context context;

    public ImageLoadFailDialogTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        DialogUtil.create(
                        this.context,
                        R.style.mini_sdk_QQProgressDialog,
                        this.context
                                .getResources()
                                .getString(R.string.mini_sdk_game_raffle_success_image_load_fail),
                        "",
                        this.context
                                .getResources()
                                .getString(R.string.mini_sdk_game_raffle_know),
                        false,
                        null,
                        new DismissClickListener())
                .show();
    }
}
