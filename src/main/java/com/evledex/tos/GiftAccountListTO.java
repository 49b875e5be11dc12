package com.evledex.tos;

/**
 * A gift account (code) of the user. As the data of a gift grab it may instead carry the captcha challenge (GtInfoTO fields).
 */
public class GiftAccountListTO extends GtInfoTO {
    private String account;
    private String status;
    private String itemName;
    private String expireDate;
    private String icon;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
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

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
