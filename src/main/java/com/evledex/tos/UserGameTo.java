/*
 * Holds one game from a user's game list and carries it through a Parcel in the order appId,
 * channelId, gameName, iconUrl, discount. makeGameTo turns it into a GameTO so that code working
 * with GameTO can use it.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

public class UserGameTo implements Parcelable {

    private long appId;
    private long channelId;
    private String gameName;
    private String iconUrl;

    private DiscountTO discount;

    /**
     * Reads in the same order that writeToParcel writes, and the discount's class loader lets
     * readParcelable find the nested class.
     */
    public UserGameTo(Parcel in) {
        appId = in.readLong();
        channelId = in.readLong();
        gameName = in.readString();
        iconUrl = in.readString();
        discount = in.readParcelable(DiscountTO.class.getClassLoader());
    }

    public long getAppId() {
        return appId;
    }

    public long getChannelId() {
        return channelId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public DiscountTO getDiscount() {
        return discount;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDiscount(DiscountTO discount) {
        this.discount = discount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(appId);
        dest.writeLong(channelId);
        dest.writeString(gameName);
        dest.writeString(iconUrl);
        dest.writeParcelable(discount, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves the ids at 0 and the rest null.
     */
    public UserGameTo() {
    }

    public static final Creator<UserGameTo> CREATOR = new Creator<UserGameTo>() {
        @Override
        public UserGameTo createFromParcel(Parcel in) {
            return new UserGameTo(in);
        }

        @Override
        public UserGameTo[] newArray(int size) {
            return new UserGameTo[size];
        }
    };

    /**
     * 根据用户游戏数据生成游戏信息
     */
    public GameTO makeGameTo() {
        GameTO gameTO = new GameTO();
        // The long ids are cast to int, which keeps only the low 32 bits: 4294967297 becomes 1,
        // and any id above 2147483647 changes value.
        gameTO.setAppId((int) appId);
        gameTO.setChannelId((int) channelId);
        gameTO.setName(gameName);
        gameTO.setIconUrl(iconUrl);
        // The discount object is handed over as is, null included.
        gameTO.setAppDiscountTO(discount);
        return gameTO;
    }
}
