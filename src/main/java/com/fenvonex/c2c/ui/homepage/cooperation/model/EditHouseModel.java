/*
 * Carries a listing's fields as the server returns them for editing. Single choices are KeyValue
 * objects, and multi-choice ones (district, street, tag) are lists. Numbers are kept as strings,
 * so empty or non-numeric text must be handled wherever they are parsed. Only price, tag, remark
 * and pic1 to pic4 have setters; every other field can be filled only by reflective parsing or
 * deserialization. Each of those fields is null when the response omits it, or 0 for house_type.
 */
package com.fenvonex.c2c.ui.homepage.cooperation.model;

import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.ui.homepage.search.model.SearchBlockModel;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑合作房源时取回的房源信息，也在录入页面之间传递
 * Option fields come back as KeyValue items. Range fields (area1/area2, room1/room2, floor1/floor2,
 * price1/price2) are used by the wanted (求购/求租) types.
 */
public class EditHouseModel implements Serializable {

    private String rowid;
    /**
     * This is a primitive int, so an absent value reads as 0, which matches neither listed type.
     */
    private int house_type;//1 二手房 2 新房
    private KeyValue cooperate_type;
    private KeyValue rent_type;
    private KeyValue property_type;
    /**
     * Blocks use SearchBlockModel rather than KeyValue, unlike district and street.
     */
    private List<SearchBlockModel> block;
    private List<KeyValue> district;
    private List<KeyValue> street;
    /**
     * area, room, floor and price each hold a single value, while each numbered pair holds the two
     * ends of a range, all as text.
     */
    private String area;
    private String area1;
    private String area2;
    private String room;
    private String room1;
    private String room2;
    /**
     * hall, toilet and totalfloor have no range counterpart.
     */
    private String hall;
    private String toilet;
    private String floor;
    private String floor1;
    private String floor2;
    private String totalfloor;
    private String price;
    private String price1;
    private String price2;
    private KeyValue fitment;
    private List<KeyValue> tag;
    private String remark;
    /**
     * There are four separate picture lists. Each setter keeps the given list itself, so later
     * changes to that list show here too.
     */
    private List<String> pic1;
    private List<String> pic2;
    private List<String> pic3;
    private List<String> pic4;
    private KeyValue commission_source;
    /**
     * The commission amount is plain text, while its source is a KeyValue choice.
     */
    private String commission_price;
    private KeyValue look;
    private KeyValue signed;
    private KeyValue visible_range;

    public String getRowid() {
        return rowid;
    }

    public int getHouse_type() {
        return house_type;
    }

    public KeyValue getCooperate_type() {
        return cooperate_type;
    }

    public KeyValue getRent_type() {
        return rent_type;
    }

    public KeyValue getProperty_type() {
        return property_type;
    }

    public List<SearchBlockModel> getBlock() {
        return block;
    }

    public List<KeyValue> getDistrict() {
        return district;
    }

    public List<KeyValue> getStreet() {
        return street;
    }

    public String getArea() {
        return area;
    }

    public String getArea1() {
        return area1;
    }

    public String getArea2() {
        return area2;
    }

    public String getRoom() {
        return room;
    }

    public String getRoom1() {
        return room1;
    }

    public String getRoom2() {
        return room2;
    }

    public String getHall() {
        return hall;
    }

    public String getToilet() {
        return toilet;
    }

    public String getFloor() {
        return floor;
    }

    public String getFloor1() {
        return floor1;
    }

    public String getFloor2() {
        return floor2;
    }

    public String getTotalfloor() {
        return totalfloor;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Stores the text as given, with no check that it is numeric.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice1() {
        return price1;
    }

    public String getPrice2() {
        return price2;
    }

    public KeyValue getFitment() {
        return fitment;
    }

    public List<KeyValue> getTag() {
        return tag;
    }

    public void setTag(List<KeyValue> tag) {
        this.tag = tag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<String> getPic1() {
        return pic1;
    }

    public void setPic1(List<String> pic1) {
        this.pic1 = pic1;
    }

    public List<String> getPic2() {
        return pic2;
    }

    public void setPic2(List<String> pic2) {
        this.pic2 = pic2;
    }

    public List<String> getPic3() {
        return pic3;
    }

    public void setPic3(List<String> pic3) {
        this.pic3 = pic3;
    }

    public List<String> getPic4() {
        return pic4;
    }

    public void setPic4(List<String> pic4) {
        this.pic4 = pic4;
    }

    public KeyValue getCommission_source() {
        return commission_source;
    }

    public String getCommission_price() {
        return commission_price;
    }

    public KeyValue getLook() {
        return look;
    }

    public KeyValue getSigned() {
        return signed;
    }

    public KeyValue getVisible_range() {
        return visible_range;
    }
}
