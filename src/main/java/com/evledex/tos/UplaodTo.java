/*
 * Holds a pair of image URLs, a thumbnail and an HD version, and moves them through a Parcel as
 * two strings, thumbUrl then hdUrl.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

public class UplaodTo implements Parcelable {
    private String thumbUrl;
    private String hdUrl;

    /**
     * This is the only declared constructor. It reads thumbUrl before hdUrl to match
     * writeToParcel, so swapping the order on either side swaps the two URLs without any error.
     */
    public UplaodTo(Parcel in) {
        thumbUrl = in.readString();
        hdUrl = in.readString();
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getHdUrl() {
        return hdUrl;
    }

    public void setHdUrl(String hdUrl) {
        this.hdUrl = hdUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbUrl);
        dest.writeString(hdUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UplaodTo> CREATOR = new Creator<UplaodTo>() {
        @Override
        public UplaodTo createFromParcel(Parcel in) {
            return new UplaodTo(in);
        }

        @Override
        public UplaodTo[] newArray(int size) {
            return new UplaodTo[size];
        }
    };
}
