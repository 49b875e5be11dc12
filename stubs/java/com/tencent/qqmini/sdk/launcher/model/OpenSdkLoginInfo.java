// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenSdkLoginInfo implements Parcelable {
    private int loginType;
    public String appId;
    public String openId;
    public String accessToken;
    public String payToken;
    private String payAccessToken;

    public OpenSdkLoginInfo() {
    }

    protected OpenSdkLoginInfo(Parcel in) {
        loginType = in.readInt();
        appId = in.readString();
        openId = in.readString();
        accessToken = in.readString();
        payToken = in.readString();
        payAccessToken = in.readString();
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getPayAccessToken() {
        return payAccessToken;
    }

    public void setPayAccessToken(String payAccessToken) {
        this.payAccessToken = payAccessToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(loginType);
        dest.writeString(appId);
        dest.writeString(openId);
        dest.writeString(accessToken);
        dest.writeString(payToken);
        dest.writeString(payAccessToken);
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
