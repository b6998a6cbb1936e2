/*
 * Holds one cooperation house listing as flat mutable fields: two int type codes, an int houseauth
 * flag and several text fields. Getters and setters read and overwrite each field directly, with
 * no conversion or checks. Unset ints read 0 and unset Strings read null.
 */
package com.fenvonex.c2c.ui.homepage.mine.bean;

import java.io.Serializable;

public class MyCooperateHouseModel implements Serializable {
    /**
     * cooperate_type, like house_type below, is a plain int with no range check, and an unset
     * value reads 0.
     */
    private int cooperate_type;
    /**
     * commission_price and commission_price_str are stored separately; setting one never updates
     * the other, so callers must set both to keep them matching.
     */
    private String commission_price;
    private String commission_price_str;
    private String block_name;
    private String house_info;
    private String title;
    private String cmt_info;
    /**
     * rowid is a String rather than an int, so it is compared as text.
     */
    private String rowid;
    private String district_info;
    private int houseauth;



    private int house_type;

    public int getCooperate_type() {
        return cooperate_type;
    }

    public void setCooperate_type(int cooperate_type) {
        this.cooperate_type = cooperate_type;
    }

    public String getCommission_price() {
        return commission_price;
    }

    public void setCommission_price(String commission_price) {
        this.commission_price = commission_price;
    }

    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public String getHouse_info() {
        return house_info;
    }

    public void setHouse_info(String house_info) {
        this.house_info = house_info;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCmt_info() {
        return cmt_info;
    }

    public void setCmt_info(String cmt_info) {
        this.cmt_info = cmt_info;
    }

    public void setRowid(String rowid) {
        this.rowid = rowid;
    }

    public String getRowid() {
        return rowid;
    }

    public void setCommission_price_str(String commission_price_str) {
        this.commission_price_str = commission_price_str;
    }

    public String getCommission_price_str() {
        return commission_price_str;
    }

    public void setHouse_type(int house_type) {
        this.house_type = house_type;
    }

    public int getHouse_type() {
        return house_type;
    }

    public void setHouseauth(int houseauth) {
        this.houseauth = houseauth;
    }

    public int getHouseauth() {
        return houseauth;
    }

    public void setDistrict_info(String district_info) {
        this.district_info = district_info;
    }

    public String getDistrict_info() {
        return district_info;
    }
}
