package com.evledex.tos;

import com.evledex.accountshare.UserTO;

/**
 * Reply of api/common/sendSms: 200 sent, 4000002 captcha needed (data), 41xx real-name / forbid.
 */
public class SendSmsTo {
    private int code;
    private String msg;
    private GtInfoTO data;
    private String forbid_type;
    private String button1_name;
    private String button1_url;
    private String button2_name;
    private String button2_url;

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

    public GtInfoTO getData() {
        return data;
    }

    public void setData(GtInfoTO data) {
        this.data = data;
    }

    public String getForbid_type() {
        return forbid_type;
    }

    public void setForbid_type(String forbid_type) {
        this.forbid_type = forbid_type;
    }

    public String getButton1_name() {
        return button1_name;
    }

    public void setButton1_name(String button1_name) {
        this.button1_name = button1_name;
    }

    public String getButton1_url() {
        return button1_url;
    }

    public void setButton1_url(String button1_url) {
        this.button1_url = button1_url;
    }

    public String getButton2_name() {
        return button2_name;
    }

    public void setButton2_name(String button2_name) {
        this.button2_name = button2_name;
    }

    public String getButton2_url() {
        return button2_url;
    }

    public void setButton2_url(String button2_url) {
        this.button2_url = button2_url;
    }

    /** A UserTO carrying this reply's forbid fields and the given message, for the forbid dialog. */
    public UserTO fakeUserTo(String msg) {
        UserTO user = new UserTO();
        user.setErrorCode(code);
        user.setErrorMsg(msg);
        user.setForbid_type(forbid_type);
        user.setButton1_name(button1_name);
        user.setButton1_url(button1_url);
        user.setButton2_name(button2_name);
        user.setButton2_url(button2_url);
        return user;
    }

}
