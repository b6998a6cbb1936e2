/*
 * Wrapper holding the opened-city list; getCitys returns null, not an empty list, until the list
 * is filled.
 */
package com.fenvonex.c2c.ui.homepage.login.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已开通城市列表
 */
public class CityListData implements Serializable {

    private List<CityInfo> citys;

    public List<CityInfo> getCitys() {
        return citys;
    }
}
