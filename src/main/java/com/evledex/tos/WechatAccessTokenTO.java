package com.evledex.tos;

import com.google.gson.annotations.SerializedName;

public class WechatAccessTokenTO {
    @SerializedName("access_token")
    private String accessToken;
    private String openid;
    private int errcode;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

}
