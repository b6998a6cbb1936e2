/*
 * Read-only serializable details of one shop item, filled without setters. credit and rest are
 * ints, so a value that was never set reads as 0 rather than null.
 */
package com.fenvonex.c2c.ui.homepage.shop.bean;

import java.io.Serializable;

/**
 * 积分商城商品详情
 */
public class ItemDetail implements Serializable {

    private String title;
    private String pic;
    private int credit;
    private int rest;//库存
    private String intro;//商品介绍
    private String careful;//注意事项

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

    public String getIntro() {
        return intro;
    }

    public String getCareful() {
        return careful;
    }
}
