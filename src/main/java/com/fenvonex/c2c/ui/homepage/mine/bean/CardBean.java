package com.fenvonex.c2c.ui.homepage.mine.bean;

import java.io.Serializable;

/**
 * The broker's business card (名片) and its review state. status is text: "-2" none uploaded,
 * "-1" refused (remark says why), "0" under review, "1" approved. cart is the card picture url.
 */
public class CardBean implements Serializable {

    private String status;
    private String cart;
    private String remark;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCart() {
        return cart;
    }

    public void setCart(String cart) {
        this.cart = cart;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
