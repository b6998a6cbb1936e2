/*
 * Carries seven String values, one int and a nested VIPBean, each read and written straight
 * through its own getter and setter with no checks.
 */
package com.fenvonex.c2c.ui.homepage.cooperation.model;

import com.fenvonex.c2c.ui.homepage.mine.bean.VIPBean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so changing the field set alters the computed
 * UID and breaks reading back older serialized instances. The referenced VIPBean must also be
 * serializable for an instance to be written.
 */
public class BrokerInfoModel implements Serializable{
    private String broker_id;
    private String broker_name;
    private String broker_telno;
    private String broker_face;
    private String step;
    private String coop_state;

    private String cooperate_id;
    /**
     * member_auth defaults to 0 and the String fields to null until their setters run. getVip
     * returns the stored instance, not a copy.
     */
    private int member_auth;
    private VIPBean vip;


    public String getBroker_id() {
        return broker_id;
    }

    public void setBroker_id(String broker_id) {
        this.broker_id = broker_id;
    }

    public String getBroker_name() {
        return broker_name;
    }

    public void setBroker_name(String broker_name) {
        this.broker_name = broker_name;
    }

    public String getBroker_telno() {
        return broker_telno;
    }

    public void setBroker_telno(String broker_telno) {
        this.broker_telno = broker_telno;
    }

    public String getBroker_face() {
        return broker_face;
    }

    public void setBroker_face(String broker_face) {
        this.broker_face = broker_face;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getCoop_state() {
        return coop_state;
    }

    public void setCoop_state(String coop_state) {
        this.coop_state = coop_state;
    }

    public String getCooperate_id() {
        return cooperate_id;
    }

    public void setCooperate_id(String cooperate_id) {
        this.cooperate_id = cooperate_id;
    }

    public void setMember_auth(int member_auth) {
        this.member_auth = member_auth;
    }

    public int getMember_auth() {
        return member_auth;
    }

    public void setVip(VIPBean vip) {
        this.vip = vip;
    }

    public VIPBean getVip() {
        return vip;
    }
}
