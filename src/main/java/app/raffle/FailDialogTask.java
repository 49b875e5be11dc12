/*
 * Builds and shows the spring-raffle failure dialog from already loaded drawables, then logs an
 * exposure report for it. The run reads orientation and show state from the shared controller,
 * creates the dialog and stores it on the controller at once, so other tasks such as the watch-ad
 * toast can later dismiss it. When no icon drawable was supplied, the dialog is never shown: the
 * controller's image-load-fail handler runs and fail code 6 is recorded instead. Otherwise the two
 * option flags are copied onto the dialog before it is shown.
 */
package app.raffle;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.qqmini.sdk.launcher.log.QMLog;

import java.util.HashMap;
import java.util.Map;

import dialog.FailDialog;

public final class FailDialogTask implements Runnable {
    public final SpringHbFailController controller;
    public final Context context;
    public final Drawable iconDrawable;
    public final Drawable buttonDrawable;
    public final Drawable closeDrawable;
    public final boolean optionOne;
    public final boolean optionTwo;

    public FailDialogTask(SpringHbFailController controller, Context context, Drawable iconDrawable,
            Drawable buttonDrawable, Drawable closeDrawable, boolean optionOne, boolean optionTwo) {
        this.controller = controller;
        this.context = context;
        this.iconDrawable = iconDrawable;
        this.buttonDrawable = buttonDrawable;
        this.closeDrawable = closeDrawable;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
    }

    @Override
    public final void run() {
        boolean isPortrait = this.controller.isPortrait;
        Context context = this.context;
        SpringHbFailController.ShowState showState = this.controller.showState;

        FailDialog failDialog = new FailDialog(context, isPortrait, showState);
        this.controller.failDialog = failDialog;
        // Only the icon decides success; the button and close drawables are copied even when they
        // are null.
        boolean drawablesLoaded = false;
        if (this.iconDrawable != null) {
            Drawable iconDrawable = this.iconDrawable;
            failDialog.iconDrawable = iconDrawable;
            failDialog.buttonDrawable = this.buttonDrawable;
            failDialog.closeDrawable = this.closeDrawable;
            drawablesLoaded = true;
        }

        if (!drawablesLoaded) {
            // On this path the controller still holds the new dialog, which is never shown.
            SpringHbFailController.handleDialogImageLoadFail(controller, context);
            controller.setFailCode(6);
            return;
        }

        boolean optionOne = this.optionOne;
        FailDialog dialog = this.controller.failDialog;
        dialog.optionOne = optionOne;
        boolean optionTwo = this.optionTwo;
        dialog.optionTwo = optionTwo;
        dialog.show();
        QMLog.d("k0", "showGameFailDialog show success");
        // bit 0: first option, bit 1: second option
        int optionNum = (optionOne ? 1 : 0) | (optionTwo ? 2 : 0);
        String appId = controller.appId;
        // Missing ids become empty strings so every map value is non-null.
        if (appId == null) {
            appId = "";
        }

        String active_id = controller.activeId != null ? controller.activeId.toString()
                : "";
        String jackpot_id = controller.jackpotId != null ? controller.jackpotId.toString()
                : "";
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("active_id", active_id);
        params.put("jackpot_id", jackpot_id);
        params.put("ext1", "1");
        String ext2 = String.valueOf(optionNum);
        params.put("ext2", ext2);
        // The report parameters are only written to the debug log here, with ext1 fixed at 1 and
        // ext2 carrying the option bits.
        QMLog.d("k0",
                "springHbGameFailReport \neventName:xiaoyouxi_fail \nactionType: "
                        + "exp" + " \nparams: " + params.toString());
    }
}
