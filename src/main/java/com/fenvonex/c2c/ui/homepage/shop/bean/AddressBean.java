/*
 * Read-only serializable delivery address with four string fields and getters only. It has no
 * setters or constructor, so its values can arrive only through deserialization or reflection.
 */
package com.fenvonex.c2c.ui.homepage.shop.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressBean implements Serializable {

    private String contacts;//收货人
    private String phone;
    private String address;
    private String code;//邮编

    public String getContacts() {
        return contacts;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }
}
