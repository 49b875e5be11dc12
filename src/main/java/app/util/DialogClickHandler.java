/*
 * Serves as one dialog button listener whose behavior is picked by actionType. A value of 0 opens
 * the home ad in payload through HomeAdClickHandler. Any other value treats owner as UpdateUtil
 * and payload as UpdateInfoTO to offer an update. The dialog is dismissed in both branches.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.evledex.SygApp;
import com.evledex.tos.HomeADTo;
import com.evledex.tos.UpdateApkInfoTO;
import com.evledex.tos.UpdateInfoTO;
import com.evledex.uis.widget.UpdateDialog;
import com.evledex.util.UpdateUtil;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int actionType;
    public final Object owner;
    public final Object payload;


    public DialogClickHandler(int i, Object obj, Object obj2) {
        this.actionType = i;
        this.owner = obj;
        this.payload = obj2;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.actionType;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (type) {
            case 0: {
                HomeAdClickHandler adDialog = (HomeAdClickHandler) owner;
                HomeADTo ad = (HomeADTo) payload;
                HomeAdClickHandler.openAd(adDialog.context, ad);
                dialog.dismiss();
                return;
            }
            default: {
                UpdateUtil helper = (UpdateUtil) owner;
                UpdateInfoTO info = (UpdateInfoTO) payload;
                dialog.dismiss();
                UpdateApkInfoTO newestAppTO = info.getNewestAppTO();
                if (newestAppTO != null) {
                    // Marks the newest build as a forced upgrade before the version check, so a
                    // dialog shown below carries that flag.
                    newestAppTO.setForceUpgrade(true);
                    Activity activity = helper.activity;
                    Context context;
                    // Without an activity, the application instance from SygApp supplies the
                    // context for the package lookup.
                    if (activity == null) {
                        context = SygApp.instance;
                    } else {
                        context = activity;
                    }
                    int currentVersion = 0;
                    try {
                        currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    } catch (Exception e) {
                        // 取不到本地版本号时按 0 处理
                    }
                    // Only a strictly newer build triggers the dialog: remote 12 against installed
                    // 10 shows it, while 10 against 10 does not. If the lookup failed,
                    // currentVersion stays 0 and any positive remote code shows it.
                    if (newestAppTO.getVersionCode() > currentVersion) {
                        new UpdateDialog(activity, newestAppTO).show();
                    }
                }
                return;
            }
        }
    }
}
