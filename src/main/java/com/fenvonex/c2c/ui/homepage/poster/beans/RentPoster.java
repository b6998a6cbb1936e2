package com.fenvonex.c2c.ui.homepage.poster.beans;

/**
 * The rent (租房) poster form: the second-hand form's fields, plus floor (the flat's floor) and
 * all_floor (the building's height).
 */
public class RentPoster extends SecondPoster {

    private String floor;
    private String all_floor;

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getAll_floor() {
        return all_floor;
    }

    public void setAll_floor(String all_floor) {
        this.all_floor = all_floor;
    }
}
