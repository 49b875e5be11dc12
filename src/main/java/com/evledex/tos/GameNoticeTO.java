package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

public class GameNoticeTO implements Parcelable {
    private String title;
    private String createdDate;

    public GameNoticeTO() {
    }

    protected GameNoticeTO(Parcel in) {
        title = in.readString();
        createdDate = in.readString();
    }

    public static final Creator<GameNoticeTO> CREATOR = new Creator<GameNoticeTO>() {
        @Override
        public GameNoticeTO createFromParcel(Parcel in) {
            return new GameNoticeTO(in);
        }

        @Override
        public GameNoticeTO[] newArray(int size) {
            return new GameNoticeTO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(createdDate);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

}
