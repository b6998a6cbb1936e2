/*
 * Serializable model for one rental listing. Most accessors return their fields unchanged.
 * getBuildarea and getPrice parse the stored text and return its integer part as a String.
 * getForward and getPrice_danwei replace a null field with an empty string and store it.
 * SellHouseModel.initFrom reads a rental item only through these getters, so it receives the
 * converted values.
 */
package com.fenvonex.c2c.test.model;

import java.io.Serializable;
import java.util.List;

public class RentHouseItemModel implements Serializable {


    /*
    [


        {　
            id （), title（房源信息）,block_name（小区名）, room(室),
            hall（厅）,toilet（卫）,buildarea（面积，单位平方米）,forward(方向),
            price（月租价格，整数）,price_danwei（价格单位，如：元／月）,
             rent_tag（标签）, pic(封面图片) ,  streetname(街道)
        },


                ]

    * */
    private static final long serialVersionUID = 9032987914061957061L;

    private int id;

    private String title	;	//		房源信息	地铁 精装 三居 南向 录入
    private String block_name	;	//		小区名	北京科技贸易中心
    private String room	;	//		室	3
    private String hall	;	//		厅	1
    private String toilet	;	//		卫	2
    /**
     * Stored as decimal text such as 125.140000; only getBuildarea turns it into a whole number.
     */
    private String buildarea	;	//		面积，单位平方米	125.140000
    private String forward	;	//		方向	东南


    /**
     * Stored as text; getPrice returns only its integer part.
     */
    private String price	;	//		月租价格，整数	10000
    private String price_danwei	;	//		价格单位，如：元／月	/月

    private String floor ; //楼层
    private String totalfloor;//幢;总层数
    private String buildyear; //楼龄 修建年份
    private String district;   //所在区县

    private String pic	;	//		主页面图片
    private String streetname	;	//		街道	白石桥街道


    /**
     * SellHouseModel.initFrom copies these into its sell_tag, and a null list makes that copy
     * throw a NullPointerException.
     */
    private List<String> rent_tag;//租房标签
    /**
     * A list of strings kept apart from the Metro objects in metro_info; neither list is derived
     * from the other.
     */
    private List<String> metro_line ;//地铁信息

    public List<Metro> getMetro_info() {
        return metro_info;
    }

    public void setMetro_info(List<Metro> metro_info) {
        this.metro_info = metro_info;
    }

    private List<Metro> metro_info;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getToilet() {
        return toilet;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    public String getBuildarea() {
        // Double.valueOf throws a NullPointerException for a null field and a
        // NumberFormatException for non-numeric text. The int cast then drops the fraction, so
        // 125.140000 returns "125" and 125.9 also returns "125".
        double area_double = Double.valueOf(buildarea);
        int area_int = (int) area_double;
        return area_int +"";
    }

    public void setBuildarea(String buildarea) {
        this.buildarea = buildarea;
    }

    public String getForward() {
        if(forward==null)
        {
            // The getter writes the empty string back, so after the first read the field itself is
            // no longer null, including when the object is serialized.
            forward ="";
        }
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public String getPrice() {
   //int转化
        double price_double = Double.valueOf(price);
        int price_int = (int) price_double;
        return price_int +"";
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_danwei() {
        if(price_danwei ==null)
        {
            // Like getForward, replaces null with an empty string and keeps it in the field.
            price_danwei ="";
        }
        return price_danwei;
    }

    public void setPrice_danwei(String price_danwei) {
        this.price_danwei = price_danwei;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getTotalfloor() {
        return totalfloor;
    }

    public void setTotalfloor(String totalfloor) {
        this.totalfloor = totalfloor;
    }

    public String getBuildyear() {
        return buildyear;
    }

    public void setBuildyear(String buildyear) {
        this.buildyear = buildyear;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreetname() {
        return streetname;
    }

    public void setStreetname(String streetname) {
        this.streetname = streetname;
    }

    public List<String> getRent_tag() {
        return rent_tag;
    }

    public void setRent_tag(List<String> rent_tag) {
        this.rent_tag = rent_tag;
    }

    public List<String> getMetro_line() {
        return metro_line;
    }

    public void setMetro_line(List<String> metro_line) {
        this.metro_line = metro_line;
    }
}
