/*
 * Installs downloaded APKs and tidies up after the system reports an install. installApk records
 * each package name in the shared static list pendingPackages and opens the system installer on
 * the file. startInstall resolves a stored download task to its APK path and calls installApk.
 * onPackageInstalled acts only on a pending name: it removes the name, notifies installListeners,
 * drops the task from the store, deletes the APK in the background when the setting allows, and
 * marks the task INSTALLED. isPackageInstalled asks PackageManager directly.
 */
package app.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.evledex.SygApp;
import com.evledex.download.DownloadInfo;
import com.evledex.download.DownloadManager;
import com.evledex.download.DownloadStatus;
import com.evledex.install.InstalledReceiver;

import app.util.ActivityTracker;
import app.util.ExecutorHolder;
import app.util.DownloadTaskStore;
import app.util.FileUtils;
import app.util.PreferenceUtil;
import app.util.ThreadUtilFactory;

import popup.DownloadPopupHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 安装包的安装及安装完成后的处理
 */
public final class ApkInstaller {

    // 待安装应用的包名列表
    public static ArrayList pendingPackages;

    // 安装完成监听器列表
    public static ArrayList installListeners;

    /**
     * Created lazily by startInstall from the first usable top activity, then reused on later
     * calls.
     */
    public static DownloadPopupHelper installDialog;

    public static InstalledReceiver installedReceiver;

