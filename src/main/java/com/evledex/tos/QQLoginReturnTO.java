/*
 * Holds the QQ login result. SerializedName maps the JSON keys access_token, expires_in and
 * pay_token to camel-case fields, while openid matches its key directly. expiresIn stays a string,
 * so nothing here turns it into a time.
 */
package com.evledex.tos;

import com.google.gson.annotations.SerializedName;

/**
 * QQ 登录返回
 */
public class QQLoginReturnTO {
    private String openid;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("expires_in")
    private String expiresIn;
    @SerializedName("pay_token")
    private String payToken;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getPayToken() {
        return payToken;
    }

}
