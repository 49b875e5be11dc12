/*
 * Dialog that offers an app update described by UpdateApkInfoTO. onCreate fills in the version
 * name and the HTML change log, then sets up a DownloadButton for the update URL; its install
 * callback hands the downloaded file to ApkInstaller. When the update is forced, an outside tap
 * does not cancel the dialog, and back opens a confirmation dialog instead of closing it.
 */
package com.evledex.uis.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrevik.syg.R;
import com.evledex.download.DownloadInfo;
import com.evledex.download.DownloadManager;
import com.evledex.tos.UpdateApkInfoTO;

import app.common.CommonUtil2;
import app.install.ApkInstaller;

import java.io.File;
import app.dialog.DismissClickListener2;
import app.dialog.ExitConfirmListener;
import app.dialog.MessageDialog;

public final class UpdateDialog extends Dialog {
    public static final int defaultValue = 0;
    public final Activity activity;
    public final UpdateApkInfoTO updateInfo;

    public UpdateDialog(@NonNull Activity activity, UpdateApkInfoTO updateInfo) {
        super(activity, R.style.dialog_transparent);
        setContentView(R.layout.dialog_update);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (CommonUtil2.screenWidth(activity) * 0.8f);
        params.height = -2;
        getWindow().setAttributes(params);
        // A forced upgrade blocks cancel by outside touch; the back key is handled separately in
        // onBackPressed.
        if (updateInfo.isForceUpgrade()) {
            setCanceledOnTouchOutside(false);
        }
        this.updateInfo = updateInfo;
        this.activity = activity;
    }

    @Override
    public final void onBackPressed() {
        if (!updateInfo.isForceUpgrade()) {
            super.onBackPressed();
            return;
        }
        // Confirm only closes this warning and keeps the update dialog open; cancel goes to
        // ExitConfirmListener, which is given this dialog.
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.title = activity.getString(R.string.dialog_tips);
        dialog.messageText = activity.getString(R.string.update_exit_warning);
        dialog.confirmText = activity.getString(R.string.update_continue);
        dialog.cancelText = activity.getString(R.string.update_cancel);
        dialog.dismissOnClick = true;
        dialog.confirmListener = new DismissClickListener2();
        dialog.cancelListener = new ExitConfirmListener(this);
        dialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() == null) {
            return;
        }

        TextView vesionView = findViewById(R.id.du_tv_version);
        vesionView.setText(updateInfo.getVersionName());

        TextView contentView = findViewById(R.id.du_tv_update_content);
        CommonUtil2.setHtmlText(contentView, updateInfo.getChangeLog());

        DownloadButton downloadButton = findViewById(R.id.du_db_download);
        downloadButton.setText(R.string.update_now);
        DownloadInfo downloadInfo = new DownloadInfo(updateInfo.getDownloadUrl());
        downloadInfo.setIcon("");
        downloadInfo.setAppName(getContext().getResources().getString(R.string.app_name));
        Context context = getContext();
        // If the package lookup below throws, the exception is swallowed and this initial value is
        // kept.
        String packageName = "";
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
        }
        downloadInfo.setPackageName(packageName);
        downloadInfo.setVersionCode(updateInfo.getVersionCode());
        // The same fixed task key is set on every update download made here.
        downloadInfo.setTaskKey("11528");
        downloadButton.setDownloadInfo(downloadInfo);
        // Skips the button's login check for this download.
        downloadButton.setSkipLoginCheck(true);
        // The install callback rebuilds the file path from the app name set above, so the file is
        // looked up under this app's name.
        downloadButton.setInstallCallback(info -> ApkInstaller.installApk(
                new File(DownloadManager.get().getDownloadAllName(info.getAppName())), info.getPackageName()));
    }
}
