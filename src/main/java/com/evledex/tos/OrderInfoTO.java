/*
 * Holds an order id with its orderMd5 value, a server time and the list of payment types offered
 * for it; fields are set and read as given, and payTypeList stays null until set.
 */
package com.evledex.tos;

import java.util.List;

public class OrderInfoTO {

    private String orderId;
    private String orderMd5;
    /**
     * serverTime is kept as the long received; nothing here converts or compares it.
     */
    private long serverTime;
    private List<PayTypeTO> payTypeList;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderMd5() {
        return orderMd5;
    }

    public List<PayTypeTO> getPayTypeList() {
        return payTypeList;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderMd5(String orderMd5) {
        this.orderMd5 = orderMd5;
    }

    public void setPayTypeList(List<PayTypeTO> payTypeList) {
        this.payTypeList = payTypeList;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
