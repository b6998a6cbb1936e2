/*
 * Serializable set of filter options for a subscription: config item lists for cooperation type,
 * property type and room, single items for district and street, and a list of SearchBlockModel
 * blocks. Accessors store and return the same references with no copy or check.
 */
package com.fenvonex.c2c.ui.homepage.cooperation.model;

import com.fenvonex.c2c.ui.homepage.search.model.SearchBlockModel;

import java.io.Serializable;
import java.util.List;

public class SubscribeModel implements Serializable {

    private List<BaseConfigItem> cooperate_type;

    private List<BaseConfigItem> property_type;
    /**
     * block : []
     * district : {"default":"不限","item_id":"1","item_name":"不限"}
     */

    private BaseConfigItem district;
    private List<SearchBlockModel> block;
    private List<BaseConfigItem> room;
    private BaseConfigItem street;

    public List<BaseConfigItem> getCooperate_type() {
        return cooperate_type;
    }

    public void setCooperate_type(List<BaseConfigItem> cooperate_type) {
        this.cooperate_type = cooperate_type;
    }

    public List<BaseConfigItem> getProperty_type() {
        return property_type;
    }

    public void setProperty_type(List<BaseConfigItem> property_type) {
        this.property_type = property_type;
    }

    public BaseConfigItem getDistrict() {
        return district;
    }

    public void setDistrict(BaseConfigItem district) {
        this.district = district;
    }

    public void setRoom(List<BaseConfigItem> room) {
        this.room = room;
    }

    public List<BaseConfigItem> getRoom() {
        return room;
    }

    public BaseConfigItem getStreet() {
        return street;
    }

    public void setStreet(BaseConfigItem street) {
        this.street = street;
    }

    public List<SearchBlockModel> getBlock() {
        return block;
    }

    public void setBlock(List<SearchBlockModel> block) {
        this.block = block;
    }
}
