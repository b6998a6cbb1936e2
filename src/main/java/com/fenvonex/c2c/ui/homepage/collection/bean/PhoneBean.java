/*
 * Serializable pair of an owner string and a telno1 phone string, with plain getters and setters
 * and no validation of either value.
 */
package com.fenvonex.c2c.ui.homepage.collection.bean;

import java.io.Serializable;

public class PhoneBean implements Serializable {
    private String  owner;
    private String  telno1;
    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getTelno1() {
        return telno1;
    }

    public void setTelno1(String telno1) {
        this.telno1 = telno1;
    }
}
