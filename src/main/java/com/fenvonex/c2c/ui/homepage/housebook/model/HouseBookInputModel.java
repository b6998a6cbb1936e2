/*
 * A mutable set of house-book form values that screens fill in and read back. Every field has a
 * plain getter and setter with no checks, so values are stored exactly as given, including null or
 * empty text. The primitive fields (template, latitude, longitude, openLoan) start at 0, 0.0 and
 * false. An untouched value therefore cannot be told apart from a real zero or false. The three
 * lists are held by reference, so changes the caller makes later show here too.
 */
package com.fenvonex.c2c.ui.homepage.housebook.model;

import com.fenvonex.c2c.base.KeyValue;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the house-book form collected, handed from screen to screen as the "input_model" extra.
 * Numbers stay as the typed text; longitude and latitude come from the map picker. url is filled
 * in once the server has made the book.
 */
public class HouseBookInputModel implements Serializable {

    /**
     * The default of 0 is also what an unset form holds, so a chosen template has to be set
     * explicitly.
     */
    private int template;//模板
    private String loupanName;
    private String propertytype;
    /**
     * The price fields are independent strings; none of totalPrice, avgPrice or rentPrice is
     * derived from another here.
     */
    private String totalPrice;
    private String avgPrice;
    private String rentPrice;
    /**
     * rentType is kept as text, not as a KeyValue or a number.
     */
    private String rentType;
    private String district;
    private String street;
    private String address;
    /**
     * Coordinates are primitive doubles, so an unset point reads as 0.0, 0.0 and cannot be tested
     * with null.
     */
    private double latitude;
    private double longitude;
    /**
     * The loan and payment fields are stored as given, and nothing here recomputes one from the
     * others. For example, setting firstPayRatio leaves firstPay, loanMoney and monthPay
     * unchanged, so whoever edits one must update the rest.
     */
    private String deposit;
    private String firstPay;
    private String firstPayRatio;
    private String loanMoney;
    private String loanYears;
    private String loanRatio;
    private String monthPay;
    /**
     * Floor, area, year and layout counts are text, so parse them where needed and handle empty or
     * non-numeric input there.
     */
    private String currentFloor;
    private String totalFloor;
    private String area;
    private String buildYear;
    private String room;
    private String hall;
    private String toilet;
    /**
     * These are free-text entries, stored without trimming or length checks.
     */
    private String concessions;
    private String title;
    /**
     * sellInfo1 to sellInfo3 are numbered slots with no count field, so an unused slot is simply
     * null or empty.
     */
    private String sellInfo1;
    private String sellInfo2;
    private String sellInfo3;
    private String commission;
    private String cash;
    /**
     * contact1 to contact3 follow the same slot pattern as the sell info fields.
     */
    private String contact1;
    private String contact2;
    private String contact3;
    private String otherInfo;
    /**
     * openLoan is independent of the loan fields, which keep their text whether or not it is set.
     */
    private boolean openLoan;
    /**
     * These are declared as ArrayList, a Serializable class, rather than List. Whether the
     * elements serialize still depends on KeyValue, MainUnitModel and PicModel.
     */
    private ArrayList<KeyValue> tags;//标签
    private ArrayList<MainUnitModel> mainHouseTypeList;//主力户型
    private ArrayList<PicModel> houseImageList;//房源图片
    /**
     * coverUrl and musicUrl are stored without validation and stay null until set.
     */
    private String coverUrl;
    private String musicUrl;
    private String url;

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public String getLoupanName() {
        return loupanName;
    }

    public void setLoupanName(String loupanName) {
        this.loupanName = loupanName;
    }

    public String getPropertytype() {
        return propertytype;
    }

    public void setPropertytype(String propertytype) {
        this.propertytype = propertytype;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getFirstPay() {
        return firstPay;
    }

    public void setFirstPay(String firstPay) {
        this.firstPay = firstPay;
    }

    public String getFirstPayRatio() {
        return firstPayRatio;
    }

    public void setFirstPayRatio(String firstPayRatio) {
        this.firstPayRatio = firstPayRatio;
    }

    public String getLoanMoney() {
        return loanMoney;
    }

    public void setLoanMoney(String loanMoney) {
        this.loanMoney = loanMoney;
    }

    public String getLoanYears() {
        return loanYears;
    }

    public void setLoanYears(String loanYears) {
        this.loanYears = loanYears;
    }

    public String getLoanRatio() {
        return loanRatio;
    }

    public void setLoanRatio(String loanRatio) {
        this.loanRatio = loanRatio;
    }

    public String getMonthPay() {
        return monthPay;
    }

    public void setMonthPay(String monthPay) {
        this.monthPay = monthPay;
    }

    public String getCurrentFloor() {
        return currentFloor;
    }

    public void setCurrentFloor(String currentFloor) {
        this.currentFloor = currentFloor;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(String totalFloor) {
        this.totalFloor = totalFloor;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBuildYear() {
        return buildYear;
    }

    public void setBuildYear(String buildYear) {
        this.buildYear = buildYear;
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

    public String getConcessions() {
        return concessions;
    }

    public void setConcessions(String concessions) {
        this.concessions = concessions;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSellInfo1() {
        return sellInfo1;
    }

    public void setSellInfo1(String sellInfo1) {
        this.sellInfo1 = sellInfo1;
    }

    public String getSellInfo2() {
        return sellInfo2;
    }

    public void setSellInfo2(String sellInfo2) {
        this.sellInfo2 = sellInfo2;
    }

    public String getSellInfo3() {
        return sellInfo3;
    }

    public void setSellInfo3(String sellInfo3) {
        this.sellInfo3 = sellInfo3;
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

    public String getContact1() {
        return contact1;
    }

    public void setContact1(String contact1) {
        this.contact1 = contact1;
    }

    public String getContact2() {
        return contact2;
    }

    public void setContact2(String contact2) {
        this.contact2 = contact2;
    }

    public String getContact3() {
        return contact3;
    }

    public void setContact3(String contact3) {
        this.contact3 = contact3;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public boolean isOpenLoan() {
        return openLoan;
    }

    public void setOpenLoan(boolean openLoan) {
        this.openLoan = openLoan;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so check for null before
     * iterating.
     */
    public ArrayList<KeyValue> getTags() {
        return tags;
    }

    /**
     * Keeps the given list rather than a copy, so the screen that passed it and this model share
     * later edits.
     */
    public void setTags(ArrayList<KeyValue> tags) {
        this.tags = tags;
    }

    public ArrayList<MainUnitModel> getMainHouseTypeList() {
        return mainHouseTypeList;
    }

    /**
     * Keeps the given list itself, with the same sharing as setTags.
     */
    public void setMainHouseTypeList(ArrayList<MainUnitModel> mainHouseTypeList) {
        this.mainHouseTypeList = mainHouseTypeList;
    }

    public ArrayList<PicModel> getHouseImageList() {
        return houseImageList;
    }

    /**
     * Keeps the given list itself, with the same sharing as setTags.
     */
    public void setHouseImageList(ArrayList<PicModel> houseImageList) {
        this.houseImageList = houseImageList;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
