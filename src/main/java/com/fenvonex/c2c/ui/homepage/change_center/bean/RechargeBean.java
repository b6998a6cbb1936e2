package com.fenvonex.c2c.ui.homepage.change_center.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 充值列表（房豆充值），HttpMethods.getRechargeList 的返回数据
 * credit is the broker's current 房豆 balance; goods are the packages on sale.
 */
public class RechargeBean implements Serializable {

    private String credit;
    private List<RechargeItem> goods;

    public String getCredit() {
        return credit;
    }

    public List<RechargeItem> getGoods() {
        return goods;
    }
}
