/*
 * Holds one mini game: its app id, name, icon, description and open link, all as strings. It
 * implements Parcelable and is also carried inside HomeADTo's parcel as a typed list, so the five
 * writeString calls and the five reads in the Parcel constructor must stay in the same order.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小游戏
 */
public class MiniGameTO implements Parcelable {
    private String appId;
    private String appName;
    private String appIcon;
    private String appDesc;
    private String openLink;

    public MiniGameTO() {
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppDesc() {
        return appDesc;
    }

    /**
     * appDesc and openLink have getters only, so they are set only at creation, either when the
     * object is built from data or by the Parcel constructor.
     */
    public String getOpenLink() {
        return openLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeString(this.appName);
        dest.writeString(this.appIcon);
        dest.writeString(this.appDesc);
        dest.writeString(this.openLink);
    }

    protected MiniGameTO(Parcel in) {
        this.appId = in.readString();
        this.appName = in.readString();
        this.appIcon = in.readString();
        this.appDesc = in.readString();
        this.openLink = in.readString();
    }

    /**
     * HomeADTo passes this CREATOR to createTypedArrayList, so renaming or removing it also breaks
     * parcel reading in that class.
     */
    public static final Creator<MiniGameTO> CREATOR = new Creator<MiniGameTO>() {
        @Override
        public MiniGameTO createFromParcel(Parcel source) {
            return new MiniGameTO(source);
        }

        @Override
        public MiniGameTO[] newArray(int size) {
            return new MiniGameTO[size];
        }
    };
}