    /**
     * Any exception, such as FileProvider rejecting an authority with no matching provider, is
     * caught and printed, so callers get no failure signal.
     */
    public static void installApk(File apkFile, String mPackageName) {
        try {
            Context mContext = SygApp.instance;
            if (pendingPackages == null) {
                pendingPackages = new ArrayList<>();
            }
            // 1 判断当前应用是否已经存在
            boolean isEmptyStr = true;
            // The linear scan keeps pendingPackages free of duplicates. Calling twice with "com.a"
            // leaves one entry, which is enough because onPackageInstalled removes only the first
            // match.
            Iterator iterator = pendingPackages.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    if (mPackageName.equals((String) iterator.next())) {
                        isEmptyStr = false;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (isEmptyStr) {
                // 2.1 如果不存在，将包名添加到列表
                pendingPackages.add(mPackageName);
            }
            // 开始方式的意图
            Intent intent = new Intent("android.intent.action.VIEW");
            // 设置标记
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DownloadPopupHelper.Companion companion = DownloadPopupHelper.Companion;
            // The authority must match a FileProvider declared for this app. It is built from the
            // app's own package name plus ".apk.provider".
            String authority = mContext.getPackageName() + ".apk.provider";
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(mContext, authority, apkFile);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            // 2.2 设置数据和类型
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // The NEW_TASK flag set above lets this start an activity from a context that is not
            // itself an activity.
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no stored task has this package name, or when the top activity is missing,
     * finishing, or not an AppCompatActivity.
     */
    public static void startInstall(String packageName) {
        DownloadInfo downloadInfo = DownloadTaskStore.findDownloadTask(packageName);
        if (downloadInfo == null) {
            return;
        }
        Activity topActivity = ActivityTracker.getCurrentActivity();
        if (topActivity != null && !topActivity.isFinishing()
                && topActivity instanceof AppCompatActivity) {
            AppCompatActivity mContext = (AppCompatActivity) topActivity;
            // 1 如果安装弹框为空，创建安装弹框
            if (installDialog == null) {
                DownloadPopupHelper.InstallDialogBuilder builder = new DownloadPopupHelper.InstallDialogBuilder();
                builder.activity = mContext;
                installDialog = builder.build();
            }
            installDialog.getClass();
            Exception exception;
            // 2 尝试安装
            try {
                // The APK path comes from the task's app name via DownloadManager. installApk is
                // keyed by the task's package name, which is the value onPackageInstalled later
                // matches.
                String downloadAllName = DownloadManager.get().getDownloadAllName(downloadInfo.getAppName());
                File apkFile = new File(downloadAllName);
                installApk(apkFile, downloadInfo.getPackageName());
                DownloadPopupHelper installDialog = ApkInstaller.installDialog;
                installDialog.confirmListener = null;
                installDialog.cancelListener = null;
                return;
            } catch (Exception e) {
                exception = e;
            }
            exception.printStackTrace();
        }
    }

    /**
     * Installs of packages never passed to installApk are ignored, because membership in
     * pendingPackages gates everything below.
     */
    public static void onPackageInstalled(final String packageName) {
        // 1 判断待安装列表中是否存在当前应用包名
        if (pendingPackages == null) {
            return;
        }
        boolean contains = false;
        ListIterator iterator = pendingPackages.listIterator();
        while (iterator.hasNext()) {
            if (packageName.equals((String) iterator.next())) {
                // Removing through the iterator avoids ConcurrentModificationException. Only the
                // first match is removed, which suffices because installApk adds each name once.
                iterator.remove();
                contains = true;
                break;
            }
        }
        if (!contains) {
            return;
        }
        // 2 通知所有安装监听器
        if (installListeners != null) {
            Iterator<InstallListener> iterator1 = installListeners.iterator();
            while (iterator1.hasNext()) {
                // Listeners are called in list order on the caller's thread, before any task
                // cleanup.
                iterator1.next().onInstalled(packageName);
            }
        }
        // 3 查找下载列表对应的任务
        List<DownloadInfo> list = DownloadTaskStore.loadDownloadList();
        DownloadInfo downloadInfo = null;
        // The first task with a matching package name wins. If none matches, no deletion or status
        // change happens.
        for (DownloadInfo info : list) {
            if (info.getPackageName().equals(packageName)) {
                downloadInfo = info;
                break;
            }
        }
        if (downloadInfo == null) {
            return;
        }
        // 4 删除下载列表和删除已下载的安装包
        final DownloadInfo finishedInfo = downloadInfo;
        DownloadTaskStore.removeDownloadTask(downloadInfo.getTaskKey());
        // 判断是否在设置中开关了自动删除
        boolean autoDeletePackage = PreferenceUtil.getInstance().getBoolean("auto_delete_package_after_install", true);
        if (autoDeletePackage) {
            Runnable fileRemoveTask = new Runnable() {
                @Override
                public void run() {
                    // The file is rebuilt from the download directory and the task's app name.
                    // Nothing happens if it is already gone.
                    String downloadDir = DownloadManager.get().getDownloadDir();
                    String downloadName = DownloadManager.get().getDownloadName(finishedInfo.getAppName());
                    ExecutorService executor = FileUtils.executor;
                    File file = new File(downloadDir, downloadName);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            };
            // 5 获取后台线程池线程，执行文件删除线程
            if (ExecutorHolder.backgroundExecutor == null) {
                ExecutorHolder.backgroundExecutor = Executors.newCachedThreadPool(new ThreadUtilFactory());
            }
            ExecutorHolder.backgroundExecutor.execute(fileRemoveTask);
        }
        // 6 将对应任务标记为已安装并保存
        String taskKey = downloadInfo.getTaskKey();
        // The list is reloaded after removeDownloadTask. Only a task still present with the same
        // key is marked INSTALLED with the current time, and nothing is saved when none matches.
        List<DownloadInfo> downloadList = DownloadTaskStore.loadDownloadList();
        boolean isDataChange = false;
        for (DownloadInfo downloadInfo1 : downloadList) {
            if (downloadInfo1.getTaskKey().equals(taskKey)) {
                isDataChange = true;
                downloadInfo1.setStatus(DownloadStatus.INSTALLED);
                downloadInfo1.setEndTime(System.currentTimeMillis());
                break;
            }
        }
        if (!isDataChange) {
            return;
        }
        DownloadTaskStore.saveDownloadList(downloadList);
    }

    /**
     * Returns true when PackageManager finds the package and false on NameNotFoundException.
     */
    public static boolean isPackageInstalled(Context mContext, String packageName) {
        PackageManager pm = mContext.getPackageManager();
        try {
            int versionCode = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).versionCode;
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
