/*
 * Per-game balance summary: game id, name and icon URL, the amount about to expire with its start
 * and end times, and the remaining balance. Amounts and dates are kept as strings, exactly as set,
 * so any arithmetic or date formatting must parse them first. The type travels through a Parcel.
 * writeToParcel and the Parcel constructor share one order: appId, then the six strings in
 * declaration order.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏余额对象
 *
 *
 */
public class GameBalanceTo implements Parcelable {

    //游戏id
    private int appId;

    //游戏名字
    private String gameName;

    //游戏icon
    private String iconUrl;

    //总共即将过期的余额(整数)
    private String quicklyExpiredAmount;

    //即将过期的结束时间
    private String quicklyExpiredEndDate;

    //即将过期的开始时间
    private String quicklyExpiredStartDate;

    //余额
    private String surplusAmount;

    /**
     * The empty constructor leaves appId at 0 and every string null, so readers must handle null
     * fields.
     */
    public GameBalanceTo() {
    }

    /**
     * Reads in writeToParcel's order; a new field has to be added to both methods at the same
     * position.
     */
    public GameBalanceTo(Parcel in) {
        appId = in.readInt();
        gameName = in.readString();
        iconUrl = in.readString();
        quicklyExpiredAmount = in.readString();
        quicklyExpiredEndDate = in.readString();
        quicklyExpiredStartDate = in.readString();
        surplusAmount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appId);
        dest.writeString(gameName);
        dest.writeString(iconUrl);
        dest.writeString(quicklyExpiredAmount);
        dest.writeString(quicklyExpiredEndDate);
        dest.writeString(quicklyExpiredStartDate);
        dest.writeString(surplusAmount);
    }

    /**
     * Parcel and Bundle look up CREATOR to rebuild this type, and newArray lets them build arrays
     * of it.
     */
    public static final Creator<GameBalanceTo> CREATOR = new Creator<GameBalanceTo>() {
        @Override
        public GameBalanceTo createFromParcel(Parcel in) {
            return new GameBalanceTo(in);
        }

        @Override
        public GameBalanceTo[] newArray(int size) {
            return new GameBalanceTo[size];
        }
    };

    public int getAppId() {
        return appId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returned as the stored string; parse it before comparing it with surplusAmount or summing
     * it.
     */
    public String getQuicklyExpiredAmount() {
        return quicklyExpiredAmount;
    }

    public String getQuicklyExpiredEndDate() {
        return quicklyExpiredEndDate;
    }

    public String getQuicklyExpiredStartDate() {
        return quicklyExpiredStartDate;
    }

    public String getSurplusAmount() {
        return surplusAmount;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setQuicklyExpiredAmount(String quicklyExpiredAmount) {
        this.quicklyExpiredAmount = quicklyExpiredAmount;
    }

    public void setQuicklyExpiredEndDate(String quicklyExpiredEndDate) {
        this.quicklyExpiredEndDate = quicklyExpiredEndDate;
    }

    public void setQuicklyExpiredStartDate(String quicklyExpiredStartDate) {
        this.quicklyExpiredStartDate = quicklyExpiredStartDate;
    }

    public void setSurplusAmount(String surplusAmount) {
        this.surplusAmount = surplusAmount;
    }
}
