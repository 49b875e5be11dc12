/*
 * Shows download state as a ProgressBar with a centred label, drawn white where the progress fill
 * covers it and in the text colour elsewhere. bindWithPackages, bindDownloadInfo and
 * setDownloadInfo build a DownloadInfo and derive the starting status from the stored download
 * list, okdownload breakpoint data, the file on disk and the installed package version.
 * updateStatus is where status, label and progress change. onClick acts on the current status
 * through DownloadManager and EventBus CodeMessage posts: it starts, pauses, resumes, leaves the
 * queue, requests install or launches the app. One DownloadButtonCallback is created lazily and
 * reused by the download, resume and cancel calls.
 */
package com.evledex.uis.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;

import com.dorrevik.syg.R;
import com.evledex.SygApp;
import com.evledex.download.DownloadInfo;
import com.evledex.download.DownloadManager;
import com.evledex.download.DownloadStatus;
import com.evledex.download.UrlParseUtil;
import com.evledex.tos.DiscountTO;
import com.evledex.tos.GameTO;
import com.evledex.tos.PackageTO;

import app.account.AccountManager;
import app.dialog.DownloadButtonCallback;
import app.event.CodeMessage;
import app.ui.callbacks.ViewCallbackHolder;
import app.install.ApkInstaller;
import app.boot.AttrIds;
import app.util.DownloadTaskStore;
import com.evledex.util.FileUtil;
import app.util.Navigator;
import app.util.PreferenceUtil;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import com.liulishuo.okdownload.core.breakpoint.BreakpointStore;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * 可多种状态下载按钮, 支持断点续传
 */
