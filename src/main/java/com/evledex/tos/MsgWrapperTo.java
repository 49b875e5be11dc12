package com.evledex.tos;

import java.util.List;

/**
 * Reply of the message server: code 2000 is success, res holds the page.
 */
public class MsgWrapperTo {
    private int code;
    private String msg;
    private MsgPageTo res;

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

    public MsgPageTo getRes() {
        return res;
    }

    public void setRes(MsgPageTo res) {
        this.res = res;
    }

    public static class MsgPageTo {
        private List<MsgTo> datas;
        private int totalCount;
        private boolean hasMore;

        public List<MsgTo> getDatas() {
            return datas;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public boolean hasMore() {
            return hasMore;
        }
    }

}
