/*
 * Getter-only entry for one item in the shop list. shopid is text, while credit and rest are ints
 * that read as 0 when the field was never filled.
 */
package com.fenvonex.c2c.ui.homepage.shop.bean;

import java.io.Serializable;

/**
 * 积分商城商品列表项
 */
public class ShopItem implements Serializable {

    private String shopid;
    private String title;
    private String pic;
    private int credit;
    private int rest;//库存

    public String getShopid() {
        return shopid;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public int getCredit() {
        return credit;
    }

    public int getRest() {
        return rest;
    }
}
