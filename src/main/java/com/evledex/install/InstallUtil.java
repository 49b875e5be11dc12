/*
 * Drives APK installation and tracks which packages are waiting to be installed, all through
 * static state. installApp(String) finds the cached DownloadInfo, asks PermissionUtil for install
 * permission on the current AppCompatActivity, then calls installApp(File, String). That method
 * records the package as installing and starts the system installer. installSuccess only reacts to
 * packages in that list: it notifies the callbacks and clears the download cache entry. onDestroy
 * drops both lists, and the receiver is registered and unregistered separately.
 */
package com.evledex.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.evledex.SygApp;
import com.evledex.download.DownloadInfo;
import com.evledex.download.DownloadManager;
import com.evledex.util.ActivityLife;
import com.evledex.util.DownloadCacheUtil;
import com.evledex.util.FileUtil;
import com.evledex.util.PreferUtil;
import com.evledex.util.ThreadUtil;
import com.evledex.util.permission.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 封装对apk安装相关的方法
 */
public class InstallUtil {

    /**
     * Created on the first addInstallSuccessCallback call; null means no one has registered yet.
     */
    private static List<InstallSuccessCallback> installSuccessCallbacks;
    /**
     * Holds each package name at most once, because installApp checks for duplicates before
     * adding.
     */
    private static List<String> installingPackageNames; // 安装中的安装包名
    /**
     * Non-null only while registered, which lets registerInstallReceiver skip repeated
     * registration.
     */
    private static InstalledReceiver installedReceiver;
    /**
     * Built with the AppCompatActivity of the latest install request and cleared once its listener
     * is removed.
     */
    private static PermissionUtil permissionUtil;

