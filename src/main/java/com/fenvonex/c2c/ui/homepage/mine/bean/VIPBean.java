/*
 * Holds VIP state as an int status flag plus day-count and expiry Strings, each with a plain
 * getter and setter.
 */
package com.fenvonex.c2c.ui.homepage.mine.bean;

import java.io.Serializable;

public class VIPBean implements Serializable {
    /**
     * Defaults to 0 when never set, which by the comment beside it reads as an ordinary user.
     */
    private int vip_status;//是否是vip 1是vip 0是普通用户

    private String vip_days;//VIP天数

    private String vip_expire_time;//vip过期时间

    public int getVip_status() {
        return vip_status;
    }

    public void setVip_status(int vip_status) {
        this.vip_status = vip_status;
    }

    public String getVip_days() {
        return vip_days;
    }

    public void setVip_days(String vip_days) {
        this.vip_days = vip_days;
    }

    public String getVip_expire_time() {
        return vip_expire_time;
    }

    public void setVip_expire_time(String vip_expire_time) {
        this.vip_expire_time = vip_expire_time;
    }
}
