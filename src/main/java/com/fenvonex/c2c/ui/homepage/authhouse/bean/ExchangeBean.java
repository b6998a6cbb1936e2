/*
 * Holds six string fields for one exchange record (dong, unit, floor_str, door, differ_score,
 * telno), each set and read through a plain getter and setter with no checks or conversion. Any
 * field stays null until it is set, and every value comes back exactly as stored. Implementing
 * Serializable lets an instance travel as an Intent extra or in a Bundle.
 */
package com.fenvonex.c2c.ui.homepage.authhouse.bean;

import java.io.Serializable;

public class ExchangeBean implements Serializable {
    String differ_score;
    private String dong;
    private String door;
    private String floor_str;
    String telno;
    private String unit;

    public String getFloor_str() {
        return this.floor_str;
    }

    public void setFloor_str(String floor_str) {
        this.floor_str = floor_str;
    }

    public String getDong() {
        return this.dong;
    }

    public void setDong(String dong) {
        this.dong = dong;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDoor() {
        return this.door;
    }

    public void setDoor(String door) {
        this.door = door;
    }

    public String getDiffer_score() {
        return this.differ_score;
    }

    public void setDiffer_score(String differ_score) {
        this.differ_score = differ_score;
    }

    public String getTelno() {
        return this.telno;
    }

    public void setTelno(String telno) {
        this.telno = telno;
    }
}
