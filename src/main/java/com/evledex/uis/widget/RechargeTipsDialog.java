/*
 * Dialog that shows a recharge tip for one game and hosts a DownloadButton bound to that game's
 * packages. The constructor sizes the window and stores the game; onCreate finds the views,
 * subscribes to EventBus and the installer's listener list, and binds the button. While the dialog
 * is open, CodeMessage events cancel or resume the button's task, install requests start the APK
 * installer, and install notifications mark the button installed. Tapping download posts a
 * CodeMessage of its own and then closes.
 */
package com.evledex.uis.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dorrevik.syg.R;
import com.evledex.download.DownloadInfo;
import com.evledex.download.DownloadManager;
import com.evledex.download.DownloadStatus;
import com.evledex.tos.GameTO;
import com.evledex.tos.PackageTO;

import app.common.CommonUtil2;
import app.event.CodeMessage;
import app.install.ApkInstaller;
import app.install.InstallListener;

import popup.DownloadPopupHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with EventBus, the installer's listeners and DownloadButton in onCreate; dismiss undoes
 * each of these registrations.
 */
public final class RechargeTipsDialog extends Dialog implements View.OnClickListener, DownloadButton.InstallCallback, InstallListener {
    public final Activity activity;

    public TextView tipsView;
    public DownloadButton downloadButton;
    public DownloadPopupHelper handler;
    public final GameTO game;

    public RechargeTipsDialog(@NonNull Activity activity, GameTO game) {
        super(activity, R.style.dialog_white);
        this.activity = activity;
        setContentView(R.layout.dialog_recharge_tips);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is 80% of the screen, so a 1080 px wide screen gives 864 px; height -2 is
        // WRAP_CONTENT, so the dialog takes the height of its content.
        params.width = (int) (CommonUtil2.screenWidth(activity) * 0.8f);
        params.height = -2;
        getWindow().setAttributes(params);

        this.game = game;
    }

    @Override
    public final void dismiss() {
        // Only onInstallRequested creates handler, and downloadButton is set only in onCreate, so
        // either may still be null here.
        super.dismiss();
        if (handler != null) {
            handler.callback = null;
            handler.activity = null;
        }

        if (downloadButton != null && downloadButton.downloadCallback != null) {
            DownloadManager.get().removeCallback(downloadButton.downloadCallback);
        }

        if (ApkInstaller.installListeners != null) {
            ApkInstaller.installListeners.remove(this);
        }

        // The isRegistered check makes a repeated dismiss harmless, and the try block keeps a
        // failure here from breaking dismiss.
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onInstallRequested(DownloadInfo info) {
        try {
            // The popup helper is built on the first install request and reused afterwards; the
            // cast requires the hosting activity to be an AppCompatActivity.
            if (handler == null) {
                DownloadPopupHelper.InstallDialogBuilder builder = new DownloadPopupHelper.InstallDialogBuilder();
                builder.activity = (AppCompatActivity) activity;
                handler = builder.build();
            }
            try {
                // The APK path comes from the download manager, looked up by the app name rather
                // than taken from info directly.
                ApkInstaller.installApk(new File(DownloadManager.get().getDownloadAllName(info.getAppName())), info.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.drt_cancel:
                dismiss();
                break;
            case R.id.drt_download_btn:
                CodeMessage message = new CodeMessage();
                // Posts a type 3, code 3 message to other subscribers; operateTask here reacts
                // only to types 1 and 2, so this dialog ignores its own post.
                message.type = 3;
                message.code = 3;
                EventBus.getDefault().post(message);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().findViewById(R.id.drt_cancel).setOnClickListener(this);
        tipsView = getWindow().findViewById(R.id.drt_msg);
        downloadButton = getWindow().findViewById(R.id.drt_download_btn);
        downloadButton.setOnClickListener(this);

        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The contains check stops a second entry if onCreate runs again; dismiss removes the
            // entry.
            if (ApkInstaller.installListeners != null && !ApkInstaller.installListeners.contains(this)) {
                ApkInstaller.installListeners.add(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        GameTO game = this.game;
        if (game != null) {
            // Falls back to the default string when the stop-charge tip is null or empty.
            tipsView.setText(TextUtils.isEmpty(game.getAppDiscountTO().getStopChargeTip()) ?
                    activity.getResources().getString(R.string.default_recharge_tips_msg) : game.getAppDiscountTO().getStopChargeTip());
            List<PackageTO> pkgs = game.getPackageTOs();
            if (pkgs != null && pkgs.size() > 0) {
                PackageTO pkg = pkgs.get(0);
                // With several packages the button is bound to the whole list; with exactly one it
                // is bound to that package alone.
                if (pkgs.size() > 1) {
                    downloadButton.bindWithPackages(game, pkgs);
                } else {
                    downloadButton.bindDownloadInfo(game, pkg);
                }
                downloadButton.setInstallCallback(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operateTask(CodeMessage msg) {
        // Type 1 cancels the task named by msg.text; type 2 resumes it only for codes 2 or 4, and
        // every other code is ignored.
        if (msg.type == 1) {
            downloadButton.cancelTask(msg.text);
        } else if (msg.type == 2) {
            if (msg.code == 2 || msg.code == 4) {
                downloadButton.resumeTask(msg.text);
            }
        }
    }

    @Override
    public final void onInstalled(String pkgName) {
        if (downloadButton == null) {
            return;
        }
        DownloadInfo info = downloadButton.getInfo();
        if (info == null) {
            return;
        }
        // Only the package the button is bound to is marked installed at progress 100; notices for
        // other packages change nothing.
        if (info.getPackageName().equals(pkgName)) {
            downloadButton.updateStatus(DownloadStatus.INSTALLED, 100);
        }
    }
}
