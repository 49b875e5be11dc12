/*
 * Builds and posts the status-bar notifications for app downloads: an ongoing progress
 * notification while a file downloads and a tappable completion notice afterwards. Both use custom
 * RemoteViews layouts whose text colours follow the system notification theme. That theme is found
 * by inflating a default notification layout and measuring how far its text colour is from black.
 * App icons load asynchronously through Glide into a small static bitmap cache shared by all
 * instances, so the first post of a download shows the default icon and later updates show the
 * fetched one. Each download's downloading and completed notifications share one ID derived from
 * its app and package names.
 */
package com.evledex.download;

import app.common.CommonUtil2;
import app.image.AppRequestBuilder;
import app.image.GlideHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.RequestBuilder;
import com.dorrevik.syg.R;
import com.evledex.uis.activities.DownloadManagerActivity;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class DownloadNotification {
    private static final String DOWNLOAD_CHANEL          = "download_chanel";
    private static final String DOWNLOAD_COMPLETE_CHANEL = "download_complete_chanel";
    /**
     * Icon URLs whose load is treated as in flight; a URL listed here is not requested again, and
     * CustomerTarget removes it once its bitmap arrives.
     */
    private static List<String> cacheUrl;
    /**
     * Static, so fetched icons are shared by every instance; with the default per-entry size of 1,
     * the capacity of 3 keeps the three most recently used bitmaps.
     */
    private static LruCache<String, Bitmap> cacheBitmap;
    public NotificationManager notificationManager;
    private Context context;

    static {
        cacheBitmap = new LruCache<>(3);
        cacheUrl = new ArrayList<>();
    }

    /**
     * Registers both channels on Android O and later, where posting to a channel ID that was never
     * created shows nothing, so the constructor must run before any update method.
     */
    public DownloadNotification(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel download_chanel =
                    new NotificationChannel(DOWNLOAD_CHANEL, DOWNLOAD_CHANEL, NotificationManager.IMPORTANCE_DEFAULT);
            // Clearing the sound keeps the progress updates, which repeat many times a second,
            // from playing a sound each time.
            download_chanel.setSound(null, null);
            NotificationChannel download_complete_chanel =
                    new NotificationChannel(DOWNLOAD_COMPLETE_CHANEL, DOWNLOAD_COMPLETE_CHANEL, NotificationManager
                            .IMPORTANCE_LOW);
            notificationManager.createNotificationChannels(Arrays.asList(download_chanel, download_complete_chanel));
        }

    }

    /**
     * Breadth-first walk of the view tree as a fallback when no standard title view exists; every
     * nested ViewGroup is queued and each TextView whose colour is not -1 (opaque white)
     * overwrites the result, so the last such TextView in visit order wins, and 0 is returned if
     * none is found.
     */
    private static int findColor(ViewGroup viewTree) {
        int blackColor = 0;

        // Look for the proper TextView candidate in the View Tree
        LinkedList<ViewGroup> viewTrees = new LinkedList<>();

        viewTrees.add(viewTree);

        while (viewTrees.size() > 0) {
            ViewGroup firstTree = viewTrees.getFirst();

            for (int i = 0; i < firstTree.getChildCount(); i++) {

                if (firstTree.getChildAt(i) instanceof ViewGroup) {
                    viewTrees.add((ViewGroup) firstTree.getChildAt(i));
                } else if (firstTree.getChildAt(i) instanceof TextView) {

                    int color = ((TextView) firstTree.getChildAt(i)).getCurrentTextColor();
                    if (color != -1) {
                        blackColor = ((TextView) firstTree.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            viewTrees.remove(firstTree);
        }
        return blackColor;
    }

    /**
     * Reads the text colour the system uses for notifications by building an empty default
     * notification, inflating its content layout locally and reading the title TextView's colour,
     * or scanning the tree when there is no title view.
     */
    public static int getNotificationTextColor(Context context) {
        // -16777216 is 0xFF000000, opaque black, returned when the built notification has no
        // content view to inspect.
        int    notTextColor   = -16777216;
        NotificationCompat.Builder builder1 = new NotificationCompat.Builder(context);
        Notification notification = builder1.build();
        if (notification != null && notification.contentView != null) {
            RemoteViews  remoteView  = notification.contentView;
            int          layoutId    = remoteView.getLayoutId();
            ViewGroup    contentView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
            if (contentView.findViewById(android.R.id.title) != null) {
                notTextColor = ((TextView) contentView.findViewById(android.R.id.title))
                        .getCurrentTextColor();
            } else {
                notTextColor = findColor(contentView);
            }
        }
        return notTextColor;
    }

    /**
     * Same app name and package give the same ID, so a progress post replaces the previous one and
     * the completion post reuses the slot; a null package name leaves the app name alone as the
     * key.
     */
    private int getNotifyId(DownloadInfo downloadInfo) {
        String appName  = downloadInfo.getAppName();
        String tempName = appName;
        if (!TextUtils.isEmpty(downloadInfo.getPackageName())) {
            tempName = tempName + downloadInfo.getPackageName();
        }
        return tempName.hashCode();
    }

    /**
     * Treats the theme as dark when the system text colour is far from black, i.e. the text is
     * light; the RemoteViews then use white text.
     */
    public static boolean isDarkNotificationTheme(Context context) {
        return !isSimilarColor(-16777216, getNotificationTextColor(context));
    }

    /**
     * Compares colours by Euclidean distance in RGB space against a threshold of 180, e.g. black
     * vs white gives sqrt(3 × 255²) ≈ 441.7, not similar, while black vs 0x555555 gives sqrt(3 ×
     * 85²) ≈ 147.2, similar.
     */
    private static boolean isSimilarColor(int baseColor, int color) {
        // Forcing full alpha makes the comparison depend only on the RGB channels.
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor     = color | 0xff000000;
        int baseRed         = Color.red(simpleBaseColor);
        int baseGreen       = Color.green(simpleBaseColor);
        int baseBlue        = Color.blue(simpleBaseColor);
        int red             = Color.red(simpleColor);
        int green           = Color.green(simpleColor);
        int blue            = Color.blue(simpleColor);
        double distance     = Math.sqrt((baseRed - red) * (baseRed - red) + (baseGreen - green) * (baseGreen - green) +
                                                (baseBlue - blue) * (baseBlue - blue));
        double similarRange = 180;
        if (distance < similarRange) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Drops one cached icon so the next notification for that URL triggers a fresh load; a null
     * URL is ignored because LruCache rejects null keys.
     */
    public static void removeCacheBitMap(String iconUrl) {
        if (iconUrl == null) return;
        cacheBitmap.remove(iconUrl);
    }

    /**
     * Fills the completion layout with the icon, the current time as HH:mm, a title formatted with
     * the app name, and text colours chosen from the notification theme, then installs it as the
     * builder's content.
     */
    private void setDownloadCompleteRemoteView(Context context, NotificationCompat.Builder builder, DownloadInfo taskBean) {
        RemoteViews remote  =
                new RemoteViews(context.getPackageName(), R.layout.layout_notification_download_complete);
        String      iconUrl = taskBean.getIcon();

        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(iconUrl)) {
            bitmap = cacheBitmap.get(iconUrl);
            // The load is only started, never awaited; this post uses the default icon, and the
            // bitmap shows up on a later post once CustomerTarget has cached it.
            if (bitmap == null && !cacheUrl.contains(iconUrl)) {
                RequestBuilder builder1 = (AppRequestBuilder) GlideHelper.getRequestManager(context).asBitmap()
                        .load(iconUrl);
                CustomerTarget target = new CustomerTarget(iconUrl);
                builder1.into(target);
            }
        }
        // Falls back to the bundled app icon when the URL is empty or not cached yet.
        remote.setImageViewBitmap(R.id.notification_download_complete_icon, bitmap == null ? BitmapFactory
                .decodeResource(context.getResources(), R.drawable.ic_app) : bitmap);
        remote.setTextViewText(R.id.notification_download_complete_time, CommonUtil2
                .formatDate(System.currentTimeMillis(), "HH:mm"));
        remote.setTextViewText(R.id.notification_download_complete_title, context.getString(R
                .string.notification_download_has_completed, taskBean.getAppName()));
        // -1 is opaque white and -16777216 opaque black; each call re-inflates a layout to test
        // the theme.
        remote.setInt(R.id.notification_download_complete_time, "setTextColor", isDarkNotificationTheme(context) ?
                -1 : -16777216);
        remote.setInt(R.id.notification_download_complete_title, "setTextColor", isDarkNotificationTheme(context) ?
                -1 : -16777216);
        builder.setContent(remote);
    }

    /**
     * Same pattern as the completion view but with a progress bar and a title formatted from the
     * app name and percent.
     */
    private void setDownloadingRemoteView(Context context, NotificationCompat.Builder builder, DownloadInfo downloadInfo, int progress) {
        RemoteViews remote  = new RemoteViews(context.getPackageName(), R.layout.layout_notification_downloading);
        String      iconUrl = downloadInfo.getIcon();
        Bitmap      bitmap  = null;
        if (!TextUtils.isEmpty(iconUrl)) {
            bitmap = cacheBitmap.get(iconUrl);
            if (bitmap == null && !cacheUrl.contains(iconUrl)) {
                RequestBuilder    builder1        = (AppRequestBuilder) GlideHelper
                        .getRequestManager(context).asBitmap().load(iconUrl);
                CustomerTarget    customerTarget1 = new CustomerTarget(iconUrl);
                builder1.into(customerTarget1);
            }
        }
        remote.setImageViewBitmap(R.id.notification_download_remote_icon, bitmap == null ? BitmapFactory
                .decodeResource(context.getResources(), R.drawable.ic_app) : bitmap);
        // Max is 100 to match the 0–100 percent callers pass; false keeps the bar determinate.
        remote.setProgressBar(R.id.notification_download_remote_progress, 100, progress, false);
        remote.setTextViewText(R.id.notification_download_remote_time, CommonUtil2
                .formatDate(System.currentTimeMillis(), "HH:mm"));
        remote.setTextViewText(R.id.notification_download_remote_title, String
                .format(context.getString(R.string.notification_download_count),
                        downloadInfo
                                .getAppName(),
                        progress));
        remote.setInt(R.id.notification_download_remote_time, "setTextColor", isDarkNotificationTheme(context) ? -1
                : -16777216);
        remote.setInt(R.id.notification_download_remote_title, "setTextColor", isDarkNotificationTheme(context) ? -1
                : -16777216);
        builder.setContent(remote);
    }

    /**
     * Removes whatever notification currently holds this download's ID, progress or completed.
     */
    public void closeDownloadingNotification(DownloadInfo downloadInfo) {
        notificationManager.cancel(getNotifyId(downloadInfo));

    }

    /**
     * Posts the tappable completion notice that opens the download manager screen on the task's
     * entry.
     */
    public void updateCompleteNotification(DownloadInfo downloadInfo) {
        int           flags  = PendingIntent.FLAG_UPDATE_CURRENT;
        Intent        intent = new Intent(context, DownloadManagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("task_key", downloadInfo.getTaskKey());
        // Using the download URL as the action makes the Intents unequal across downloads, so with
        // request code 0 and FLAG_UPDATE_CURRENT each download gets its own PendingIntent instead
        // of overwriting another's extras.
        intent.setAction(downloadInfo.getUrl());

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DOWNLOAD_COMPLETE_CHANEL);
        // Removing the notice on tap avoids a lingering completed entry; the downloading
        // notification instead stays and cannot be swiped.
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.notice_downloaded);
        setDownloadCompleteRemoteView(context, builder, downloadInfo);
        notificationManager.notify(getNotifyId(downloadInfo), builder.build());
    }

    /**
     * Called on task start and every progress callback, so it rebuilds and reposts the whole
     * notification each time under the same ID, which updates it in place.
     */
    public void updateDownloadingNotification(DownloadInfo downloadInfo, int process) {
        int           flags   = PendingIntent.FLAG_UPDATE_CURRENT;
        Intent        intent1 = new Intent(context, DownloadManagerActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent1.putExtra("task_key", downloadInfo.getTaskKey());
        intent1.setAction(downloadInfo.getUrl());
        PendingIntent pendingIntent1 = PendingIntent.getActivity(context, 0, intent1, flags);
        NotificationCompat.Builder builder1 = new NotificationCompat.Builder(context, DOWNLOAD_CHANEL);
        builder1.setWhen(System.currentTimeMillis());
        String format = String.format(context.getString(R.string.notification_start_download), downloadInfo);
        builder1.setTicker(format);
        builder1.setSmallIcon(R.drawable.notice_down_icon);
        builder1.setAutoCancel(false);
        // Ongoing keeps the user from dismissing it while the download runs; only
        // closeDownloadingNotification clears it.
        builder1.setOngoing(true);
        PendingIntent pendingIntent = pendingIntent1;
        builder1.setContentIntent(pendingIntent);
        setDownloadingRemoteView(context, builder1, downloadInfo, process);
        notificationManager.notify(getNotifyId(downloadInfo), builder1.build());
    }

    /**
     * Glide target that stores a loaded icon under its URL; it does not touch any notification, so
     * the image appears only when the next post reads the cache.
     */
    public static class CustomerTarget extends SimpleTarget<Bitmap> {
        private String iconUrl;

        public CustomerTarget(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
            // Clearing the in-flight mark first lets a later removal from cacheBitmap trigger a
            // reload.
            cacheUrl.remove(iconUrl);
            cacheBitmap.put(iconUrl, bitmap);
        }
    }
}
