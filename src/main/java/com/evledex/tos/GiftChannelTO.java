package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Channel a gift belongs to.
 */
public class GiftChannelTO implements Parcelable {

    public GiftChannelTO() {
    }

    protected GiftChannelTO(Parcel in) {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
