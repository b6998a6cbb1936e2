package com.fenvonex.c2c.ui.homepage.mine.bean;

import java.io.Serializable;

/**
 * One goods exchange in the broker's history: what was taken, when, the 房豆 it cost (credit, as
 * text) and the account it went to.
 */
public class ExchageGoodsModel implements Serializable {

    private String title;
    private String create_time;
    private String credit;
    private String account;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
