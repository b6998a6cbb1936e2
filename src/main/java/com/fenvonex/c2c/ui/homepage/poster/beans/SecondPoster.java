/*
 * Serializable holder of a house poster form's fields, all strings, each with a plain getter and
 * setter and no validation. RentPoster extends it and adds two floor fields, so both forms share
 * these nine values.
 */
package com.fenvonex.c2c.ui.homepage.poster.beans;

import java.io.Serializable;

/**
 * The second-hand house (二手房) poster form.
 */
public class SecondPoster implements Serializable {

    private String blockName;
    /**
     * Price and area are kept as text, so units, decimals or an empty entry pass through
     * unchanged; nothing here parses them as numbers.
     */
    private String price;
    private String name;
    private String phone;
    private String area;
    /**
     * room, ting and wei are also text, so a non-numeric or missing count is not rejected here.
     */
    private String room;
    private String ting;
    private String wei;
    private String sellingPoint;

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getTing() {
        return ting;
    }

    public void setTing(String ting) {
        this.ting = ting;
    }

    public String getWei() {
        return wei;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }
}
