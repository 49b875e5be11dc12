package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Light game item (search hot list, search bar game, auto-match).
 */
public class SimpleGameTO implements Parcelable {
    private int appId;
    private String name;

    public SimpleGameTO() {
    }

    protected SimpleGameTO(Parcel in) {
        appId = in.readInt();
        name = in.readString();
    }

    public static final Creator<SimpleGameTO> CREATOR = new Creator<SimpleGameTO>() {
        @Override
        public SimpleGameTO createFromParcel(Parcel in) {
            return new SimpleGameTO(in);
        }

        @Override
        public SimpleGameTO[] newArray(int size) {
            return new SimpleGameTO[size];
        }
    };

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
        dest.writeInt(appId);
        dest.writeString(name);
    }
}
