/*
 * Holds the option lists that make up one city's house configuration. Each list holds KeyValue
 * entries, except street and street_cj, which hold Street entries. CitySelecterActivity requests
 * it with getHousesConfig for the chosen city id. When the reply is not null, it stores the object
 * on BaseApplication.houseConfig before opening MainActivity, so later screens read these lists
 * from there. The class does no work of its own: every member is a field or a plain getter or
 * setter, so no call order applies, and each list stays null until something sets it.
 */
package com.fenvonex.c2c.ui.homepage.loading.bean;

import com.fenvonex.c2c.base.KeyValue;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is declared with no serialVersionUID, so the JVM derives one from the class shape.
 * Adding, removing or retyping a field changes that value, and copies serialized earlier then fail
 * to read back. Serializing an instance also needs the list objects and their KeyValue and Street
 * elements to be serializable at run time.
 */
public class HouseConfig implements Serializable{
     /**
      * Fields have package access and no initializer, so code in this package can bypass the
      * accessors. A list that was never set reads as null rather than empty, so check for null
      * before iterating.
      */
     List<KeyValue> district;
     /**
      * district_cj and street_cj are kept apart from district and street; setting one of these
      * lists never changes its counterpart.
      */
     List<KeyValue> district_cj;
     /**
      * Only street and street_cj hold Street elements; every other field is a List of KeyValue, so
      * code that treats all option lists alike must handle these two separately.
      */
     List<Street>street;
     List<Street>street_cj;
     List<KeyValue> property_type;
     List<KeyValue> sell_price;
      List<KeyValue> commission;
      List<KeyValue> commission_source;
     List<KeyValue>rent_price;
     List<KeyValue>sell_area;
     List<KeyValue>rent_type;
     List<KeyValue>rent_unit;
     List<KeyValue>rent_area;
     List<KeyValue>rent_tag;
     List<KeyValue>visible_range;
     List<KeyValue>look;
     List<KeyValue>floor_scale;
     List<KeyValue>fitment;
    List<KeyValue>sell_tag;
     List<KeyValue>room;
     List<KeyValue>signed;
     List<KeyValue>collect_source_from;
     List<KeyValue> forward;
     List<KeyValue> collect_valid_time;
     List<KeyValue> cooperate_type;
     List<KeyValue> order;
     List<KeyValue> houseauth;
     /**
      * The fang_ fields repeat property_type, fitment, sell_tag, commission_source and houseauth
      * under a second name each. They are separate lists with their own accessors and are never
      * derived from the unprefixed ones.
      */
     List<KeyValue> fang_property_type;
    List<KeyValue> fang_fitment;
     List<KeyValue> fang_sell_tag;
     List<KeyValue> fang_commission_source;
     List<KeyValue> fang_houseauth;

    /**
     * Each getter hands back the stored list itself, not a copy, so adding or removing entries
     * through the result changes what every other reader of this config sees.
     */
    public List<KeyValue> getDistrict_cj() {
        return district_cj;
    }

    /**
     * Each setter stores the list reference as given, with no copy and no null check. Passing null
     * clears the field, and later changes to the caller's list show through here.
     */
    public void setDistrict_cj(List<KeyValue> district_cj) {
        this.district_cj = district_cj;
    }

    public List<Street> getStreet_cj() {
        return street_cj;
    }

    public void setStreet_cj(List<Street> street_cj) {
        this.street_cj = street_cj;
    }

    public List<KeyValue> getCollect_valid_time() {
        return collect_valid_time;
    }

    public void setCollect_valid_time(List<KeyValue> collect_valid_time) {
        this.collect_valid_time = collect_valid_time;
    }

    public List<KeyValue> getForward() {
        return forward;
    }

    public void setForward(List<KeyValue> forward) {
        this.forward = forward;
    }

    public List<KeyValue> getCollect_source_from() {
        return collect_source_from;
    }

    public void setCollect_source_from(List<KeyValue> collect_source_from) {
        this.collect_source_from = collect_source_from;
    }

    public List<KeyValue> getCommission_source() {
        return commission_source;
    }

    public void setCommission_source(List<KeyValue> commission_source) {
        this.commission_source = commission_source;
    }

    public  List<KeyValue> getDistrict() {
        return district;
    }

    public  void setDistrict( List<KeyValue> district) {
        this.district = district;
    }

    public List<KeyValue> getFitment() {
        return fitment;
    }

    public void setFitment(List<KeyValue> fitment) {
        this.fitment = fitment;
    }

