/*
 * Carries one collected listing row: name, sale or rent type, price and its change, source, place,
 * layout, picture and refresh flags, contact numbers and collection state. It has only getters.
 * Flags are ints, so a value the data never set reads as 0.
 */
package com.fenvonex.c2c.ui.homepage.collection.bean;

import java.io.Serializable;

/**
 * 采集房源列表项
 */
public class CollectBean implements Serializable {

    private String house_id;
    private String house_name;
    private int type;//1 出售, 其他 出租
    private String createtime;
    private String price;
    private int price_change;//0 未变 1 涨价 2 降价
    private String source_from_str;//来源
    private String district;
    private String block;
    /**
     * room, hall and toilet are separate strings, so a layout label has to be built by the caller
     * from all three.
     */
    private String room;
    private String hall;
    private String toilet;
    private String buildarea;
    /**
     * 1 means it has pictures; any other value, including an unset 0, means none.
     */
    private int pic;//1 有图
    /**
     * 0 when unset, which is neither of the two listed states.
     */
    private int history;//1 刷新 2 新上
    private String telno1;
    private String validate_phone;//已验证手机号码
    private String oldurl;//旧房新盘跳转地址
    private int is_collect;//1 已收藏, 0 未收藏
    private int is_contact;

    public String getHouse_id() {
        return house_id;
    }

    public String getHouse_name() {
        return house_name;
    }

    public int getType() {
        return type;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPrice() {
        return price;
    }

    public int getPrice_change() {
        return price_change;
    }

    public String getSource_from_str() {
        return source_from_str;
    }

    public String getDistrict() {
        return district;
    }

    public String getBlock() {
        return block;
    }

    public String getRoom() {
        return room;
    }

    public String getHall() {
        return hall;
    }

    public String getToilet() {
        return toilet;
    }

    public String getBuildarea() {
        return buildarea;
    }

    public int getPic() {
        return pic;
    }

    public int getHistory() {
        return history;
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
