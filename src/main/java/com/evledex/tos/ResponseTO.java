package com.evledex.tos;

/**
 * Response envelope {"code", "msg", "data"}.
 */
public class ResponseTO<T> extends BaseResultTO {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
