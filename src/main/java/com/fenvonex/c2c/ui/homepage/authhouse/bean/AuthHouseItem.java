/*
 * Carries one row of the verified-listing list: where it is, its size and price, whether it can be
 * viewed free, its tags and one cover picture. Only getters exist, and house_id is the only id the
 * row carries.
 */
package com.fenvonex.c2c.ui.homepage.authhouse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 认证房源列表项
 */
public class AuthHouseItem implements Serializable {

    private String house_id;
    private int type;//1 出售, 其他 出租
    private String cmt_name;//小区名称
    private String district_name;
    private String street_name;
    private String room;
    private String area;
    private String price;
    private String avg_price;//单价
    /**
     * An int, so anything but 1, including a value never set and read as 0, means viewing is not
     * free.
     */
    private int is_free;//1 免费查看
    /**
     * Null when never filled, so test before use.
     */
    private List<String> nature_arr;
    private List<String> tag_arr;
    private String title_pic;

    public String getHouse_id() {
        return house_id;
    }

    public int getType() {
        return type;
    }

    public String getCmt_name() {
        return cmt_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getStreet_name() {
        return street_name;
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

    public String getAvg_price() {
        return avg_price;
    }

    public int getIs_free() {
        return is_free;
    }

    public List<String> getNature_arr() {
        return nature_arr;
    }

    public List<String> getTag_arr() {
        return tag_arr;
    }

    public String getTitle_pic() {
        return title_pic;
    }
}