    public static void installApp(File file, String packageName) {
        SygApp app = SygApp.get();
        // Created lazily, and created again after onDestroy has set it to null.
        if (installingPackageNames == null) {
            installingPackageNames = new ArrayList<>();
        }
        // The duplicate check keeps one entry per package, so a single installSuccess call, which
        // removes only the first match, clears it.
        boolean isExist = false;
        for (String installPkgName : installingPackageNames) {
            if (packageName.equals(installPkgName)) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            installingPackageNames.add(packageName);
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the installer is started from the application
        // context, not from an activity.
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri = PermissionUtil.getUri(app, installIntent, file);
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        // From Android N the data is a content URI, so the installer needs these grant flags to
        // open the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        app.startActivity(installIntent);
    }

    /**
     * 处理安装安装包操作
     */
    public static void installApp(String packageName){

        // With no cached DownloadInfo there is no app name from which to build the file path, so
        // nothing happens.
        final DownloadInfo info = DownloadCacheUtil.get(packageName);
        if (null == info) {
            return;
        }
        // The permission request needs a live activity; if none is current or it is finishing, the
        // request is dropped silently.
        Activity activity = ActivityLife.getCurrentActivity();
        if (null == activity || activity.isFinishing()){
            return;
        }
        // Activities that are not AppCompatActivity get no install at all.
        if (activity instanceof AppCompatActivity){
            final PermissionUtil util = new PermissionUtil.Builder().with((AppCompatActivity) activity)
                    .build();
            permissionUtil = util;
            util.requestInstallApp(new PermissionUtil.RequestInstallAppListener() {

                @Override
                public void canInstallApp(boolean canInstall) {
                    if (canInstall) {
                        // The APK path is rebuilt from the app name, so the download must have
                        // been saved under DownloadManager's name for that app.
                        installApp(new File(DownloadManager.get().getDownloadAllName(info.getAppName())), info.getPackageName());
                    }
                    util.removeListener();
                    // The field is cleared only if it still holds this instance, so a late answer
                    // to an older request does not discard the PermissionUtil of a newer one.
                    if (permissionUtil == util) {
                        permissionUtil = null;
                    }
                }
            });
        }
    }

    public static void addInstallSuccessCallback(InstallSuccessCallback callback) {
        if (installSuccessCallbacks == null) {
            installSuccessCallbacks = new ArrayList<>();
        }
        installSuccessCallbacks.add(callback);
    }

    public static void removeInstallSuccessCallback(InstallSuccessCallback callback) {
        if (installSuccessCallbacks == null) {
            return;
        }
        installSuccessCallbacks.remove(callback);
    }

    /**
     * Call this when a package has been added or replaced; packages not started through installApp
     * are ignored.
     */
    public static void installSuccess(String packageName) {
        if (installingPackageNames == null) {
            return;
        }
        boolean isExist = false;
        // A ListIterator is used so the matching entry can be removed while iterating without a
        // ConcurrentModificationException.
        for (ListIterator<String> iterator = installingPackageNames.listIterator(); iterator.hasNext(); ) {
            String pn = iterator.next();
            if (packageName.equals(pn)) {
                isExist = true;
                iterator.remove();
                break;
            }
        }
        if (!isExist) {
            return;
        }
        // Callbacks run before the cache cleanup, on the caller's thread.
        if (installSuccessCallbacks != null) {
            for (InstallSuccessCallback cb : installSuccessCallbacks) {
                cb.onInstallSuccess(packageName);
            }
        }
        final DownloadInfo info = DownloadCacheUtil.getByPackageName(packageName);
        if (null != info) {
            DownloadCacheUtil.deleteDownloadInfo(info.getTaskKey());
            // Deleting the APK file is handed to ThreadUtil.execute, while both cache updates stay
            // on the calling thread.
            if (isAutoDeletePackage()){
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        FileUtil.deleteFile(DownloadManager.get().getDownloadDir(),
                                DownloadManager.get().getDownloadName(info.getAppName()));
                    }
                });
            }
            DownloadCacheUtil.installedDownloadInfo(info.getTaskKey());
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only whether the lookup throws matters; NameNotFoundException means the package is
            // not installed.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public static int getVersionCode(Context context, String packageName) {
        // Stays -1 when the package is not installed, so callers can compare it against real
        // version codes.
        int versionCode = -1;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionCode;
    }

    /**
     * 注册安装receiver
     */
    public static void registerInstallReceiver(Context context) {

        // Without this guard a second call would register another receiver instance and overwrite
        // the reference to the first.
        if (installedReceiver != null) {
            return;
        }

        installedReceiver = new InstalledReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI as their data, so without this scheme the filter
        // would match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(installedReceiver, filter);
    }

    /**
     * 销毁安装receiver
     */
    public static void unregisterInstallReceiver(Context context) {
        // unregisterReceiver throws if the receiver was never registered with this context; the
        // catch still resets the field, so a later register call can proceed.
        try {
            if (installedReceiver != null) {
                context.unregisterReceiver(installedReceiver);
                installedReceiver = null;
            }
        } catch (Exception e) {
            installedReceiver = null;
        }
    }

    /**
     * Only the two lists are reset; the receiver and permissionUtil keep their state, and
     * installSuccess returns early until installApp creates the list again.
     */
    public static void onDestroy() {
        InstallUtil.installSuccessCallbacks = null;
        InstallUtil.installingPackageNames = null;
    }

    /**
     * 根据包名打开apk
     *
     * @param packageName 包名
     */
    public static void openApk(String packageName) {
        SygApp app = SygApp.get();
        if (isAppInstalled(app, packageName)) {
            PackageManager manager = app.getPackageManager();
            // Returns null for packages without a launcher activity, in which case nothing is
            // opened.
            Intent intent = manager.getLaunchIntentForPackage(packageName);
            if (null != intent) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
            }
        }
    }

    /**
     * 设置自动安装
     */
    public static void setAutoInstall(boolean isAuto){
        PreferUtil.get().saveBoolean("auto_install",isAuto);
    }

    /**
     * 获取是否自动安装安装包
     */
    public static boolean isAutoInstall(){
        // Defaults to true when the preference has never been saved.
        return PreferUtil.get().getBoolean("auto_install", true);
    }

    public static void setAutoDeletePackage(boolean isAuto){
        PreferUtil.get().saveBoolean("auto_delete_package_after_install",isAuto);
    }

    public static boolean isAutoDeletePackage(){
        // Defaults to true, so installSuccess deletes the APK unless the user has turned this off.
        return PreferUtil.get().getBoolean("auto_delete_package_after_install",true);
    }
}
