/*
 * Holds a search suggestion's app id and name, and implements Parcelable. Its Parcel constructor
 * is public, unlike the other parcelable types here, and reads the int and then the string in the
 * order writeToParcel writes them.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索联想游戏
 */
public class SimpleGameTO implements Parcelable {
    private int appId;
    private String name;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SimpleGameTO() {
    }

    /** Reads in writeToParcel order: the app id, then the name. */
    public SimpleGameTO(Parcel in) {
        this.appId = in.readInt();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.appId);
        dest.writeString(this.name);
    }

    /**
     * Android needs CREATOR to be public, static and final to rebuild instances; newArray only
     * allocates the array and leaves every slot null.
     */
    public static final Parcelable.Creator<SimpleGameTO> CREATOR = new Parcelable.Creator<SimpleGameTO>() {
        @Override
        public SimpleGameTO createFromParcel(Parcel source) {
            return new SimpleGameTO(source);
        }

        @Override
        public SimpleGameTO[] newArray(int size) {
            return new SimpleGameTO[size];
        }
    };
}
