/*
 * Holds one fixed recharge amount as an int price, set once in the constructor, and a changeable
 * selected flag that starts as false.
 */
package com.evledex.tos;

/**
 * 充值固定金额（元）。selected 标记当前选中的金额
 */
public class RechargeMoneyTO {

    private int price;
    private boolean selected;

    public RechargeMoneyTO(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
