/*
 * A read-only snapshot of a saved subscription. It holds one price choice, one room choice, up to
 * three district/street slots and up to five block names. No field has a setter, so only
 * reflective parsing or deserialization fills them, and any field left out stays null.
 */
package com.fenvonex.c2c.ui.homepage.collection.bean;

import java.io.Serializable;

/**
 * 采集房源的订阅条件，最多三个区域和五个小区
 * id "0" means no subscription is saved. price and room hold numeric keys as text.
 */
public class SubscribeBean implements Serializable {

    private String id;
    /**
     * The key and its display name are stored independently; nothing here keeps them in step.
     */
    private String price;
    private String price_name;
    private String room;
    private String room_name;
    /**
     * This is the first region slot: dist_id pairs with district, and street_id pairs with street.
     * Nothing checks that the street belongs to the district.
     */
    private String dist_id;
    private String district;
    private String street_id;
    private String street;
    /**
     * The second region slot, with the same layout as the first.
     */
    private String dist_id_2;
    private String district_2;
    private String street_id_2;
    private String street_2;
    /**
     * The third and last region slot.
     */
    private String dist_id_3;
    private String district_3;
    private String street_id_3;
    private String street_3;
    /**
     * Block entries carry only a name, with no id, unlike the region slots.
     */
    private String block_name;
    private String block_name_2;
    private String block_name_3;
    private String block_name_4;
    private String block_name_5;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_name() {
        return price_name;
    }

    public String getRoom() {
        return room;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getDist_id() {
        return dist_id;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet_id() {
        return street_id;
    }

    public String getStreet() {
        return street;
    }

    public String getDist_id_2() {
        return dist_id_2;
    }

    public String getDistrict_2() {
        return district_2;
    }

    public String getStreet_id_2() {
        return street_id_2;
    }

    public String getStreet_2() {
        return street_2;
    }

    public String getDist_id_3() {
        return dist_id_3;
    }

    public String getDistrict_3() {
        return district_3;
    }

    public String getStreet_id_3() {
        return street_id_3;
    }

    public String getStreet_3() {
        return street_3;
    }

    public String getBlock_name() {
        return block_name;
    }

    public String getBlock_name_2() {
        return block_name_2;
    }

    public String getBlock_name_3() {
        return block_name_3;
    }

    public String getBlock_name_4() {
        return block_name_4;
    }

    public String getBlock_name_5() {
        return block_name_5;
    }
}
