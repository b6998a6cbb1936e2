package com.fenvonex.c2c.ui.homepage.mine.bean;

import java.io.Serializable;

/**
 * One finance (金融) customer of the broker, from my/customer_finance, as FinanceCustomerAdapter
 * shows it.
 */
public class FinanceCustomerBean implements Serializable {

    private String customer;//客户姓名
    private String customer_phone;
    private String status;//报备状态
    private String create_time;

    public String getCustomer() {
        return customer;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public String getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }
}
