/*
 * Wraps a single float balance amount, read and replaced through a plain getter and setter.
 */
package com.evledex.tos;

/**
 * 余额
 *
 */
public class BalanceTO {

    //真实余额
    private float balanceMoney;

    public float getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(float balanceMoney) {
        this.balanceMoney = balanceMoney;
    }
}
