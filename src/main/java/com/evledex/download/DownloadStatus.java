/*
 * Lists the states a download entry can show and gives each a display label. The label is read
 * from string resources through the application context once, when the enum class is first loaded,
 * and a fixed fallback literal is used for every constant if the application instance is not set
 * yet.
 */
package com.evledex.download;

import android.content.Context;

import androidx.annotation.StringRes;

import com.dorrevik.syg.R;
import com.evledex.SygApp;

public enum DownloadStatus {
    DOWNLOAD(R.string.download_status_download),
    DOWNLOADING(R.string.download_status_downloading),
    WAITING(R.string.download_status_waiting),
    PAUSE(R.string.download_status_pause),
    DOWNLOADED(R.string.download_status_downloaded),
    INSTALLING(R.string.download_status_installing),
    INSTALLED(R.string.download_status_installed),
    UPDATE(R.string.download_status_update);

    private final String value;

    DownloadStatus(@StringRes int id) {
        Context context = SygApp.instance;
        if (context == null) {
            value = "下载";
            return;
        }
        // Resolved once, so a locale change after the enum loads does not update these labels.
        value = context.getString(id);
    }

    public String getValue() {
        return value;
    }
}
