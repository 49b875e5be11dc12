package app.util;

import android.text.TextUtils;

import com.evledex.download.DownloadInfo;
import com.evledex.download.DownloadStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.event.DownloadRefreshEvent;

/**
 * The whole download list lives in preferences under one key. Each change reads the full list,
 * edits one entry and writes the full list back.
 */
public final class DownloadTaskStore {
  public static final String KEY_DOWNLOAD_INFO = "download_info";

  private DownloadTaskStore() {
  }

  /**
   * Never null: an empty or unreadable store gives an empty list.
   */
  public static List<DownloadInfo> loadDownloadList() {
    String json = PreferenceUtil.getInstance().getString(KEY_DOWNLOAD_INFO, "");
    List<DownloadInfo> list = null;
    if (!TextUtils.isEmpty(json)) {
      try {
        list = new Gson().fromJson(json, new TypeToken<List<DownloadInfo>>() {
        }.getType());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return list == null ? new ArrayList<DownloadInfo>() : list;
  }

  public static void saveDownloadList(List<DownloadInfo> infos) {
    PreferenceUtil.getInstance().putString2(KEY_DOWNLOAD_INFO, new Gson().toJson(infos));
  }

  /**
   * Scans from the end, so the last entry with a matching task key wins.
   */
  public static DownloadInfo findDownloadTask(String taskKey) {
    List<DownloadInfo> infos = loadDownloadList();
    for (int j = infos.size() - 1; j >= 0; j--) {
      DownloadInfo info = infos.get(j);
      if (TextUtils.equals(info.getTaskKey(), taskKey)) {
        return info;
      }
    }
    return null;
  }

  /**
   * An existing entry only takes the new status; a new one is added whole.
   */
  public static void upsertDownloadTask(DownloadInfo downloadInfo) {
    List<DownloadInfo> infos = loadDownloadList();
    boolean find = false;
    for (DownloadInfo info : infos) {
      if (TextUtils.equals(info.getTaskKey(), downloadInfo.getTaskKey())) {
        find = true;
        info.setStatus(downloadInfo.getStatus());
        break;
      }
    }
    if (!find) {
      infos.add(downloadInfo);
    }
    saveDownloadList(infos);
    postRefreshEvent();
  }

  public static void removeDownloadTask(String taskKey) {
    List<DownloadInfo> infos = loadDownloadList();
    boolean find = false;
    ListIterator<DownloadInfo> it = infos.listIterator();
    while (it.hasNext()) {
      if (TextUtils.equals(it.next().getTaskKey(), taskKey)) {
        it.remove();
        find = true;
        break;
      }
    }
    if (find) {
      saveDownloadList(infos);
    }
    postRefreshEvent();
  }

  public static void pauseDownloadTask(String taskKey) {
    List<DownloadInfo> infos = loadDownloadList();
    boolean find = false;
    for (DownloadInfo info : infos) {
      if (TextUtils.equals(info.getTaskKey(), taskKey)) {
        info.setStatus(DownloadStatus.PAUSE);
        find = true;
        break;
      }
    }
    if (find) {
      saveDownloadList(infos);
    }
    postRefreshEvent();
  }

  public static void postRefreshEvent() {
    EventBus.getDefault().post(new DownloadRefreshEvent());
  }
}
