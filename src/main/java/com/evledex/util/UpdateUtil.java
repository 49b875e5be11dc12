/*
 * Decides at startup whether the app may run, must stop, or should offer an update. The decision
 * comes from an InitTO read from local preferences or fetched from the server with the APK's MD5.
 * check picks the source, dialog maps the signature flag and the status to an action, and the
 * dialog methods act on the held activity. The callback passed to check runs only for status 1
 * with an authorised signature; missing data, network errors and every other outcome never run it.
 */
package com.evledex.util;

import android.app.Activity;

import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.tos.InitTO;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.UpdateApkInfoTO;
import com.evledex.tos.UpdateInfoTO;
import com.evledex.uis.widget.MsgDialog;
import com.evledex.uis.widget.UpdateDialog;

public class UpdateUtil {
    public final Activity activity;

    private boolean checkRemote;

    public UpdateUtil(Activity activity, boolean checkRemote) {
        this.activity = activity;
        this.checkRemote = checkRemote;
    }

    public void check(Runnable run) {
        // Without a remote check, a missing cached InitTO ends silently.
        if (!checkRemote) {
            InitTO init = PreferUtil.get().getSimpleObject(InitTO.class);
            if (init == null) {
                return;
            }
            dialog(init, run);
            return;
        }
        String md5 = AppSetting.getApkMd5();
        SygNetService.init(md5, new BaseObserver<ResponseTO<InitTO>
                >(activity) {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResponseTO<InitTO> initRes) {
                if (initRes == null) {
                    return;
                }
                if (!initRes.success()) {
                    return;
                }
                InitTO init = initRes.getData();
                if (init == null) {
                    return;
                }
                dialog(init, run);
            }
        });

    }

    private void dialog(InitTO init, Runnable run) {
        UpdateInfoTO initTO = init.getInitTO();
        if (initTO == null) {
            return;
        }
        int status = initTO.getStatus();
        int authPS = initTO.getAuthPkgSign();

        // An unauthorised package signature blocks the app whatever its status.
        if (authPS == 0) {
            showDisableDialog(initTO, init.getMessage());
            return;
        }

        switch (status) {
            case 0:
            case 2:
                showDisableDialog(initTO, init.getMessage());
                break;
            case 1:
                if (run != null) {
                    run.run();
                }
                break;
            case 3:
                upDateDialog(initTO.getNewestAppTO());
                break;
            default:
                break;
        }
    }

    private void showDisableDialog(UpdateInfoTO initTO, String message) {
        // Status 0, or having no newer build to offer, leaves only the cancel button, which
        // finishes the activity. Otherwise the confirm button opens the update dialog with the
        // upgrade marked forced.
        boolean isForce = initTO.getStatus() == 0
                || initTO.getNewestAppTO() == null;

        MsgDialog.Builder builder = new MsgDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        if (!isForce) {
            builder.setPositiveButton("确定", (dialog, which) -> {
                dialog.dismiss();
                UpdateApkInfoTO newestAppTO = initTO.getNewestAppTO();
                if (newestAppTO == null) {
                    return;
                }
                newestAppTO.setForceUpgrade(true);
                upDateDialog(newestAppTO);
            });
        }
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
            activity.finish();
        });
        // The dialog cannot be dismissed by back or outside taps, so the user must pick a button.
        builder.setCancelable(false);
        builder.show();
    }

    private void upDateDialog(UpdateApkInfoTO updateApk) {
        if (updateApk == null) {
            return;
        }
        int versionCode = OsUtil.getAppVersionCode(activity);
        // The update dialog appears only when the server's version code is strictly greater than
        // the installed one.
        if (updateApk.getVersionCode() > versionCode) {
            showDialog(updateApk);
        }
    }

    private void showDialog(UpdateApkInfoTO updateTO) {
        new UpdateDialog(activity, updateTO).show();
    }
}
