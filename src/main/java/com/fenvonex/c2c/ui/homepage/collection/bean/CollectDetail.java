/*
 * Serializable holder for one item's detail flags and phone fields. Every member is a private
 * field with a plain getter and setter, so nothing here checks, converts or defaults a value, and
 * each field reads as null or 0 until something sets it.
 */
package com.fenvonex.c2c.ui.homepage.collection.bean;

import java.io.Serializable;

/**
 *   "Validate_phone": "",    // 非中介 非置业顾问 可查看的电话号码
 "telno1": "",  // 电话，中介或置业顾问才能获得
 "is_collect": "0",  // 1 已收藏, 0 未收藏
 "Refresh": "",   // 刷新时间（俊金刷新时间，不显示此字段即为无刷新）
 "isContact": "0",   // 查看后是否联系过置业顾问?
 "LookStatus": "1",   // 1 可以查看, 其他代表不可（则不存在isContact）
 "oldurl":""//旧房新盘跳转ip
 */
public class CollectDetail implements Serializable{
    private int  is_collect;
    /**
     * telno1 and validate_phone are separate fields. The header describes which kind of user may
     * see each one, but nothing in this class enforces that, so callers must pick the right
     * getter.
     */
    private String telno1;
    private String validate_phone;
    private String refresh;
    private int is_contact;
    /**
     * This is an int with no range check, so any value other than 1 is stored as is and callers
     * decide how to treat it.
     */
    private int look_status;
    private String oldurl;

    public int getLook_status() {
        return look_status;
    }

    public void setLook_status(int look_status) {
        this.look_status = look_status;
    }

    public int getIs_contact() {
        return is_contact;
    }

    public void setIs_contact(int is_contact) {
        this.is_contact = is_contact;
    }

    public String getRefresh() {
        return refresh;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getTelno1() {
        return telno1;
    }

    public void setTelno1(String telno1) {
        this.telno1 = telno1;
    }

    public String getValidate_phone() {
        return validate_phone;
    }

    public void setValidate_phone(String validate_phone) {
        this.validate_phone = validate_phone;
    }

    public String getOldurl() {
        return oldurl;
    }

    public void setOldurl(String oldurl) {
        this.oldurl = oldurl;
    }
}
