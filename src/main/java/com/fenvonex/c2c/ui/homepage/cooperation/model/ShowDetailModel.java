/*
 * Wraps one ShowModel in info, stored and returned by reference, null until set.
 */
package com.fenvonex.c2c.ui.homepage.cooperation.model;

import java.io.Serializable;

public class ShowDetailModel implements Serializable {
    private ShowModel info;

    public void setInfo(ShowModel info) {
        this.info = info;
    }

    public ShowModel getInfo() {
        return info;
    }
}
