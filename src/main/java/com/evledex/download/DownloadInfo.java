/*
 * A download record for one game package, holding the task key, URL, app and package names, icon,
 * status, file location and size, version code, app id, game type, source platform, discount,
 * detail URL and end time. Getters and setters fill it. It crosses to the download service as a
 * Parcelable, so writeToParcel and the Parcel constructor must keep the same field order and
 * types. Status goes over as its enum name so that null can be carried too. CREATOR lets Android
 * rebuild it on the receiving side.
 */
package com.evledex.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载记录：任务、安装包与游戏信息。保存在本地，也经 Intent 传给下载服务
 */
public class DownloadInfo implements Parcelable {
    private String taskKey;
    private String url;
    private String appName;
    private String packageName;
    private String icon;
    /**
     * May be null; parceling writes and reads null explicitly.
     */
    private DownloadStatus status;
    private String fileDir;
    private String fileName;
    private long fileSize;
    private int versionCode;
    private long appid;
    private String gameType;
    private int sourcePlatform;
    private float discount;
    private String appDetailUrl;
    private long endTime;

    /**
     * Every field starts as null or 0 until it is set.
     */
    public DownloadInfo() {
    }

    /**
     * Sets only the URL; every other field keeps its default.
     */
    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public String getFileDir() {
        return fileDir;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public long getAppid() {
        return appid;
    }

    public void setAppid(long appid) {
        this.appid = appid;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public int getSourcePlatform() {
        return sourcePlatform;
    }

    public void setSourcePlatform(int sourcePlatform) {
        this.sourcePlatform = sourcePlatform;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getAppDetailUrl() {
        return appDetailUrl;
    }

    public void setAppDetailUrl(String appDetailUrl) {
        this.appDetailUrl = appDetailUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing order defines the layout, and Parcel reads by position. Every slot must be read
        // back in this order with the matching type (string, long, int or float), or later fields
        // get the wrong values.
        dest.writeString(this.taskKey);
        dest.writeString(this.url);
        dest.writeString(this.appName);
        dest.writeString(this.packageName);
        dest.writeString(this.icon);
        // The enum is written as its name(), or as a null string when there is no status.
        dest.writeString(this.status == null ? null : this.status.name());
        dest.writeString(this.fileDir);
        dest.writeString(this.fileName);
        dest.writeLong(this.fileSize);
        dest.writeInt(this.versionCode);
        dest.writeLong(this.appid);
        dest.writeString(this.gameType);
        dest.writeInt(this.sourcePlatform);
        // The discount is written as a float and must be read with readFloat.
        dest.writeFloat(this.discount);
        dest.writeString(this.appDetailUrl);
        dest.writeLong(this.endTime);
    }

    /**
     * Reached through CREATOR; each read mirrors a write in writeToParcel, one for one.
     */
    protected DownloadInfo(Parcel in) {
        this.taskKey = in.readString();
        this.url = in.readString();
        this.appName = in.readString();
        this.packageName = in.readString();
        this.icon = in.readString();
        String statusName = in.readString();
        // The name is turned back into an enum with valueOf, which throws IllegalArgumentException
        // if the name is not a constant of DownloadStatus. A null name gives back a null status.
        this.status = statusName == null ? null : DownloadStatus.valueOf(statusName);
        this.fileDir = in.readString();
        this.fileName = in.readString();
        this.fileSize = in.readLong();
        this.versionCode = in.readInt();
        this.appid = in.readLong();
        this.gameType = in.readString();
        this.sourcePlatform = in.readInt();
        this.discount = in.readFloat();
        this.appDetailUrl = in.readString();
        this.endTime = in.readLong();
    }

    /**
     * Android finds this field by the name CREATOR when unparceling DownloadInfo from an Intent.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel source) {
            return new DownloadInfo(source);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new DownloadInfo[size];
        }
    };
}
