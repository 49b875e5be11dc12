package com.evledex.tos;

public class RechargeMoneyTO {
    private int price;
    private boolean selected;

    public RechargeMoneyTO(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
