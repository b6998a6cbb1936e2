/*
 * Serializable model for one listing for sale. Its getters for area, total price and average price
 * turn the stored text into whole numbers, as the rental model does. initFrom fills an instance
 * from a RentHouseItemModel through that model's getters, so area and price arrive already
 * truncated and a null direction arrives as an empty string. Fields that initFrom does not set,
 * such as avgprice, pics and metro_info, keep whatever they held before the call.
 */
package com.fenvonex.c2c.test.model;

import com.fenvonex.c2c.ui.homepage.housebook.model.PicModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SellHouseModel implements Serializable {

    private static final long serialVersionUID = 9032987914061957061L;
    private String title	;	//		房源信息	地铁 精装 三居 南向 录入
    private String block_name	;	//		小区名	北京科技贸易中心
    private String room	;	//		室	3
    private String hall	;	//		厅	1
    private String toilet	;	//		卫	2
    private String buildarea	;	//		面积，单位平方米	125.140000
    private String forward	;	//		方向	东南
    /**
     * getPrice turns the sample 1260.000000 into "1260".
     */
    private String price	;	//		总价, 单位万元	1260.000000
    /**
     * getAvgprice keeps only the integer part, so the sample 1.007060 is returned as "1"; a null
     * value makes it throw a NullPointerException.
     */
    private String avgprice	;	//		单位面积均价:单位：万/m²	1.007060


    private String pic	;	//		主页面图片

    private int id;
    private List<String> sell_tag;  // 二手房标签


    public List<PicModel> getPics() {
        return pics;
    }

    public void setPics(List<PicModel> pics) {
        this.pics = pics;
    }

    private List<PicModel> pics; //户型图



    public List<Metro> getMetro_info() {
        return metro_info;
    }

    public void setMetro_info(List<Metro> metro_info) {
        this.metro_info = metro_info;
    }

    private List<Metro> metro_info; //地铁信息


        //由租房model转化而来
        public void initFrom(RentHouseItemModel m)
        {
            this.id = m.getId();
            this.title = m.getTitle();
            this.block_name = m.getBlock_name();
            this.room = m.getRoom();
            this.hall = m.getHall();
            this.toilet = m.getToilet();
            this.buildarea = m.getBuildarea();
            this.forward = m.getForward();
            // Stores the truncated price without its unit, so it stays a plain number.
            this.price =m.getPrice();


            this.pic = m.getPic();
            // A new ArrayList receives the rental tags, so later changes to sell_tag do not alter
            // the rental model's list; a null rent_tag makes addAll throw.
            this.sell_tag = new ArrayList<>();
            this.sell_tag.addAll(m.getRent_tag());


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

    public String getBuildarea() {
        // A null or non-numeric value throws a NullPointerException or a NumberFormatException.
        // After initFrom the value is already whole, so "125" stays "125".
        double area_double = Double.valueOf(this.buildarea);
        int area_int = (int) area_double;
        return area_int +"";
    }

    public void setBuildarea(String buildarea) {
        this.buildarea = buildarea;
    }

    /**
     * Returns the field as it is, so unlike the rental model a null direction stays null unless
     * initFrom has supplied one.
     */
    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public String getPrice() {
        double price_double = Double.valueOf(this.price);
        int price_int = (int) price_double;
        return price_int +"";
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAvgprice() {
        double avgprice_double = Double.valueOf(this.avgprice);
        int avgprice_int = (int) avgprice_double;
        return avgprice_int +"";
    }

    public void setAvgprice(String avgprice) {
        this.avgprice = avgprice;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToilet() {
        return toilet;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    public List<String> getSell_tag() {
        return sell_tag;
    }

    public void setSell_tag(List<String> sell_tag) {
        this.sell_tag = sell_tag;
    }




}
