package com.evledex.tos;

/**
 * Result of gift/grab: code 200 with the gift account taken, 4000002 with the captcha challenge, 4000004/4000006/4000008 refusals.
 */
public class GrabGiftResultTO {
    private int code;
    private String msg;
    private GiftAccountListTO data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public GiftAccountListTO getData() {
        return data;
    }

    public void setData(GiftAccountListTO data) {
        this.data = data;
    }

}
