package com.evledex.download;

/**
 * 下载状态。
 */
public enum DownloadStatus {
    DOWNLOAD,
    WAITING,
    DOWNLOADING,
    PAUSE,
    DOWNLOADED,
    INSTALLED,
    UPDATE
}
