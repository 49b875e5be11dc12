// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A QQ (login type 2) or WeChat (login type 1) open-SDK login of the player. */
public class OpenSdkLoginInfo implements Parcelable {
    private int loginType;
    private String appId;
    private String payOpenId;
    private String payOpenKey;
    private String payAccessToken;
    private long expiresTime;

    public OpenSdkLoginInfo() {
    }

    protected OpenSdkLoginInfo(Parcel in) {
        loginType = in.readInt();
        appId = in.readString();
        payOpenId = in.readString();
        payOpenKey = in.readString();
        payAccessToken = in.readString();
        expiresTime = in.readLong();
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPayOpenId() {
        return payOpenId;
    }

    public void setPayOpenId(String payOpenId) {
        this.payOpenId = payOpenId;
    }

    public String getPayOpenKey() {
        return payOpenKey;
    }

    public void setPayOpenKey(String payOpenKey) {
        this.payOpenKey = payOpenKey;
    }

    public String getPayAccessToken() {
        return payAccessToken;
    }

    public void setPayAccessToken(String payAccessToken) {
        this.payAccessToken = payAccessToken;
    }

    /** Expiry time in ms since the epoch. */
    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    /** A login of a known type with an open id that has not expired. */
    public boolean isValidLoginState() {
        return (loginType == 1 || loginType == 2) && payOpenId != null && !payOpenId.isEmpty()
                && expiresTime > System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(loginType);
        dest.writeString(appId);
        dest.writeString(payOpenId);
        dest.writeString(payOpenKey);
        dest.writeString(payAccessToken);
        dest.writeLong(expiresTime);
    }

    public static final Creator<OpenSdkLoginInfo> CREATOR = new Creator<OpenSdkLoginInfo>() {
        @Override
        public OpenSdkLoginInfo createFromParcel(Parcel in) {
            return new OpenSdkLoginInfo(in);
        }

        @Override
        public OpenSdkLoginInfo[] newArray(int size) {
            return new OpenSdkLoginInfo[size];
        }
    };
}
