/*
 * Holds one payment option's type id, display name and usable flag; all three are read-only.
 */
package com.evledex.tos;

/**
 * 支付方式
 */
public class PayTypeTO {
    private int typeId;
    private String showName;
    private boolean isUse;

    public int getTypeId() {
        return typeId;
    }

    public String getShowName() {
        return showName;
    }

    public boolean isUse() {
        return isUse;
    }

}