    public List<KeyValue> getLook() {
        return look;
    }

    public void setLook(List<KeyValue> look) {
        this.look = look;
    }


    public List<KeyValue> getProperty_type() {
        return property_type;
    }

    public void setProperty_type(List<KeyValue> property_type) {
        this.property_type = property_type;
    }



    public List<KeyValue> getRent_tag() {
        return rent_tag;
    }

    public void setRent_tag(List<KeyValue> rent_tag) {
        this.rent_tag = rent_tag;
    }

    public List<KeyValue> getRent_type() {
        return rent_type;
    }

    public void setRent_type(List<KeyValue> rent_type) {
        this.rent_type = rent_type;
    }

    public List<KeyValue> getRent_unit() {
        return rent_unit;
    }

    public void setRent_unit(List<KeyValue> rent_unit) {
        this.rent_unit = rent_unit;
    }

    public List<KeyValue> getSell_tag() {
        return sell_tag;
    }

    public void setSell_tag(List<KeyValue> sell_tag) {
        this.sell_tag = sell_tag;
    }

    public List<KeyValue> getSigned() {
        return signed;
    }

    public void setSigned(List<KeyValue> signed) {
        this.signed = signed;
    }


    public List<Street> getStreet() {
        return street;
    }

    public void setStreet(List<Street> street) {
        this.street = street;
    }

    public List<KeyValue> getVisible_range() {
        return visible_range;
    }

    public void setVisible_range(List<KeyValue> visible_range) {
        this.visible_range = visible_range;
    }

    public List<KeyValue> getRent_price() {
        return rent_price;
    }

    public void setRent_price(List<KeyValue> rent_price) {
        this.rent_price = rent_price;
    }

    public List<KeyValue> getRoom() {
        return room;
    }

    public void setRoom(List<KeyValue> room) {
        this.room = room;
    }

    public List<KeyValue> getSell_price() {
        return sell_price;
    }

    public void setSell_price(List<KeyValue> sell_price) {
        this.sell_price = sell_price;
    }

    public List<KeyValue> getSell_area() {
        return sell_area;
    }

    public void setSell_area(List<KeyValue> sell_area) {
        this.sell_area = sell_area;
    }

    public List<KeyValue> getRent_area() {
        return rent_area;
    }

    public void setRent_area(List<KeyValue> rent_area) {
        this.rent_area = rent_area;
    }

    public List<KeyValue> getFloor_scale() {
        return floor_scale;
    }

    public void setFloor_scale(List<KeyValue> floor_scale) {
        this.floor_scale = floor_scale;
    }

    public List<KeyValue> getCommission() {
        return commission;
    }

    public void setCommission(List<KeyValue> commission) {
        this.commission = commission;
    }

    /**
     * For cooperate_type, order, houseauth and fang_houseauth the setter is written before the
     * getter; these pairs behave the same as the others.
     */
    public void setCooperate_type(List<KeyValue> cooperate_type) {
        this.cooperate_type = cooperate_type;
    }

    public List<KeyValue> getCooperate_type() {
        return cooperate_type;
    }

    public void setOrder(List<KeyValue> order) {
        this.order = order;
    }

    public List<KeyValue> getOrder() {
        return order;
    }

    public void setHouseauth(List<KeyValue> houseauth) {
        this.houseauth = houseauth;
    }

    public List<KeyValue> getHouseauth() {
        return houseauth;
    }

    public List<KeyValue> getFang_property_type() {
        return fang_property_type;
    }

    public void setFang_property_type(List<KeyValue> fang_property_type) {
        this.fang_property_type = fang_property_type;
    }

    public List<KeyValue> getFang_fitment() {
        return fang_fitment;
    }

    public void setFang_fitment(List<KeyValue> fang_fitment) {
        this.fang_fitment = fang_fitment;
    }

    public List<KeyValue> getFang_sell_tag() {
        return fang_sell_tag;
    }

    public void setFang_sell_tag(List<KeyValue> fang_sell_tag) {
        this.fang_sell_tag = fang_sell_tag;
    }

    public List<KeyValue> getFang_commission_source() {
        return fang_commission_source;
    }

    public void setFang_commission_source(List<KeyValue> fang_commission_source) {
        this.fang_commission_source = fang_commission_source;
    }

    public void setFang_houseauth(List<KeyValue> fang_houseauth) {
        this.fang_houseauth = fang_houseauth;
    }

    public List<KeyValue> getFang_houseauth() {
        return fang_houseauth;
    }
}