public class DownloadButton extends ProgressBar implements View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;

    /**
     * The label drawn by onDraw must be non-null when drawn. updateStatus rebuilds it on each
     * status or progress change.
     */
    public String text;
    public int textColor;
    public float textSize;

    public Paint textPaint;
    public Rect textBounds;

    public DownloadStatus downloadStatus;

    public DownloadInfo downloadInfo;
    /**
     * Non-null only when none of a game's packages is in the download list. A DOWNLOAD or UPDATE
     * click then opens a package chooser instead of downloading.
     */
    public Pair<GameTO, List<PackageTO>> pendingGameAndPackages;

    public DownloadButtonCallback downloadCallback;

    /**
     * When true, clicks skip the login redirect that the boolean preference in onClick would
     * otherwise force.
     */
    public boolean skipLoginCheck;

    public InstallCallback installCallback;

    public DownloadButton(Context context) {
        this(context, null);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.DownloadButton);
        // Attribute indices follow AttrIds.DownloadButton: 3 is text size (default 20 px), 2 is
        // text colour (default colorAccent), 1 is text, and 0 is flag (default 2).
        textSize = typedArray.getDimensionPixelSize(3, 20);
        textColor = typedArray.getColor(
                2,
                getResources().getColor(R.color.colorAccent));
        text = typedArray.getString(1);
        int flag = typedArray.getInt(0, 2);
        typedArray.recycle();

        init(flag);
    }

    /**
     * Overridden with an empty body, so calls to setBackgroundColor change nothing.
     */
    @Override
    public void setBackgroundColor(int color) {
    }

    private void init(int flag) {
        // 文字画笔
        textPaint = new Paint();
        // 设置抗锯齿
        textPaint.setAntiAlias(true);
        // 文字边框
        textBounds = new Rect();

        // textPaint must exist before setTextColor and setTextSize, which write into it.
        setText(text);
        setTextColor(textColor);
        setTextSize(textSize);
        setProgressDrawable(flag);
        setMax(100);

        // The XML text is overwritten here by the DOWNLOAD status value before any draw.
        downloadStatus = DownloadStatus.DOWNLOAD;
        text = downloadStatus.getValue();

        setOnClickListener(this);
    }

    private void setProgressDrawable(int flag) {
        // Flag 2 selects the detail drawable, and any other value selects the list drawable.
        if (flag == 2) {
            setProgressDrawable(getResources().getDrawable(R.drawable.download_progress_detail));
        } else {
            setProgressDrawable(getResources().getDrawable(R.drawable.download_progress_list));
        }
    }

    public final void cancelTask(String taskKey) {
        // Acts only for the bound task: it detaches the shared callback from DownloadManager and
        // resets the label to DOWNLOAD at 0 percent.
        if (downloadInfo != null && downloadInfo.getTaskKey().equals(taskKey)) {
            DownloadManager.get().removeCallback(downloadCallback);
            updateStatus(DownloadStatus.DOWNLOAD, 0);
        }
    }

    public final void resumeTask(String taskKey) {
        if (downloadInfo != null && downloadInfo.getTaskKey().equals(taskKey)) {
            if (downloadCallback == null) {
                downloadCallback = new DownloadButtonCallback(this);
            }
            // Hands the bound info and the shared callback back to DownloadManager, so progress
            // updates reach this button again.
            DownloadManager.get().download(downloadInfo, downloadCallback, false);
        }
    }

    public final void bindDownloadInfo(GameTO game, PackageTO pkg) {
        // The download URL is always set, and the other fields only when a game is given. The task
        // key is then the game's app id, so every package of one game maps to the same stored
        // task.
        DownloadInfo info = new DownloadInfo(pkg.getDownloadUrl());
        if (game != null) {
            // 设置图标
            info.setIcon(game.getIconUrl());
            // 设置游戏名称
            info.setAppName(pkg.getName());
            // 设置游戏大小
            info.setFileSize(pkg.getFileSize());
            // 设置包名
            info.setPackageName(pkg.getPackageName());
            // 设置版本
            info.setVersionCode(pkg.getVersionCode());
            // 设置taskKey
            info.setTaskKey(String.valueOf(game.getAppId()));
            // 设置游戏id
            info.setAppid(game.getAppId());
            //设置折扣
            DiscountTO discountTO = game.getAppDiscountTO();
            if (discountTO != null) {
                info.setDiscount(discountTO.getDiscount());
            }
            //下载类别
            info.setGameType(game.getTagName());
        }
        // setDownloadInfo returns early when the URL matches the one already bound, so rebinding
        // the same package leaves the status untouched.
        setDownloadInfo(info);
    }

    public final void bindWithPackages(GameTO game, List<PackageTO> packages) {
        List<DownloadInfo> infos = DownloadTaskStore.loadDownloadList();
        // 下载列表中已有的包，以最后匹配到的为准
        PackageTO found = null;
        if (infos != null) {
            // The inner break ends the package scan for one entry only, so later entries can still
            // replace found.
            for (DownloadInfo info : infos) {
                for (PackageTO pkg : packages) {
                    if (info.getUrl().equals(pkg.getDownloadUrl())) {
                        found = pkg;
                        break;
                    }
                }
            }
        }

        // A match binds that package with no chooser. Otherwise the first package is bound as a
        // default, so packages must not be empty.
        if (found != null) {
            pendingGameAndPackages = null;
            bindDownloadInfo(game, found);
        } else {
            pendingGameAndPackages = new Pair<>(game, packages);
            bindDownloadInfo(game, packages.get(0));
        }
    }

    public final void updateStatus(DownloadStatus status, int progress) {
        // Rebuilds the label only when status or progress changed. Example: DOWNLOADING at 42
        // gives "42%".
        if (status != downloadStatus || progress != getProgress()) {
            downloadStatus = status;
            text = downloadStatus.getValue();
            if (downloadStatus == DownloadStatus.DOWNLOADING) {
                text = String.format(Locale.getDefault(), "%d%%", progress);
            }
            // DOWNLOAD and UPDATE labels gain the formatted file size when it is positive, so
            // these states need downloadInfo to be bound.
            if ((downloadStatus == DownloadStatus.DOWNLOAD ||
                    downloadStatus == DownloadStatus.UPDATE) &&
                    downloadInfo.getFileSize() > 0) {
                text += " " + FileUtil.getFileSize(downloadInfo.getFileSize());
            }
            setProgress(progress);
            invalidate();
        } else{
            // With nothing changed, only DOWNLOAD and UPDATE labels are rebuilt, which refreshes
            // the size part from the current downloadInfo.
            if ((status == DownloadStatus.DOWNLOAD ||
                    status == DownloadStatus.UPDATE) &&
                    downloadInfo.getFileSize() > 0) {
                text = status.getValue() + " " + FileUtil.getFileSize(downloadInfo.getFileSize());
                invalidate();
            }
        }
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public DownloadInfo getInfo() {
        return downloadInfo;
    }

    @Override
    public final void onClick(View v) {
        if (downloadInfo == null) {
            return;
        }

        // Login is forced only when the boolean preference is set and no account is logged in,
        // unless skipLoginCheck is true.
        if (!skipLoginCheck
                && PreferenceUtil.getInstance().getBoolean("KEY_SYG_SPREAD_CHANNEL", false)
                && !AccountManager.loggedIn) {
            Navigator.toLogin(v.getContext());
            return;
        }

        // Created once and reused, so cancelTask later removes the same callback.
        if (downloadCallback == null) {
            downloadCallback = new DownloadButtonCallback(this);
        }

        switch (downloadStatus) {
            case DOWNLOAD:
            case UPDATE:
                if (pendingGameAndPackages != null) {
                    GameTO game = pendingGameAndPackages.first;
                    List<PackageTO> packages = pendingGameAndPackages.second;

                    MultiPkgsDialog dialog = new MultiPkgsDialog(getContext(), packages, new ViewCallbackHolder(this, game, v));
                    dialog.show();
                } else {
                    // Starts the download, then posts CodeMessage.of(1, taskKey) on the default
                    // EventBus.
                    DownloadManager.get().download(downloadInfo, downloadCallback);
                    org.greenrobot.eventbus.EventBus.getDefault().post(CodeMessage.of(1, downloadInfo.getTaskKey()));
                }
                break;
            case PAUSE:
                DownloadManager.get().download(downloadInfo, downloadCallback);
                org.greenrobot.eventbus.EventBus.getDefault().post(CodeMessage.of(1, downloadInfo.getTaskKey()));
                break;
            case DOWNLOADING:
                // Only asks DownloadManager to pause; the label is not changed here.
                DownloadManager.get().pause(downloadInfo.getTaskKey());
                break;
            case DOWNLOADED: {
                // Without an install callback, a click on a finished download does nothing.
                if (installCallback != null) {
                    installCallback.onInstallRequested(downloadInfo);
                }
                break;
            }
            case WAITING:
                // The wait is cancelled first in both branches. The task then either starts, if
                // DownloadManager reports room under its limit, or is paused.
                DownloadManager.get().cancelWait(downloadInfo.getTaskKey());
                //取消等待后如果可以下载便开始下载
                if (DownloadManager.get().canStartDownloadInMaxCount()) {
                    DownloadManager.get().download(downloadInfo, downloadCallback);
                    org.greenrobot.eventbus.EventBus.getDefault().post(CodeMessage.of(1, downloadInfo.getTaskKey()));
                }
                //否则只是放弃等待排队
                else {
                    // The label is set to PAUSE before pausing, and a CodeMessage is posted with
                    // type 4, code 1 and the task key as text.
                    updateStatus(DownloadStatus.PAUSE, getProgress());
                    DownloadManager.get().pause(downloadInfo.getTaskKey());
                    org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
                    String taskKey = downloadInfo.getTaskKey();
                    CodeMessage message = new CodeMessage();
                    message.type = 4;
                    message.text = taskKey;
                    message.code = 1;
                    bus.post(message);
                }
                break;
            case INSTALLED:
                if (downloadInfo != null && downloadInfo.getPackageName() != null) {
                    String packageName = downloadInfo.getPackageName();
                    Context context = SygApp.instance;
                    // Launches only an installed package that has a launch intent.
                    // FLAG_ACTIVITY_NEW_TASK is needed when an activity is started from a context
                    // that is not an Activity.
                    if (ApkInstaller.isPackageInstalled(context, packageName)) {
                        PackageManager pm = context.getPackageManager();
                        Intent launchAct = pm.getLaunchIntentForPackage(packageName);
                        if (launchAct != null) {
                            launchAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(launchAct);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String currStr = text;

        // Font metrics give the vertical centring, and the text bounds give the horizontal one.
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        // 获取文字边框
        textPaint.getTextBounds(currStr, 0, currStr.length(), textBounds);
        // Width is taken as bounds.left + bounds.right, the right edge offset by the left bearing.
        float textWidth = textBounds.left + textBounds.right;
        float textX = (getWidth() - textWidth) / 2;
        // This baseline centres the ascent-to-descent span. Example: height 60, top -20 and bottom
        // 5 give (60 - 5 + 20) / 2 = 37.
        int textY = ((getHeight() - metrics.bottom - metrics.top) / 2);
        int progress = getProgress();
        // Integer division happens before the float conversion. Example: progress 50, width 200
        // and max 100 give 100.
        float progressX = progress * getWidth() / getMax();
        // Text is drawn twice under clips: white from the text start to the progress edge, then
        // textColor for any part beyond it.
        if (progressX > textX) {
            textPaint.setColor(Color.WHITE);
            double left = textX;
            double width = progressX;
            canvas.save();
            canvas.clipRect((float) left, 0, (float) width, getMeasuredHeight());
            canvas.drawText(currStr, textX, textY, textPaint);
            canvas.restore();
            // The second pass runs only when the progress edge lies inside the text.
            if (progressX < textX + textWidth) {
                textPaint.setColor(textColor);
                canvas.save();
                canvas.clipRect((float) width, 0, textX + textWidth, getMeasuredHeight());
                canvas.drawText(currStr, textX, textY, textPaint);
                canvas.restore();
            }
        } else {
            // The paint colour is reset on each draw because earlier passes may have left it
            // white.
            textPaint.setColor(textColor);
            canvas.drawText(currStr, textX, textY, textPaint);
        }
    }

    public void setInstallCallback(InstallCallback installCallback) {
        this.installCallback = installCallback;
    }

    public void setSkipLoginCheck(boolean skipLoginCheck) {
        this.skipLoginCheck = skipLoginCheck;
    }

    public void setBtnClickCallback(ClickCallback callback) {
    }

    public void setText(String text) {
        // Setting text does not redraw, and the next updateStatus call that changes state replaces
        // it.
        this.text = text;
    }

    public void setText(int resId) {
        this.text = getResources().getString(resId);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        this.textPaint.setColor(textColor);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        this.textPaint.setTextSize(textSize);
    }

    public void setDownloadInfo(DownloadInfo info) {
        // && binds tighter than ||, so a null info, or one with the same URL as the bound info, is
        // ignored. The new info is stored before the stored-task lookup.
        if (info == null || this.downloadInfo != null && info.getUrl().equals(this.downloadInfo.getUrl()))
            return;
        this.downloadInfo = info;

        // 获取下载列表中相同taskKey的信息
        String taskKey = info.getTaskKey();
        // Because task keys are app ids, this entry can belong to another package of the same
        // game. The version check tells them apart.
        DownloadInfo downloadInfo = DownloadTaskStore.findDownloadTask(taskKey);
        //解析下载连接
        String url = info.getSourcePlatform() == 1 ? info.getUrl() :
                UrlParseUtil.parse(info.getUrl());
        // 比较版本号是否相同
        boolean identityVersion = downloadInfo != null && downloadInfo.getVersionCode() == info.getVersionCode();

        // Source platform 1 uses the stored URL as given, and any other value goes through
        // UrlParseUtil, the same rule as for the new info.
        if (downloadInfo != null && identityVersion) {
            // 使用下载列表中的地址
            url = downloadInfo.getSourcePlatform() == 1 ? downloadInfo.getUrl() :
                    UrlParseUtil.parse(downloadInfo.getUrl());
        }

        Log.d("ljw >>>", "setDownloadInfo: " + url);

        // Breakpoint and file checks run only when the stored task has the same version code.
        if (identityVersion) {
            //判断是否有临时文件，用来更新下载状态
            String dirPath = DownloadManager.get().getDownloadDir();
            // The file name is derived from the app name, and both dir and name are copied onto
            // the info.
            String fileName = DownloadManager.get().getDownloadName(info.getAppName());
            info.setFileDir(dirPath);
            info.setFileName(fileName);
            // This task is built only to look up its breakpoint id and is not started here.
            DownloadTask task = new DownloadTask.Builder(url, dirPath, fileName).build();
            BreakpointStore store = OkDownload.with().breakpointStore();
            BreakpointInfo bkInfo = store.get(store.findOrCreateId(task));
            if (bkInfo != null) {
                // Works on a copy of the stored breakpoint entry.
                bkInfo = bkInfo.copy();
            }

            //恢复下载状态
            if (DownloadManager.get().hasBreakPointInfo(bkInfo, info)) {
                long totalLength = bkInfo.getTotalLength();
                long currentOffset = bkInfo.getTotalOffset();
                // Example: an offset of 30 out of a total of 120 gives 0.25 * 100 = 25.
                int progress = (int) ((float) currentOffset / totalLength * 100);

                // 判断状态
                if (downloadInfo.getStatus() == DownloadStatus.DOWNLOADING) {
                    updateStatus(DownloadStatus.DOWNLOADING, progress);
                    //此处需要通知正在后台下载，这样进度才会更新
                    resumeTask(taskKey);
                } else if (downloadInfo.getStatus() == DownloadStatus.WAITING) {
                    updateStatus(DownloadStatus.WAITING, progress);
                } else {
                    // Any stored status other than DOWNLOADING or WAITING is restored as PAUSE.
                    updateStatus(DownloadStatus.PAUSE, progress);
                }
            }
            // 已下载完成且文件存在
            else if (StatusUtil.isCompleted(new DownloadTask.Builder(url, dirPath, fileName).build()) ||
                    downloadInfo.getStatus() == DownloadStatus.DOWNLOADED) {
                // The task counts as finished only while the file is still on disk. Otherwise a
                // stored WAITING is kept and anything else falls back to DOWNLOAD.
                if (new File(dirPath, fileName).exists()) {
                    updateStatus(DownloadStatus.DOWNLOADED, 100);
                } else {
                    if (downloadInfo.getStatus() == DownloadStatus.WAITING) {
                        updateStatus(DownloadStatus.WAITING, 0);
                    } else {
                        updateStatus(DownloadStatus.DOWNLOAD, 0);
                    }
                }
            } else {
                if (downloadInfo.getStatus() == DownloadStatus.WAITING) {
                    updateStatus(DownloadStatus.WAITING, 0);
                } else {
                    updateStatus(DownloadStatus.DOWNLOAD, 0);
                }
            }
        } else {
            // 此版本未下载
            // 判断有没有安装
            if (ApkInstaller.isPackageInstalled(getContext(), info.getPackageName())) {
                // 未能读取已安装版本时按 -1 处理
                int installedVersionCode = -1;
                try {
                    installedVersionCode = getContext().getPackageManager()
                            .getPackageInfo(info.getPackageName(), 1).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                }
                // Example: offered version 12 against installed 10 gives UPDATE, and against
                // installed 12 gives INSTALLED at 100. A failed lookup leaves -1, so any version
                // of 0 or more gives UPDATE.
                if (info.getVersionCode() > installedVersionCode) {
                    // 需要更新
                    updateStatus(DownloadStatus.UPDATE, 0);
                } else {
                    updateStatus(DownloadStatus.INSTALLED, 100);
                }
            } else {
                // Not installed and no stored task of this version, so the plain DOWNLOAD state
                // applies.
                updateStatus(DownloadStatus.DOWNLOAD, 0);
            }
        }
    }

    public interface ClickCallback{}
    /**
     * Receives the bound info when a DOWNLOADED button is clicked.
     */
    public interface InstallCallback {
        void onInstallRequested(DownloadInfo info);
    }
}
