/*
 * A read-only summary of a matched listing or customer, with every field kept as a string.
 */
package com.fenvonex.c2c.ui.homepage.cooperation.model;

import java.io.Serializable;

/**
 * 与合作房源匹配的房源/客源
 */
public class MatchModel implements Serializable {

    private String rowid;
    /**
     * The type code is text, so compare it as a string such as "1" rather than as an int.
     */
    private String cooperate_type;//1出售 2出租 3求购 4求租
    private String block_name;
    private String area;
    private String price;

    public String getRowid() {
        return rowid;
    }

    public String getCooperate_type() {
        return cooperate_type;
    }

    public String getBlock_name() {
        return block_name;
    }

    public String getArea() {
        return area;
    }

    public String getPrice() {
        return price;
    }
}
