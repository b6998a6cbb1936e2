/*
 * Serializable pairing of a credit held as a String, unlike the int credit in the other beans,
 * with a VIPList of goods; both fields start null.
 */
package com.fenvonex.c2c.ui.homepage.change_center.bean;

import java.io.Serializable;

public class VipBean implements Serializable {
    String credit;
    VIPList goods;

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public VIPList getGoods() {
        return goods;
    }

    public void setGoods(VIPList goods) {
        this.goods = goods;
    }
}
