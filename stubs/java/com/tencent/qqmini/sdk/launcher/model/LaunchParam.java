// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LaunchParam implements Parcelable {
    public int scene;
    public String entryPath;
    public String envVersion;
    public String extendData;
    public int forceReload;
    public boolean isCloseGameBox;
    public boolean isRenderMode;
    public String miniAppId;
    public String navigateExtData;
    public String reportData;
    public String shareTicket;
    public String taskAppId;

    public LaunchParam() {
    }

    protected LaunchParam(Parcel in) {
        scene = in.readInt();
        entryPath = in.readString();
        envVersion = in.readString();
        extendData = in.readString();
        forceReload = in.readInt();
        isCloseGameBox = in.readInt() != 0;
        isRenderMode = in.readInt() != 0;
        miniAppId = in.readString();
        navigateExtData = in.readString();
        reportData = in.readString();
        shareTicket = in.readString();
        taskAppId = in.readString();
    }

    /** Copies every value from the given param into this one. */
    public void clone(LaunchParam other) {
        if (other == null) {
            return;
        }
        scene = other.scene;
        entryPath = other.entryPath;
        envVersion = other.envVersion;
        extendData = other.extendData;
        forceReload = other.forceReload;
        isCloseGameBox = other.isCloseGameBox;
        isRenderMode = other.isRenderMode;
        miniAppId = other.miniAppId;
        navigateExtData = other.navigateExtData;
        reportData = other.reportData;
        shareTicket = other.shareTicket;
        taskAppId = other.taskAppId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scene);
        dest.writeString(entryPath);
        dest.writeString(envVersion);
        dest.writeString(extendData);
        dest.writeInt(forceReload);
        dest.writeInt(isCloseGameBox ? 1 : 0);
        dest.writeInt(isRenderMode ? 1 : 0);
        dest.writeString(miniAppId);
        dest.writeString(navigateExtData);
        dest.writeString(reportData);
        dest.writeString(shareTicket);
        dest.writeString(taskAppId);
    }

    public static final Creator<LaunchParam> CREATOR = new Creator<LaunchParam>() {
        @Override
        public LaunchParam createFromParcel(Parcel in) {
            return new LaunchParam(in);
        }

        @Override
        public LaunchParam[] newArray(int size) {
            return new LaunchParam[size];
        }
    };
}
