/*
 * Holds a gift channel's id, name and icon, and implements Parcelable so it can be passed between
 * components through a Parcel. The writer and the Parcel constructor must keep the same order: id,
 * then name, then icon.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼包渠道
 */
public class GiftChannelTO implements Parcelable {
    private int id;
    private String name;
    private String icon;

    public GiftChannelTO() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
    }

    /**
     * Reads the fields in writeToParcel order; a mismatch would silently swap or corrupt values,
     * since a Parcel carries no field names.
     */
    protected GiftChannelTO(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
    }

    public static final Creator<GiftChannelTO> CREATOR = new Creator<GiftChannelTO>() {
        @Override
        public GiftChannelTO createFromParcel(Parcel source) {
            return new GiftChannelTO(source);
        }

        @Override
        public GiftChannelTO[] newArray(int size) {
            return new GiftChannelTO[size];
        }
    };
}
