package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索联想游戏
 */
public class SimpleGameTO implements Parcelable {
    private int appId;
    private String name;

    public SimpleGameTO() {
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.appId);
        dest.writeString(this.name);
    }

    protected SimpleGameTO(Parcel in) {
        this.appId = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<SimpleGameTO> CREATOR = new Creator<SimpleGameTO>() {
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
