/*
 * Getter-only holder: credit reads 0 when never set, and list stays null rather than empty.
 */
package com.fenvonex.c2c.ui.homepage.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商城：当前积分和商品列表
 */
public class ShopBean implements Serializable {

    private int credit;
    private List<ShopItem> list;

    public int getCredit() {
        return credit;
    }

    public List<ShopItem> getList() {
        return list;
    }
}
