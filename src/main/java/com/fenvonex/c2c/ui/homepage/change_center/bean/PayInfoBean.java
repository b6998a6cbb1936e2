package com.fenvonex.c2c.ui.homepage.change_center.bean;

import java.io.Serializable;

/**
 * 支付信息，HttpMethods.getPayInfo 的返回数据
 * order_sn is the order the server created for the chosen package.
 */
public class PayInfoBean implements Serializable {

    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }
}
