/*
 * Holds one read-only VIP package: shop id, title and an int credit price, which VipAdapter prints
 * with 房豆 appended.
 */
package com.fenvonex.c2c.ui.homepage.change_center.bean;

import java.io.Serializable;

/**
 * 会员商品
 */
public class VipItem implements Serializable {

    private String shopid;
    private String title;
    private int credit;//所需房豆

    public String getShopid() {
        return shopid;
    }

    public String getTitle() {
        return title;
    }

    public int getCredit() {
        return credit;
    }
}
