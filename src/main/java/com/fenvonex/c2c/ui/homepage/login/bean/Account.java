/*
 * Serializable bean for the string fields tied to a logged-in account, so the whole object can
 * travel as an Intent extra or be stored by serialization; every field has a plain getter and
 * setter with no checks, so each stays null until it is set.
 */
package com.fenvonex.c2c.ui.homepage.login.bean;

import java.io.Serializable;

public class Account implements Serializable {
    String broker_id;
    String scode;
    String is_auth;
    String member_auth;
    String im_token;

    /**
     * Private, unlike the five fields above, which are package-private and can be read or written
     * directly by any class in this package.
     */
    private String collect_limit;

    public String getCollect_limit() {
        return collect_limit;
    }

    public void setCollect_limit(String collect_limit) {
        this.collect_limit = collect_limit;
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public String getBroker_id() {
        return broker_id;
    }

    public void setBroker_id(String broker_id) {
        this.broker_id = broker_id;
    }

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public String getMember_auth() {
        return member_auth;
    }

    public void setMember_auth(String member_auth) {
        this.member_auth = member_auth;
    }
}
