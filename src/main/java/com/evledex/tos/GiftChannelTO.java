package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Channel a gift belongs to.
 */
public class GiftChannelTO implements Parcelable {
    private String name;

    public GiftChannelTO() {
    }

    protected GiftChannelTO(Parcel in) {
        name = in.readString();
    }

    public static final Creator<GiftChannelTO> CREATOR = new Creator<GiftChannelTO>() {
        @Override
        public GiftChannelTO createFromParcel(Parcel in) {
            return new GiftChannelTO(in);
        }

        @Override
        public GiftChannelTO[] newArray(int size) {
            return new GiftChannelTO[size];
        }
    };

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
        dest.writeString(name);
    }
}
