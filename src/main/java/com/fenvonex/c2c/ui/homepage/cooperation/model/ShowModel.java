/*
 * Serializable record of one broker visit: broker id, name and face image path, the auth flag,
 * remark text, visit time, picture names and a VIPBean. Field names match the snake_case keys in
 * the sample below. Every member is a plain get/set pair with no checks or copies, so any value,
 * null lists included, passes through unchanged.
 */
package com.fenvonex.c2c.ui.homepage.cooperation.model;

import com.fenvonex.c2c.ui.homepage.mine.bean.VIPBean;

import java.io.Serializable;
import java.util.List;

public class ShowModel implements Serializable {

    /**
     * broker_id : 1
     * broker_face : /static/imgs/broker/defaultface.png
     * look_remark : 去看房.......
     * look_pics : ["1.jpg","2.jpg"]
     * look_time : 2015-08-20
     */

    private int broker_id;
    private String broker_name;
    private String broker_face;
    //经纪人是否实名认证，1是，0否
    private int member_auth;
    private String look_remark;
    /**
     * Kept as text and never parsed here, so whatever format the source sends is stored as is.
     */
    private String look_time;
    /**
     * Entries are stored as given; the sample shows bare file names rather than full paths.
     */
    private List<String> look_pics;

    /**
     * Nested VIP data, left null unless set.
     */
    private VIPBean vip;

    public int getBroker_id() {
        return broker_id;
    }

    public void setBroker_id(int broker_id) {
        this.broker_id = broker_id;
    }

    public String getBroker_name() {
        return broker_name;
    }

    public void setBroker_name(String broker_name) {
        this.broker_name = broker_name;
    }

    public String getBroker_face() {
        return broker_face;
    }

    public void setBroker_face(String broker_face) {
        this.broker_face = broker_face;
    }

    public String getLook_remark() {
        return look_remark;
    }

    public void setLook_remark(String look_remark) {
        this.look_remark = look_remark;
    }

    public void setLook_pics(List<String> look_pics) {
        this.look_pics = look_pics;
    }

    public List<String> getLook_pics() {
        return look_pics;
    }

    public String getLook_time() {
        return look_time;
    }

    public void setLook_time(String look_time) {
        this.look_time = look_time;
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
