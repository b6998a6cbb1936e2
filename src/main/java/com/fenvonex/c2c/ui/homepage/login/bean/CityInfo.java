package com.fenvonex.c2c.ui.homepage.login.bean;

import java.io.Serializable;

/**
 * 已开通的城市
 * firstLetter is not sent by the server; CitySelecterActivity fills it from name_spell for the
 * letter index.
 */
public class CityInfo implements Serializable {

    private String city_id;
    private String city_name;
    private String name_spell;//城市名拼音
    private String firstLetter;

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getName_spell() {
        return name_spell;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
