/*
 * Wraps one CooperateModel in info, stored and returned by reference and null until setInfo runs.
 */
package com.fenvonex.c2c.ui.homepage.cooperation.model;

import java.io.Serializable;

public class MyCooperateDetailModel  implements Serializable {

    private CooperateModel info;

    public void setInfo(CooperateModel info) {
        this.info = info;
    }

    public CooperateModel getInfo() {
        return info;
    }
}
