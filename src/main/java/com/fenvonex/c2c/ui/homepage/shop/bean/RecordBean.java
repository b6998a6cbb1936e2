package com.fenvonex.c2c.ui.homepage.shop.bean;

import java.io.Serializable;

/**
 * 兑换记录
 * credit is text; RecordAdapter shows it as a deduction.
 */
public class RecordBean implements Serializable {

    private String title;
    private String create_time;
    private String credit;
    private String account;//充值账号

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCredit() {
        return credit;
    }

    public String getAccount() {
        return account;
    }
}
