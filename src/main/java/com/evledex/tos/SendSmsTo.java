package com.evledex.tos;

import com.evledex.accountshare.UserTO;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 发送短信验证码结果。code 为 4000002 时 data 是极验验证信息
 */
public class SendSmsTo {

    private int code;
    private String msg;
    private GtInfoTO data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public GtInfoTO getData() {
        return data;
    }

    /**
     * For a banned account (code 4106) msg carries the ban details as a user object, which the
     * forbid dialog shows. A msg that is not such an object becomes the dialog title.
     */
    public UserTO fakeUserTo(String msg) {
        UserTO user = null;
        try {
            user = new Gson().fromJson(msg, UserTO.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (user == null) {
            user = new UserTO();
            user.setForbid_type(msg);
        }
        return user;
    }
}
