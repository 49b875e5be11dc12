package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Price-cut (bargain) entry of a game.
 */
public class BarginTo implements Parcelable {

    public BarginTo() {
    }

    protected BarginTo(Parcel in) {
    }

    public static final Creator<BarginTo> CREATOR = new Creator<BarginTo>() {
        @Override
        public BarginTo createFromParcel(Parcel in) {
            return new BarginTo(in);
        }

        @Override
        public BarginTo[] newArray(int size) {
            return new BarginTo[size];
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
