/*
 * A plain holder for one row of the download list: it keeps a DownloadInfo reference next to the
 * game's own fields (name, icon, package, ids, detail link) and the live figures of the transfer.
 * There is no logic here; each getter returns the last value set, and no field is derived from
 * another, so whoever fills the row must keep status, progress and the two lengths in step.
 */
package com.evledex.download;

/**
 * 下载管理列表中的一行：下载状态、进度、速度与游戏信息
 */
public class DownloadTO {
    /**
     * Reference to the underlying download record; null until setInfo is called.
     */
    private DownloadInfo info;
    private String taskKey;
    private String name;
    private String icon;
    private String url;
    private String packageName;
    /**
     * Numeric fields default to 0 before their setters run, so a 0 here can't be told apart from a
     * value that was never set.
     */
    private int gameId;
    private int versionCode;
    private int sourcePlatform;
    private String appDetailUrl;
    /**
     * Null until set, so readers should expect a row that has no status yet.
     */
    private DownloadStatus status;
    /**
     * Stored apart from currLength and totalLength; setProgress neither derives it from them nor
     * clamps it to any range.
     */
    private int progress;
    private long currLength;
    private long totalLength;
    /**
     * Kept as ready-made text, so the row can show it but can't do arithmetic with it.
     */
    private String speed;
    /**
     * A long like currLength and totalLength; the class puts no unit or range on it.
     */
    private long downloadedTime;

    public DownloadInfo getInfo() {
        return info;
    }

    public void setInfo(DownloadInfo info) {
        this.info = info;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getSourcePlatform() {
        return sourcePlatform;
    }

    public void setSourcePlatform(int sourcePlatform) {
        this.sourcePlatform = sourcePlatform;
    }

    public String getAppDetailUrl() {
        return appDetailUrl;
    }

    public void setAppDetailUrl(String appDetailUrl) {
        this.appDetailUrl = appDetailUrl;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getCurrLength() {
        return currLength;
    }

    public void setCurrLength(long currLength) {
        this.currLength = currLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public long getDownloadedTime() {
        return downloadedTime;
    }

    public void setDownloadedTime(long downloadedTime) {
        this.downloadedTime = downloadedTime;
    }

}
