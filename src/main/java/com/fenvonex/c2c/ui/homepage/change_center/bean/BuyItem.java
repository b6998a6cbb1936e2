/*
 * Serializable holder for one int credit value, read and written through a plain getter and
 * setter.
 */
package com.fenvonex.c2c.ui.homepage.change_center.bean;

import java.io.Serializable;

public class BuyItem implements Serializable {
    int credit;

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }
}
