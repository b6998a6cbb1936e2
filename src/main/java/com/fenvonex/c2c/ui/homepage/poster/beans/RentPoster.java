package com.fenvonex.c2c.ui.homepage.poster.beans;

import java.io.Serializable;

/**
 * The rent (租房) poster form; floor is the flat's floor and all_floor the building's height.
 */
public class RentPoster implements Serializable {

    private String blockName;
    private String price;
    private String name;
    private String phone;
    private String area;
    private String room;
    private String ting;
    private String wei;
    private String sellingPoint;
    private String floor;
    private String all_floor;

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

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getAll_floor() {
        return all_floor;
    }

    public void setAll_floor(String all_floor) {
        this.all_floor = all_floor;
    }
}
