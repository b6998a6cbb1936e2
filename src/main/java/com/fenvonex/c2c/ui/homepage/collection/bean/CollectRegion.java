/*
 * A mutable pair of a district and one of its streets, each held as an id and a display name.
 */
package com.fenvonex.c2c.ui.homepage.collection.bean;

import java.io.Serializable;

/**
 * 选中的一个区域-片区，ids are kept as text
 */
public class CollectRegion implements Serializable {

    /**
     * All four fields are null until set, and the ids are strings, so comparing them with numeric
     * keys needs parsing that handles null or non-numeric text.
     */
    private String dist_id;
    private String dist;//行政区名称
    private String street_id;
    private String street;//片区名称

    public String getDist_id() {
        return dist_id;
    }

    public void setDist_id(String dist_id) {
        this.dist_id = dist_id;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getStreet_id() {
        return street_id;
    }

    public void setStreet_id(String street_id) {
        this.street_id = street_id;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
