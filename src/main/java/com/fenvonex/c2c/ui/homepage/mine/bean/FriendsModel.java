/*
 * Plain Serializable holder for one broker in a follow list: id, name, avatar, remark, a
 * verification flag, a follow-back flag and VIP data. Its accessors only read and write fields and
 * do no checking.
 */
package com.fenvonex.c2c.ui.homepage.mine.bean;

import java.io.Serializable;

/**
 * A broker the user follows or who follows the user. is_friend 0 means the user does not follow
 * back; member_auth 1 means the broker is verified.
 */
public class FriendsModel implements Serializable {

    /**
     * An int, so a record that never received an id reads as 0.
     */
    private int userid;
    private String username;
    private String photo;
    private String remark;
    /**
     * An int defaulting to 0, so a missing value reads as not verified.
     */
    private int member_auth;
    /**
     * Defaults to 0, so a record without this value reads as not following back.
     */
    private int is_friend;
    /**
     * Stays null until set. Serializing a FriendsModel whose vip is not null also requires VIPBean
     * to be Serializable.
     */
    private VIPBean vip;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getMember_auth() {
        return member_auth;
    }

    public void setMember_auth(int member_auth) {
        this.member_auth = member_auth;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public VIPBean getVip() {
        return vip;
    }

    public void setVip(VIPBean vip) {
        this.vip = vip;
    }
}
