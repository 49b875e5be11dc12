/*
 * Holds three QQ contact strings for account, charge and welfare help, plus a status int; only
 * status has a setter, and an unset status reads as 0.
 */
package com.evledex.tos;

/**
 * 客服信息。status 为 1 时显示
 */
public class CustomerServiceTo {
    private int status;
    private String accountQQ;
    private String chargeQQ;
    private String welfareQQ;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAccountQQ() {
        return accountQQ;
    }

    public String getChargeQQ() {
        return chargeQQ;
    }

    public String getWelfareQQ() {
        return welfareQQ;
    }

}
