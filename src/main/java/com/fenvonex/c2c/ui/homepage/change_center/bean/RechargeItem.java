/*
 * Holds one read-only package; RechargeActivity shows both values and sends only credit when
 * asking for an order.
 */
package com.fenvonex.c2c.ui.homepage.change_center.bean;

import java.io.Serializable;

/**
 * 一个房豆充值套餐：credit 为得到的房豆数，money 为价格（元）
 */
public class RechargeItem implements Serializable {

    private int credit;
    private String money;

    public int getCredit() {
        return credit;
    }

    public String getMoney() {
        return money;
    }
}
