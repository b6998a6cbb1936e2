/*
 * Serializable value object holding every field of a new-house poster form. Each field is a String
 * kept exactly as set, and the accessors do no parsing, trimming or validation. Price, discount,
 * room counts and areas are therefore text, and numeric use needs conversion elsewhere. The three
 * house-type groups share one naming pattern. Anyone reading the second or third group has to
 * handle null, because unfilled groups are never set.
 */
package com.fenvonex.c2c.ui.homepage.poster.beans;

import java.io.Serializable;

/**
 * The new-house (新房) poster form: the project, price, discount, contact, selling point and up
 * to three main house types (room/ting/wei/area 1 to 3; 2 and 3 stay null when not filled).
 */
public class NewPoster implements Serializable {

    private String blockName;
    /**
     * Text, so whatever units or ranges were entered pass through unchanged.
     */
    private String price;
    private String discount;
    private String name;
    private String phone;
    /**
     * Free text with no length limit enforced here.
     */
    private String sellingPoint;
    /**
     * room1, ting1, wei1 and area1 form the first house-type group and are read together. Because
     * each is a separate String, a group can be partly filled.
     */
    private String room1;
    private String ting1;
    private String wei1;
    private String area1;
    /**
     * The second group follows the first group's layout and is null until set, so it should be
     * checked before it is shown.
     */
    private String room2;
    private String ting2;
    private String wei2;
    private String area2;
    /**
     * The third group follows the same layout and null rule as the second.
     */
    private String room3;
    private String ting3;
    private String wei3;
    private String area3;

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        // Setters store exactly what they are given, including null or empty strings.
        this.blockName = blockName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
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

    public String getSellingPoint() {
        return sellingPoint;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    public String getRoom1() {
        return room1;
    }

    public void setRoom1(String room1) {
        this.room1 = room1;
    }

    public String getTing1() {
        return ting1;
    }

    public void setTing1(String ting1) {
        this.ting1 = ting1;
    }

    public String getWei1() {
        return wei1;
    }

    public void setWei1(String wei1) {
        this.wei1 = wei1;
    }

    public String getArea1() {
        return area1;
    }

    public void setArea1(String area1) {
        this.area1 = area1;
    }

    public String getRoom2() {
        return room2;
    }

    public void setRoom2(String room2) {
        this.room2 = room2;
    }

    public String getTing2() {
        return ting2;
    }

    public void setTing2(String ting2) {
        this.ting2 = ting2;
    }

    public String getWei2() {
        return wei2;
    }

    public void setWei2(String wei2) {
        this.wei2 = wei2;
    }

    public String getArea2() {
        return area2;
    }

    public void setArea2(String area2) {
        this.area2 = area2;
    }

    public String getRoom3() {
        return room3;
    }

    public void setRoom3(String room3) {
        this.room3 = room3;
    }

    public String getTing3() {
        return ting3;
    }

    public void setTing3(String ting3) {
        this.ting3 = ting3;
    }

    public String getWei3() {
        return wei3;
    }

    public void setWei3(String wei3) {
        this.wei3 = wei3;
    }

    public String getArea3() {
        return area3;
    }

    public void setArea3(String area3) {
        this.area3 = area3;
    }
}
