/*
 * Carries one row of a reported-customer list; it has only getters, so nothing in this class
 * changes the fields after they are filled.
 */
package com.fenvonex.c2c.model;

import java.io.Serializable;

/**
 * 我的报备客户
 */
public class MyCustomerModel implements Serializable {

    private int rowid;//合作房源id
    private int cooperate_type;
    private String customer;//客户姓名
    private String customer_phone;
    private String block_name;
    /**
     * Kept as the text received, not parsed into a date.
     */
    private String create_time;
    private String status;//报备状态

    public int getRowid() {
        return rowid;
    }

    public int getCooperate_type() {
        return cooperate_type;
    }

    public String getCustomer() {
        return customer;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public String getBlock_name() {
        return block_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getStatus() {
        return status;
    }
}
