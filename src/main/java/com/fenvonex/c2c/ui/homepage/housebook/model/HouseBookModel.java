/*
 * Plain serializable data holder for a house book: each field is a private value with a matching
 * getter and setter, with no checks, defaults or derived values, so every field, lists included,
 * stays null until a setter or a deserializer fills it. Scalars, even counts, prices and
 * coordinates, are kept as text. The nested loan, picture and main-unit models are held by
 * reference, so a caller that changes a returned list or nested object changes this book as well.
 */
package com.fenvonex.c2c.ui.homepage.housebook.model;

import java.io.Serializable;
import java.util.List;

/**
 * One saved house book as the server returns it, for the list, the preview and the edit form.
 * house_type is the type code as text (1 old house, 2 rent, 3 new house, 4 project). pic is the
 * cover url and music the song url; pics and roompic hold the house and main-unit pictures.
 */
public class HouseBookModel implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape; adding,
     * removing or retyping any member changes it, and instances serialized before the change then
     * fail to read back with InvalidClassException.
     */
    private String id;
    /**
     * Held as text, so compare on the string form, e.g. "2".equals(getHouse_type()); a numeric
     * compare needs Integer.parseInt, which throws NumberFormatException on null or non-digit
     * text.
     */
    private String house_type;
    private String block_name;
    private String title;
    private String url;
    private String pic;
    private String music;
    private String create_time;
    private String property_type;
    private String district;
    private String street;
    private String address;
    /**
     * Map coordinates as text; a caller placing a marker must parse both map_x and map_y and
     * handle null or malformed values, since nothing here checks them.
     */
    private String map_x;
    private String map_y;
    /**
     * room, hall and toilet are separate counts as text, e.g. "3", "2", "1"; nothing here joins
     * them into one label.
     */
    private String room;
    private String hall;
    private String toilet;
    private String area;
    /**
     * price, area and the fee fields below are stored exactly as received, so parse with care:
     * Double.parseDouble("120.5") works, but a null value throws NullPointerException.
     */
    private String price;
    /**
     * floor and totalfloor are independent texts; any check that floor does not exceed totalfloor
     * has to parse both, as none is done here.
     */
    private String floor;
    private String totalfloor;
    private String age;
    private String tag;
    private String rent_type;
    private String deposit;
    private String discount;
    private String commission;
    private String cash;
    private String remark;
    /**
     * Stored by reference; its class must also be Serializable, or serializing a HouseBookModel
     * throws NotSerializableException.
     */
    private LoanModel loan;//贷款信息
    /**
     * contacts and sellpoint are null, not empty, when never set, so guard before iterating.
     */
    private List<String> contacts;//联系人
    private List<String> sellpoint;//卖点
    /**
     * Each PicModel pairs a url with its caption; list order is kept exactly as given, since
     * nothing here sorts it.
     */
    private List<PicModel> pics;//房源图片
    private List<MainUnitModel> roompic;//主力户型

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getProperty_type() {
        return property_type;
    }

    public void setProperty_type(String property_type) {
        this.property_type = property_type;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMap_x() {
        return map_x;
    }

    public void setMap_x(String map_x) {
        this.map_x = map_x;
    }

    public String getMap_y() {
        return map_y;
    }

    public void setMap_y(String map_y) {
        this.map_y = map_y;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRent_type() {
        return rent_type;
    }

    public void setRent_type(String rent_type) {
        this.rent_type = rent_type;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public LoanModel getLoan() {
        return loan;
    }

    public void setLoan(LoanModel loan) {
        this.loan = loan;
    }

    public List<String> getContacts() {
        return contacts;
    }

    public void setContacts(List<String> contacts) {
        this.contacts = contacts;
    }

    public List<String> getSellpoint() {
        return sellpoint;
    }

    public void setSellpoint(List<String> sellpoint) {
        this.sellpoint = sellpoint;
    }

    /**
     * Returns the stored list itself, so adding or removing pictures through it edits this book
     * directly.
     */
    public List<PicModel> getPics() {
        return pics;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show up here too.
     */
    public void setPics(List<PicModel> pics) {
        this.pics = pics;
    }

    /**
     * Same sharing as getPics: the returned list is the stored one.
     */
    public List<MainUnitModel> getRoompic() {
        return roompic;
    }

    public void setRoompic(List<MainUnitModel> roompic) {
        this.roompic = roompic;
    }
}
