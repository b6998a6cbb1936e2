/*
 * Carries the detail of one verified listing as read from the server: place, price, layout, owner
 * contact, the 房豆 cost to view it, collection state, pictures and share text. It has only getters
 * and no constructor, so nothing in the class sets a field and every value arrives already filled
 * in. Numbers such as price, area and credit are kept as server strings and are not parsed here.
 */
package com.fenvonex.c2c.ui.homepage.authhouse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 认证房源详情
 */
public class AuthHouseBean implements Serializable {

    private String cmt_name;//小区名称
    private String district_name;
    private String street_name;
    private String property_type;
    /**
     * Kept as text exactly as the server sends it, so any unit or formatting is part of the value
     * and callers show it as is.
     */
    private String price;
    private String avg_price;//单价
    private String area;
    private String room;
    private String fitment;
    private String floor_str;
    private String forward;
    private String describe;
    private String dong;
    private String unit;
    private String door;
    private String owner;
    private String telno;//兑换后才有
    private String create_date;
    private String credit;//查看所需房豆
    private String credit_str;//查看按钮上的文字
    private String exchange_num;//已兑换人数
    /**
     * An int, so a detail that never sets this value reads as 0, the not-collected state.
     */
    private int is_collect;//1 已收藏, 0 未收藏
    /**
     * Reference fields that were never filled stay null, so callers test these lists before
     * looping over them.
     */
    private List<String> nature_arr;
    private List<String> tag_arr;
    private List<String> pic;
    /**
     * Title, text, image and link used when the listing is shared; each stays null if the data
     * left it out.
     */
    private String share_title;
    private String share_content;
    private String share_pic;
    private String share_url;

    public String getCmt_name() {
        return cmt_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getStreet_name() {
        return street_name;
    }

    public String getProperty_type() {
        return property_type;
    }

    public String getPrice() {
        return price;
    }

    public String getAvg_price() {
        return avg_price;
    }

    public String getArea() {
        return area;
    }

    public String getRoom() {
        return room;
    }

    public String getFitment() {
        return fitment;
    }

    public String getFloor_str() {
        return floor_str;
    }

    public String getForward() {
        return forward;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDong() {
        return dong;
    }

    public String getUnit() {
        return unit;
    }

    public String getDoor() {
        return door;
    }

    public String getOwner() {
        return owner;
    }

    public String getTelno() {
        return telno;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getCredit() {
        return credit;
    }

    public String getCredit_str() {
        return credit_str;
    }

    public String getExchange_num() {
        return exchange_num;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public List<String> getNature_arr() {
        return nature_arr;
    }

    public List<String> getTag_arr() {
        return tag_arr;
    }

    public List<String> getPic() {
        return pic;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public String getShare_url() {
        return share_url;
    }
}
