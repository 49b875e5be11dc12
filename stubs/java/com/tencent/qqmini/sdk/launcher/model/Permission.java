// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One privacy permission of a game and whether the user granted it. */
public class Permission implements Parcelable {
    private final int type;
    private final boolean granted;
    private final long updateTime;
    private final String purpose;

    public Permission(int type, boolean granted, long updateTime, String purpose) {
        this.type = type;
        this.granted = granted;
        this.updateTime = updateTime;
        this.purpose = purpose;
    }

    protected Permission(Parcel in) {
        type = in.readInt();
        granted = in.readInt() != 0;
        updateTime = in.readLong();
        purpose = in.readString();
    }

    public int getType() {
        return type;
    }

    public boolean isGranted() {
        return granted;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getPurpose() {
        return purpose;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(granted ? 1 : 0);
        dest.writeLong(updateTime);
        dest.writeString(purpose);
    }

    public static final Creator<Permission> CREATOR = new Creator<Permission>() {
        @Override
        public Permission createFromParcel(Parcel in) {
            return new Permission(in);
        }

        @Override
        public Permission[] newArray(int size) {
            return new Permission[size];
        }
    };
}
