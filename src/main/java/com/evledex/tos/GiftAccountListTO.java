/*
 * Holds one claimed gift entry: account, status, item name, expiry date and icon, all as strings,
 * so the expiry date is never parsed or compared here. Only account and expireDate lack setters.
 */
package com.evledex.tos;

/**
 * 已领取的礼包码
 */
public class GiftAccountListTO {
    private String account;
    private String status;
    private String itemName;
    private String expireDate;
    private String icon;

    public String getAccount() {
        return account;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
