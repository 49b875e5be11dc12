package com.evledex.tos;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * 领取礼包结果。code 为 200 时 data 是领到的礼包码（GiftAccountListTO），
 * 为 4000002 时 data 是极验验证信息（GtInfoTO）。
 */
public class GrabGiftResultTO {

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_NEED_CAPTCHA = 4000002;

    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The type of data follows code: GtInfoTO for CODE_NEED_CAPTCHA, GiftAccountListTO otherwise.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        Class<?> type = code == CODE_NEED_CAPTCHA ? GtInfoTO.class : GiftAccountListTO.class;
        return (T) new Gson().fromJson(data, type);
    }
}
