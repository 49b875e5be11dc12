/*
 * Holds one voucher as a plain bean: title, whether it has been received, a type code, face
 * amount, rule text, a store id, a name, text about the valid time and a limit amount. It declares
 * no constructor and does no parcelling, so a new instance starts with null strings, false and
 * zeros.
 */
package com.evledex.tos;

/**
 * 代金券
 */
public class SygVoucherTO {

    private String title;
    private boolean receiveStatus;
    private int voucherType;
    /**
     * amount and limitAmount are floats, so a value like 0.1 is stored inexactly; format it before
     * display rather than printing the raw float.
     */
    private float amount;
    private String ruleContent;
    private long voucherStoreId;
    private String name;
    private String ruleTimeContent;
    private float limitAmount;

    public String getTitle() {
        return title;
    }

    public boolean isReceiveStatus() {
        return receiveStatus;
    }

    public int getVoucherType() {
        return voucherType;
    }

    public float getAmount() {
        return amount;
    }

    public String getRuleContent() {
        return ruleContent;
    }

    public long getVoucherStoreId() {
        return voucherStoreId;
    }

    public String getName() {
        return name;
    }

    public String getRuleTimeContent() {
        return ruleTimeContent;
    }

    public float getLimitAmount() {
        return limitAmount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReceiveStatus(boolean receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public void setVoucherType(int voucherType) {
        this.voucherType = voucherType;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setRuleContent(String ruleContent) {
        this.ruleContent = ruleContent;
    }

    public void setVoucherStoreId(long voucherStoreId) {
        this.voucherStoreId = voucherStoreId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRuleTimeContent(String ruleTimeContent) {
        this.ruleTimeContent = ruleTimeContent;
    }

    public void setLimitAmount(float limitAmount) {
        this.limitAmount = limitAmount;
    }
}
