package com.dorrevik.graphicsver.data;

/**
 * Result of checking a typed captcha: code "00" is a pass; otherwise the error or info text and
 * the tries left.
 */
public class VerifyTO {
    private String code;
    private String error;
    private String info;
    private int remainTimes;

    public String getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public String getInfo() {
        return info;
    }

    public int getRemainTimes() {
        return remainTimes;
    }
}
