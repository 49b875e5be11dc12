/*
 * Stores download records as one serialized list in preferences under KEY_DOWNLOAD_INFO, and looks
 * them up by task key or package name. Each change reads the whole list, edits the matching
 * DownloadInfo and writes the list back. Every mutator except installedDownloadInfo then posts a
 * DownloadStatusChangeEvent on the default EventBus, so subscribers can refresh their view of
 * download state.
 */
package com.evledex.util;

import com.google.gson.reflect.TypeToken;
import com.evledex.download.DownloadInfo;
import com.evledex.download.DownloadNotification;
import com.evledex.download.DownloadStatus;
import com.evledex.tos.events.DownloadStatusChangeEvent;
import com.evledex.util.track.Tracker;

import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

public class DownloadCacheUtil {
    public static final String KEY_DOWNLOAD_INFO = "download_info";


    /**
     * Deserializes through a Gson TypeToken for List<DownloadInfo>, so the elements keep their
     * DownloadInfo type instead of generic maps.
     */
    public static List<DownloadInfo> get() {
        return PreferUtil.get().getList(KEY_DOWNLOAD_INFO, new TypeToken<List<DownloadInfo>>() {
        }.getType());
    }

    /**
     * Scans from the end, so when task keys are duplicated the last stored record wins. Returns
     * null when no list is stored or nothing matches.
     */
    public static DownloadInfo get(String taskKey) {
        List<DownloadInfo> downloadInfos = get();
        if (downloadInfos == null) return null;
        for (int j = downloadInfos.size() - 1; j >= 0; j--) {
            DownloadInfo downloadInfo = downloadInfos.get(j);
            if (downloadInfo.getTaskKey().equals(taskKey)) {
                return downloadInfo;
            }
        }
        return null;
    }

    public static void save(List<DownloadInfo> infos) {
        PreferUtil.get().saveList(KEY_DOWNLOAD_INFO, infos);
    }

    private static void changeDownloadStatus() {
        EventBus.getDefault().post(new DownloadStatusChangeEvent());
    }

    /**
     * A record already stored under the same task key takes only the new status and keeps its
     * other fields. Otherwise the whole record is appended. In both cases the list is saved and
     * the event is posted.
     */
    public static void saveDownloadInfo(DownloadInfo downloadInfo) {
        List<DownloadInfo> downloadInfos = get();
        boolean find = false;
        for (DownloadInfo info : downloadInfos) {
            if (info.getTaskKey().equals(downloadInfo.getTaskKey())) {
                find = true;
                info.setStatus(downloadInfo.getStatus());
                break;
            }
        }
        if (!find) {
            downloadInfos.add(downloadInfo);
        }
        save(downloadInfos);
        changeDownloadStatus();
    }

    /**
     * Removes only the first record with the key and drops its icon's cached bitmap in
     * DownloadNotification. The list is rewritten only on a match, but the change event is posted
     * either way.
     */
    public static void deleteDownloadInfo(String taskKey) {
        List<DownloadInfo> downloadInfos = get();
        boolean find = false;
        ListIterator<DownloadInfo> inIt = downloadInfos.listIterator();
        while (inIt.hasNext()) {
            DownloadInfo downloadInfo = inIt.next();
            if (downloadInfo.getTaskKey().equals(taskKey)) {
                DownloadNotification.removeCacheBitMap(downloadInfo.getIcon());
                find = true;
                inIt.remove();
                break;
            }
        }

        if (find) {
            save(downloadInfos);
        }
        changeDownloadStatus();
    }

    /**
     * Sets the status to PAUSE. An unknown key leaves storage untouched but still posts the event.
     */
    public static void pauseDownloadInfo(String taskKey) {
        List<DownloadInfo> downloadInfos = get();
        boolean find = false;
        for (DownloadInfo info : downloadInfos) {
            if (info.getTaskKey().equals(taskKey)) {
                info.setStatus(DownloadStatus.PAUSE);
                find = true;
                break;
            }
        }
        if (find) {
            save(downloadInfos);
        }
        changeDownloadStatus();
    }

    /**
     * Sets DOWNLOADED, stamps the end time in epoch milliseconds and reports the record to
     * Tracker.firstDownload, all before saving.
     */
    public static void completeDownloadInfo(String taskKey) {
        List<DownloadInfo> downloadInfos = get();
        boolean find = false;
        for (DownloadInfo info : downloadInfos) {
            if (info.getTaskKey().equals(taskKey)) {
                find = true;
                info.setStatus(DownloadStatus.DOWNLOADED);
                info.setEndTime(System.currentTimeMillis());
                Tracker.firstDownload(info);
                break;
            }
        }
        if (find) {
            save(downloadInfos);
        }
        changeDownloadStatus();
    }

    /**
     * Works like completeDownloadInfo, but sets INSTALLED, skips tracking and posts no change
     * event, so subscribers are not notified.
     */
    public static void installedDownloadInfo(String taskKey) {
        List<DownloadInfo> downloadInfos = get();
        boolean find = false;
        for (DownloadInfo info : downloadInfos) {
            if (info.getTaskKey().equals(taskKey)) {
                find = true;
                info.setStatus(DownloadStatus.INSTALLED);
                info.setEndTime(System.currentTimeMillis());
                break;
            }
        }
        if (find) {
            save(downloadInfos);
        }
    }

    /**
     * Returns the first record whose package name matches, or null if none does.
     */
    public static DownloadInfo getByPackageName(String packageName) {
        List<DownloadInfo> downloadInfos = get();
        for (DownloadInfo info : downloadInfos) {
            if (info.getPackageName().equals(packageName)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Counts only records whose status is DOWNLOADING. Paused and finished records are excluded.
     */
    public static int getDownloadingCount() {
        int count = 0;
        List<DownloadInfo> downloadInfos = get();
        for (DownloadInfo info : downloadInfos) {
            if (info.getStatus() == DownloadStatus.DOWNLOADING) {
                count++;
            }
        }
        return count;
    }
}
