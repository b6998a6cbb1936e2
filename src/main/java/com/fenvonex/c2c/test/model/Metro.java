/*
 * Serializable record of one metro entry with three string fields, metro_line, metro_site and
 * distance, each with a plain getter and setter.
 */
package com.fenvonex.c2c.test.model;

import java.io.Serializable;

public class Metro implements Serializable {


    /**
     *
     * {
            metro_line ： '1号线'  //地铁线
            metro_site : '天安门东' //地铁名
            distance : 8000 //距离
        },
     ]
     */
    private static final long serialVersionUID = 1L;

    private String metro_line;   //地铁线
    private String metro_site;  //	地铁名
    /**
     * Kept as a String even though the sample value is 8000; no unit is stated and nothing here
     * converts it.
     */
    private String distance;       //	距离

    public String getMetro_line() {
        return metro_line;
    }

    public void setMetro_line(String metro_line) {
        this.metro_line = metro_line;
    }

    public String getMetro_site() {
        return metro_site;
    }

    public void setMetro_site(String metro_site) {
        this.metro_site = metro_site;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }


}
