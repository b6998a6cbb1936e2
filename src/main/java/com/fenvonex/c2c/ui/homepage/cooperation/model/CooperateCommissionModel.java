/*
 * Stores four String values and one int, each exposed by a plain getter and setter pair. No value
 * is calculated from another.
 */
package com.fenvonex.c2c.ui.homepage.cooperation.model;

import java.io.Serializable;

public class CooperateCommissionModel implements Serializable {

    private String commission_ratio;
    private String commission_source;
    /**
     * commission_source_id is an int defaulting to 0 beside the String commission_source. Setting
     * one never updates the other, so the two can disagree.
     */
    private int commission_source_id;
    /**
     * commission is not derived here from deal_price and commission_ratio; all three are set
     * separately.
     */
    private String  deal_price;
    private String commission;


    public String getCommission_source() {
        return commission_source;
    }

    public void setCommission_source(String commission_source) {
        this.commission_source = commission_source;
    }

    public String getCommission_ratio() {
        return commission_ratio;
    }

    public void setCommission_ratio(String commission_ratio) {
        this.commission_ratio = commission_ratio;
    }

    public int getCommission_source_id() {
        return commission_source_id;
    }

    public void setCommission_source_id(int commission_source_id) {
        this.commission_source_id = commission_source_id;
    }

    public String  getDeal_price() {
        return deal_price;
    }

    public void setDeal_price(String  deal_price) {
        this.deal_price = deal_price;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
}
