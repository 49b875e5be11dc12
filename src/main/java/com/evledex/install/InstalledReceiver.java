/*
 * Takes the package-added or package-replaced broadcast, pulls the package name out of its data
 * URI, and hands it first to InstallUtil and then to ApkInstaller.
 */
package com.evledex.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.install.ApkInstaller;

/**
 * 应用安装完成广播（PACKAGE_ADDED / PACKAGE_REPLACED）。
 * 包名交给 InstallUtil 与 ApkInstaller，各自只处理自己发起安装的包。
 */
public class InstalledReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // For a "package:" URI the scheme-specific part is the bare package name; a broadcast with
        // no data yields null.
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        InstallUtil.installSuccess(packageName);
        ApkInstaller.onPackageInstalled(packageName);
    }
}
