/*
 * Holds one game-coin record whose time and both amounts are kept as strings, so nothing here
 * parses, compares or sums them; they are shown as received. Of the four fields, only
 * accountAmount lacks a setter.
 */
package com.evledex.tos;

/**
 * 游戏币明细
 */
public class GameCoinTo {
    private String title;
    private String createTime;
    private String amount;
    private String accountAmount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAccountAmount() {
        return accountAmount;
    }

}
