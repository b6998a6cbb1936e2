/*
 * Serializable wrapper around one list of VipItem that is stored and returned as given, so it
 * stays null until setData runs.
 */
package com.fenvonex.c2c.ui.homepage.change_center.bean;

import java.io.Serializable;
import java.util.List;

public class VIPList implements Serializable{

    List<VipItem> data;

    public List<VipItem> getData() {
        return data;
    }

    public void setData(List<VipItem> data) {
        this.data = data;
    }
}
