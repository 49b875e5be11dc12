/*
 * Carries login data obtained from the SDK and passes it between components as a Parcelable; the
 * data covers pay identifiers, tokens, expiry times and this app's own login type. writeToParcel
 * and the Parcel constructor must handle the ten fields in exactly the same order. sygLoginType
 * sits between mid and refreshToken on both sides, and moving it on only one side would shift
 * every later field. Fields start as null or 0 and are filled through the setters after the empty
 * constructor.
 */
package com.evledex.qqminisdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 封装通过sdk登录，来源于sdk的登录信息
 */
public class MiniGameSdkUserInfo implements Parcelable {

    private String appId;
    private int loginType;//sdk登陆信息里的登陆类型
    private String payOpenId;
    private String payOpenKey;
    private String payAccessToken;
    private long expiresTime;
    private String mid;
    private String refreshToken;
    private long refreshTokenExpiresTime;
    /**
     * Kept separate from loginType, which holds the SDK's own value; the LOGIN_TYPE_* constants
     * below match this field's codes.
     */
    private int sygLoginType = 0;//登录类型，0：手机号登录，1：QQ登录，2：微信登录

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel; it
     * delegates to the Parcel constructor.
     */
    public static final Creator<MiniGameSdkUserInfo> CREATOR = new Parcelable.Creator<MiniGameSdkUserInfo>() {
        @Override
        public MiniGameSdkUserInfo createFromParcel(Parcel parcel) {
            return new MiniGameSdkUserInfo(parcel);
        }

        @Override
        public MiniGameSdkUserInfo[] newArray(int size) {
            return new MiniGameSdkUserInfo[size];
        }
    };

    //手机号登录
    public static final int LOGIN_TYPE_PHONE = 0;
    //qq登录
    public static final int LOGIN_TYPE_QQ = 1;
    //微信登录
    public static final int LOGIN_TYPE_WECHAT = 2;

    public MiniGameSdkUserInfo() {
    }

    /**
     * Reads must follow writeToParcel field by field, since each readString or readInt returns
     * whatever was written at the same position, including null strings.
     */
    public MiniGameSdkUserInfo(Parcel in) {
        appId = in.readString();
        loginType = in.readInt();
        payOpenId = in.readString();
        payOpenKey = in.readString();
        payAccessToken = in.readString();
        expiresTime = in.readLong();
        mid = in.readString();
        sygLoginType = in.readInt();
        refreshToken = in.readString();
        refreshTokenExpiresTime = in.readLong();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(appId);
        out.writeInt(loginType);
        out.writeString(payOpenId);
        out.writeString(payOpenKey);
        out.writeString(payAccessToken);
        out.writeLong(expiresTime);
        out.writeString(mid);
        out.writeInt(sygLoginType);
        out.writeString(refreshToken);
        out.writeLong(refreshTokenExpiresTime);
    }

    public String getAppId() {
        return this.appId;
    }

    public int getLoginType() {
        return this.loginType;
    }

    public String getPayOpenId() {
        return this.payOpenId;
    }

    public String getPayOpenKey() {
        return this.payOpenKey;
    }

    public String getPayAccessToken() {
        return this.payAccessToken;
    }

    public long getExpiresTime() {
        return this.expiresTime;
    }

    public String getMid() {
        return this.mid;
    }

    public int getSygLoginType() {
        return this.sygLoginType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getRefreshTokenExpiresTime() {
        return refreshTokenExpiresTime;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setPayOpenId(String payOpenId) {
        this.payOpenId = payOpenId;
    }

    public void setPayOpenKey(String payOpenKey) {
        this.payOpenKey = payOpenKey;
    }

    public void setPayAccessToken(String payAccessToken) {
        this.payAccessToken = payAccessToken;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSygLoginType(int sygLoginType) {
        this.sygLoginType = sygLoginType;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRefreshTokenExpiresTime(long refreshTokenExpiresTime) {
        this.refreshTokenExpiresTime = refreshTokenExpiresTime;
    }
}
