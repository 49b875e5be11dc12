/*
 * Holds a home-page pop-up ad: its id, type, picture, jump type, target app id or link, a start
 * and end time, copy text and a list of mini games. It is Parcelable and writes ten values in a
 * fixed order that the Parcel constructor reads back in the same order. The mini game list travels
 * as a typed list of MiniGameTO, so that class must stay Parcelable too.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 首页弹窗广告。type 为 COPY（文字）或 PICTURE（图片）
 */
public class HomeADTo implements Parcelable {
    private long id;
    private String type;
    private String pictureUrl;
    private String jumpType;
    private long appId;
    private String link;
    /**
     * startTime and endTime are longs with no unit or range check here, and nothing stops the end
     * from coming before the start.
     */
    private long startTime;
    private long endTime;
    private String copy;
    private List<MiniGameTO> miniGameList;

    public HomeADTo() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getCopy() {
        return copy;
    }

    public List<MiniGameTO> getMiniGameList() {
        return miniGameList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.type);
        dest.writeString(this.pictureUrl);
        dest.writeString(this.jumpType);
        dest.writeLong(this.appId);
        dest.writeString(this.link);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.copy);
        // writeTypedList writes a count and then each MiniGameTO; a null list is written as a
        // marker, which createTypedArrayList turns back into null.
        dest.writeTypedList(this.miniGameList);
    }

    protected HomeADTo(Parcel in) {
        this.id = in.readLong();
        this.type = in.readString();
        this.pictureUrl = in.readString();
        this.jumpType = in.readString();
        this.appId = in.readLong();
        this.link = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.copy = in.readString();
        // createTypedArrayList rebuilds each element with MiniGameTO.CREATOR, and this read must
        // come last to match the write order.
        this.miniGameList = in.createTypedArrayList(MiniGameTO.CREATOR);
    }

    public static final Creator<HomeADTo> CREATOR = new Creator<HomeADTo>() {
        @Override
        public HomeADTo createFromParcel(Parcel source) {
            return new HomeADTo(source);
        }

        @Override
        public HomeADTo[] newArray(int size) {
            return new HomeADTo[size];
        }
    };
}
