/*
 * Holds one exchange-center item: shop id, title and an int credit price. Unlike the other beans
 * here it has setters, so code can build or change one rather than only read it.
 */
package com.fenvonex.c2c.ui.homepage.change_center.bean;

import java.io.Serializable;

/**
 * 兑换中心的一件商品（话费、流量、会员）
 * Travels to BuyItemActivity as the "bean" extra.
 */
public class ExchangeItem implements Serializable {

    private String shopid;
    private String title;
    private int credit;//所需房豆

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }
}
