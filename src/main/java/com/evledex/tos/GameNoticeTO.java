/*
 * Holds one game notice with its id, title, URL and creation time, and implements Parcelable so it
 * can be put into a Bundle or Intent. writeToParcel and the Parcel constructor must handle the
 * four fields in the same order, because a Parcel is read back by position and carries no field
 * names.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏公告
 */
public class GameNoticeTO implements Parcelable {
    private int id;
    private String title;
    private String url;
    private long createdDate;

    public GameNoticeTO() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, title, url, createdDate; changing it without changing the Parcel
        // constructor in the same way mixes up the fields on the reading side.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeLong(this.createdDate);
    }

    protected GameNoticeTO(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.url = in.readString();
        this.createdDate = in.readLong();
    }

    /**
     * Android looks up CREATOR by name to rebuild parcelled instances, so it must stay public,
     * static and final.
     */
    public static final Creator<GameNoticeTO> CREATOR = new Creator<GameNoticeTO>() {
        @Override
        public GameNoticeTO createFromParcel(Parcel source) {
            return new GameNoticeTO(source);
        }

        @Override
        public GameNoticeTO[] newArray(int size) {
            return new GameNoticeTO[size];
        }
    };
}
