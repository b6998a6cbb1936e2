/*
 * Holds a flat record of int identifiers and amounts, String numbers and text, a status int and a
 * list of strings, each behind a direct getter and setter. No value is derived from another and
 * none is validated.
 */
package com.fenvonex.c2c.ui.homepage.cooperation.model;

import java.io.Serializable;
import java.util.List;

/**
 * Identifiers here are ints, while BrokerInfoModel and CooperateFlowModel keep broker_id and
 * cooperate_id as Strings. Matching a deal against those records needs an explicit conversion such
 * as Integer.parseInt or String.valueOf.
 */
public class CooperDealModel implements Serializable {
    private int rowid;
    private int id;
    private int broker_id;
    private int city_id;
    private int cooperate_id;
    private String create_time;
    private String deal_no;
    private String deal_price;
    private int cooperate_type;
    private String pact_no;
    /**
     * commission is an int, so it holds whole numbers only, while deal_price, deal_area and
     * deal_aveprice are Strings stored exactly as set. No code relates them, so deal_aveprice is
     * not recomputed when deal_price or deal_area changes.
     */
    private int commission;
    private String deal_area;
    private String deal_aveprice;
    /**
     * getPics returns the stored list itself, so adding to it changes this model. It is null, not
     * empty, when never set.
     */
    private List<String> pics;
    /**
     * status defaults to 0 when unset, and reason is an independent String. Nothing ties a
     * particular status to reason being present.
     */
    private int status;
    private String reason;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBroker_id() {
        return broker_id;
    }

    public void setBroker_id(int broker_id) {
        this.broker_id = broker_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getCommission() {
        return commission;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public int getCooperate_id() {
        return cooperate_id;
    }

    public void setCooperate_id(int cooperate_id) {
        this.cooperate_id = cooperate_id;
    }

    public int getCooperate_type() {
        return cooperate_type;
    }

    public void setCooperate_type(int cooperate_type) {
        this.cooperate_type = cooperate_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDeal_area() {
        return deal_area;
    }

    public void setDeal_area(String deal_area) {
        this.deal_area = deal_area;
    }

    public String getDeal_aveprice() {
        return deal_aveprice;
    }

    public void setDeal_aveprice(String deal_aveprice) {
        this.deal_aveprice = deal_aveprice;
    }

    public String getDeal_no() {
        return deal_no;
    }

    public void setDeal_no(String deal_no) {
        this.deal_no = deal_no;
    }

    public String getDeal_price() {
        return deal_price;
    }

    public void setDeal_price(String deal_price) {
        this.deal_price = deal_price;
    }

    public String getPact_no() {
        return pact_no;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getRowid() {
        return rowid;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPact_no(String pact_no) {
        this.pact_no = pact_no;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
