/*
 * Holds one recharge gift's name, content and start and end times as long values, and offers
 * getters only, so nothing here changes a gift after it is built.
 */
package com.evledex.tos;

/**
 * 充值礼包
 */
public class ChargeGiftTo {
    private String giftName;
    private String giftContent;
    private long startDate;
    private long endDate;

    public String getGiftName() {
        return giftName;
    }

    public String getGiftContent() {
        return giftContent;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

}
