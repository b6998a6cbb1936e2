/*
 * A read-only home-page row for a collected listing. Values such as price and area arrive as
 * display text, and unit is held apart from price.
 */
package com.fenvonex.c2c.ui.homepage.homepage.bean;

import java.io.Serializable;

/**
 * 首页采集房源列表项
 */
public class IndexCollectBean implements Serializable {

    private String rowid;
    private String block_name;
    private String cooperate_type;//出售 / 出租
    private String room;
    private String area;
    private String price;
    private String unit;
    private String time;
    /**
     * The two phone fields are separate strings; this class neither merges nor checks them.
     */
    private String telno1;
    private String validate_phone;//已验证手机号码
    private String oldurl;
    /**
     * These are primitive ints, so a missing flag reads as 0; for is_collect, 0 means not
     * collected.
     */
    private int is_collect;//1 已收藏, 0 未收藏
    private int is_contact;

    public String getRowid() {
        return rowid;
    }

    public String getBlock_name() {
        return block_name;
    }

    public String getCooperate_type() {
        return cooperate_type;
    }

    public String getRoom() {
        return room;
    }

    public String getArea() {
        return area;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getTime() {
        return time;
    }

    public String getTelno1() {
        return telno1;
    }

    public String getValidate_phone() {
        return validate_phone;
    }

    public String getOldurl() {
        return oldurl;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_contact() {
        return is_contact;
    }
}
