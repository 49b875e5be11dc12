package com.evledex.tos;

import java.util.List;

/**
 * One page of a list.
 */
public class PageTO<T> {
    private List<T> list;
    private int pageNo;
    private int pageSize;
    private int pageCount;
    private int totalCount;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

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

    /** True while pages after this one exist. */
    public boolean hasMore() {
        return pageNo < pageCount;
    }

    /** True when the response or its page or the page's list is missing. */
    public static boolean checkNull(ResponseTO<? extends PageTO<?>> response) {
        return response == null || response.getData() == null || response.getData().getList() == null;
    }

}
