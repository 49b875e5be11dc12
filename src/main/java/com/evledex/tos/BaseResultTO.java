/*
 * Holds a response's status code and message; success() is true only for code 200, so an unset
 * code of 0 counts as failure.
 */
package com.evledex.tos;

/**
 * Response without data: code and msg; 200 is success.
 */
public class BaseResultTO {
    private int code;
    private String msg;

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

    public boolean success() {
        return code == 200;
    }

}
