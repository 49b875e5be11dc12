/*
 * Wraps a paged message list: code and msg report the outcome, and res holds a MsgPageTo with the
 * page number, page size, page count, total count and the MsgTo items. Callers use hasMore to
 * decide whether to ask for another page.
 */
package com.evledex.tos;

import java.util.List;

/**
 * 消息列表返回：code、msg 与分页消息 res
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

    public static class MsgPageTo {
        private int pageNo;
        private int pageSize;
        private int pageCount;
        private int totalCount;
        private List<MsgTo> datas;

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<MsgTo> getDatas() {
            return datas;
        }

        /**
         * True while a later page exists.
         */
        public boolean hasMore() {
            // pageNo 2 with pageCount 3 gives true, and pageNo 3 of 3 gives false. An empty result
            // with pageCount 0 gives false for any pageNo of 0 or more.
            return pageNo < pageCount;
        }

    }
}
