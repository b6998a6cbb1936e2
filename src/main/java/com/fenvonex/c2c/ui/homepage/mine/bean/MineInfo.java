/*
 * Holds one user profile record: identity and contact strings, location ids and names, auth and
 * status flags, timestamps, credit and trust values, and three nested objects. Each field is
 * private and exposed only through a getter and setter. These move the value or reference straight
 * in and out, with no validation, parsing or derived values. Most flags and timestamps are
 * Strings, so their meaning depends on the text the caller supplies. Unset ints read 0, and unset
 * Strings and nested objects read null.
 */
package com.fenvonex.c2c.ui.homepage.mine.bean;

import java.io.Serializable;

public class MineInfo implements Serializable {
    private int id;
    private String phone;
    private String password;
    private String username;
    private String idno;
    private String agency_name;
    private String company_name;
    /**
     * district_id and street_id sit next to district_name and street_name, but each setter touches
     * only its own field, so changing an id leaves the stored name as it was.
     */
    private String district_id;
    private String street_id;
    /**
     * is_auth and status are Strings, so a check against a code compares text, and calling a
     * method such as equals on a null field throws NullPointerException.
     */
    private String is_auth;
    private String status;
    /**
     * The three time fields are kept as raw Strings; nothing here parses them, so any ordering or
     * date math is left to the caller.
     */
    private String register_time;
    private String auth_time;
    private String login_time;
    /**
     * credit is an int that defaults to 0, while trust is a String that defaults to null, so the
     * two need different empty checks.
     */
    private int credit;//信用得分
    private String trust;//信任等级
    private String photo;
    private String city_id;
    private String recommend;//推荐码
    /**
     * idno_face and idno_back are independent Strings with no link to idno, and each setter
     * replaces only its own field.
     */
    private String idno_face;
    private String idno_back;
    /**
     * is_chat is an int flag, unlike the String flags around it, so it reads 0 rather than null
     * when never set.
     */
    private int is_chat;
    private String share_url;
    private String district_name;
    private String street_name;
    /**
     * member_auth is a String here, while BrokerAppraiseModel stores a field of the same name as
     * an int.
     */
    private String member_auth;
    /**
     * headimg_check_photo, check_photo and headimg_status are separate from photo, and setting one
     * never updates photo or the others.
     */
    private String headimg_check_photo;

    private String check_photo;

    private String headimg_status;

    /**
     * The nested Baoxiang, VIPBean and Yaoqing objects are held by reference and stay null until
     * their setters run, so callers must check for null before reading them.
     */
    private Baoxiang baoxiang;

    private VIPBean vip;

    private Yaoqing yaoqing;

    public Yaoqing getYaoqing() {
        return yaoqing;
    }

    public void setYaoqing(Yaoqing yaoqing) {
        this.yaoqing = yaoqing;
    }


    public String getHeadimg_check_photo() {
        return headimg_check_photo;
    }

    public void setHeadimg_check_photo(String headimg_check_photo) {
        this.headimg_check_photo = headimg_check_photo;
    }

    public String getCheck_photo() {
        return check_photo;
    }

    public void setCheck_photo(String check_photo) {
        this.check_photo = check_photo;
    }

    public Baoxiang getBaoxiang() {
        return baoxiang;
    }

    public void setBaoxiang(Baoxiang baoxiang) {
        this.baoxiang = baoxiang;
    }

    public String getHeadimg_status() {
        return headimg_status;
    }

    public void setHeadimg_status(String headimg_status) {
        this.headimg_status = headimg_status;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getStreet_name() {
        return street_name;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getAgency_name() {
        return agency_name;
    }

    public void setAgency_name(String agency_name) {
        this.agency_name = agency_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getStreet_id() {
        return street_id;
    }

    public void setStreet_id(String street_id) {
        this.street_id = street_id;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIdno_face() {
        return idno_face;
    }

    public void setIdno_face(String idno_face) {
        this.idno_face = idno_face;
    }

    public String getIdno_back() {
        return idno_back;
    }

    public void setIdno_back(String idno_back) {
        this.idno_back = idno_back;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public String getAuth_time() {
        return auth_time;
    }

    public void setAuth_time(String auth_time) {
        this.auth_time = auth_time;
    }

    public String getLogin_time() {
        return login_time;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getTrust() {
        return trust;
    }

    public void setTrust(String trust) {
        this.trust = trust;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setIs_chat( int is_chat) {
        this.is_chat = is_chat;
    }

    public int getIs_chat() {
        return is_chat;
    }

    public VIPBean getVip() {
        return vip;
    }

    public void setVip(VIPBean vip) {
        this.vip = vip;
    }

    public String getMember_auth() {
        return member_auth;
    }

    public void setMember_auth(String member_auth) {
        this.member_auth = member_auth;
    }
}
